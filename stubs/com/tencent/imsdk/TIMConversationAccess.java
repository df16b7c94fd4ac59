/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose served build lacks members the app
 * calls and whose native library does not load here. It keeps the logged-in user's conversations
 * in memory; TIMRelay carries the messages through the vendor API replacement, so that a message
 * sent is stored there for its peer and one stored there for this user arrives here.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

/** What the ext.message classes read and change inside a conversation. */
public class TIMConversationAccess {
    public static boolean remove(TIMMessage message) {
        TIMConversation conversation = message.conversation;
        if (conversation == null) {
            return false;
        }
        synchronized (conversation.messages) {
            message.status = TIMMessageStatus.HasDeleted;
            return conversation.messages.remove(message);
        }
    }

    public static long unread(TIMConversation conversation) {
        long n = 0;
        synchronized (conversation.messages) {
            for (TIMMessage message : conversation.messages) {
                if (!message.read) {
                    n++;
                }
            }
        }
        return n;
    }

    public static void markRead(TIMConversation conversation, TIMMessage last) {
        synchronized (conversation.messages) {
            for (TIMMessage message : conversation.messages) {
                message.read = true;
                if (message == last) {
                    break;
                }
            }
        }
    }

    public static TIMMessageDraft draft(TIMConversation conversation) {
        return conversation.draft;
    }

    public static void setDraft(TIMConversation conversation, TIMMessageDraft draft) {
        conversation.draft = draft;
    }

    public static boolean delete(String peer) {
        return TIMManager.getInstance().removeConversation(peer);
    }
}
