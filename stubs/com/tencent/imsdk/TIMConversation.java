/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose served build lacks members the app
 * calls and whose native library does not load here. It keeps the logged-in user's conversations
 * in memory; TIMRelay carries the messages through the vendor API replacement, so that a message
 * sent is stored there for its peer and one stored there for this user arrives here.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

/** A chat with one peer: its messages, oldest first, and its draft. */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    TIMMessageDraft draft;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Sends the message to the peer through the relay. */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        msg.conversation = this;
        msg.self = true;
        msg.read = true;
        msg.sender = TIMManager.getInstance().getLoginUser();
        msg.status = TIMMessageStatus.Sending;
        synchronized (messages) {
            messages.add(msg);
        }
        TIMRelay.get().send(peer, msg, (ok, desc) -> {
            msg.status = ok ? TIMMessageStatus.SendSucc : TIMMessageStatus.SendFail;
            if (ok) {
                callBack.onSuccess(msg);
            } else {
                callBack.onError(6200, desc);
            }
        });
    }

    /** Up to count messages before last (or the newest ones), newest first as the SDK hands them. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> result = new ArrayList<>();
        synchronized (messages) {
            int end = last == null ? messages.size() : Math.max(0, messages.indexOf(last));
            for (int i = end - 1; i >= Math.max(0, end - count); i--) {
                result.add(messages.get(i));
            }
        }
        callBack.onSuccess(result);
    }

    public TIMMessage getLastMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }
}
