/*
 * Binds one IM conversation, found by peer id and type, to a ChatView. start registers with the
 * shared MessageEvent, requests the newest page of history and shows any saved draft, and stop
 * unregisters, so the two calls are paired. Each message that MessageEvent delivers is shown only
 * when its conversation's peer matches this one, and showing it marks the conversation read.
 * Sending and history loading are asynchronous, and their results reach the view through SDK
 * callbacks.
 */
package com.norrinix.fjjhshop.imchat;

import android.content.Context;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Runs one chat: loads its history a page at a time, sends, shows what arrives from the peer,
 * marks it read and keeps the draft.
 */
public class ChatPresenter implements Observer {
    /**
     * The number of messages requested for each page of history.
     */
    private static final int PAGE = 20;
    private final ChatView view;
    private final TIMConversation conversation;

    public ChatPresenter(ChatView view, Context context, String identify, TIMConversationType type) {
        this.view = view;
        // The conversation is resolved once here, and every later call works on it.
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    public void start() {
        // This registers before the first page is requested, so a message that arrives while the
        // page loads still reaches update.
        MessageEvent.getInstances().addObserver(this);
        // A null anchor asks for the newest page.
        getMessage(null);
        TIMConversationExt ext = new TIMConversationExt(conversation);
        if (ext.hasDraft()) {
            view.showDraft(ext.getDraft());
        }
    }

    public void stop() {
        // Without this call the shared MessageEvent keeps this presenter and keeps passing it
        // messages for a view that may be gone.
        MessageEvent.getInstances().deleteObserver(this);
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }

    /** The page of history before the message, or the newest page with null. */
    public void getMessage(TIMMessage last) {
        // The anchor message marks where the page starts, and the list returned is passed to the
        // view as it is.
        conversation.getMessage(PAGE, last, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                view.showMessage(messages);
            }
        });
    }

    public void sendMessage(final TIMMessage message) {
        // The message is final so that onError can hand the unsent original back to the view.
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                view.onSendMessageSuccess(msg);
            }
        });
    }

    public void readMessages() {
        // This is called with no message and no callback, so nothing reports whether it succeeded.
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }

    /** Keeps what was typed but not sent; null clears it. */
    public void saveDraft(TIMMessage message) {
        TIMMessageDraft draft = null;
        // For a null message or one with no elements, draft stays null, which clears the draft. A
        // message with 2 elements gives a draft with those 2 elements, in the same order.
        if (message != null && message.getElementCount() > 0) {
            draft = new TIMMessageDraft();
            for (int i = 0; i < message.getElementCount(); i++) {
                draft.addElem(message.getElement(i));
            }
        }
        new TIMConversationExt(conversation).setDraft(draft);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof TIMMessage) {
            TIMMessage message = (TIMMessage) arg;
            // Messages with no conversation are skipped, and the rest are matched by comparing the
            // peer strings.
            if (message.getConversation() != null && conversation.getPeer().equals(message.getConversation().getPeer())) {
                view.showMessage(message);
                // Each message shown marks the whole conversation read.
                readMessages();
            }
        }
    }
}
