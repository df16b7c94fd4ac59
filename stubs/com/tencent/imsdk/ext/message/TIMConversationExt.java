/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose served build lacks members the app
 * calls and whose native library does not load here. It keeps the logged-in user's conversations
 * in memory; TIMRelay carries the messages through the vendor API replacement, so that a message
 * sent is stored there for its peer and one stored there for this user arrives here.
 */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationAccess;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public long getUnreadMessageNum() {
        return TIMConversationAccess.unread(conversation);
    }

    /** Marks the conversation read up to the message, or wholly with null. */
    public void setReadMessage(TIMMessage last, TIMCallBack callBack) {
        TIMConversationAccess.markRead(conversation, last);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public boolean hasDraft() {
        return TIMConversationAccess.draft(conversation) != null;
    }

    public TIMMessageDraft getDraft() {
        return TIMConversationAccess.draft(conversation);
    }

    public void setDraft(TIMMessageDraft draft) {
        TIMConversationAccess.setDraft(conversation, draft);
    }
}
