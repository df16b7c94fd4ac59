/*
 * Feeds a MessView between attached and detached, while it is registered with both MessageEvent
 * and RefreshEvent. getMessageInfo fetches the notice count over HTTP, and getImMessageInfo pushes
 * each conversation's last message. Every message goes through show, which fetches the peer's
 * profile before updating the view. Because results arrive asynchronously, each callback checks
 * that a view is still attached.
 */
package com.norrinix.fjjhshop.imchat;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.bean.MessageBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * Fills the message centre: the unread notice count from the vendor API and the newest message of
 * each IM conversation; a message arriving while attached updates its conversation.
 */
public class MessPresenter implements Observer {
    /**
     * Null before attached and after detached.
     */
    private MessView view;

    public void attached(MessView view) {
        this.view = view;
        MessageEvent.getInstances().addObserver(this);
        RefreshEvent.getInstances().addObserver(this);
    }

    public void detached() {
        MessageEvent.getInstances().deleteObserver(this);
        RefreshEvent.getInstances().deleteObserver(this);
        // Cleared after unregistering, so any callback that arrives late finds no view.
        view = null;
    }

    public void getMessageInfo() {
        HttpRequest.getRequest().messageCount(App.getApp().getTokenId(), MessageBean.class, new OnHttpRequestCallBack<MessageBean>() {
            @Override
            public void onHttpResponse(MessageBean bean) {
                // The response may arrive after detached has run.
                if (view != null) {
                    view.setMessInfo(bean.getCount());
                }
            }

            @Override
            public void onHttpError(int errorCode, String errorMsg) {
                if (view != null) {
                    view.toasted(errorMsg);
                }
            }

            @Override
            public void onHttpComplete() {
            }
        });
    }

    public void getImMessageInfo() {
        // One update is made for each conversation, in the SDK's list order.
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            show(conversation.getLastMessage());
        }
    }

    private void show(final TIMMessage message) {
        // A conversation with no last message, or a call made after detach, produces no update.
        if (message == null || view == null) {
            return;
        }
        // The profile lookup is asynchronous, so the view is checked again when it answers.
        ImManager.getImManager().getUsersProfile(message.getConversation().getPeer(), profile -> {
            if (view != null) {
                view.updateMessage(message, profile);
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        // MessageEvent notifies with the message itself, while RefreshEvent notifies with no
        // argument, so its null falls through to the refresh branch.
        if (arg instanceof TIMMessage) {
            show((TIMMessage) arg);
        } else if (o instanceof RefreshEvent && view != null) {
            view.refresh();
        }
    }
}
