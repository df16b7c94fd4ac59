package com.norrinix.fjjhshop.imchat;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.bean.MessageBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMConversationExt;

/**
 * Counts what the vendor has not read: the system notices (from the vendor API) and the IM
 * messages, each reported to showMesgStat as it is known.
 */
public abstract class MessUntil {

    public abstract void showMesgStat(long mesg);

    /** The unread system notices. */
    public void messageCount() {
        HttpRequest.getRequest().messageCount(App.getApp().getTokenId(), MessageBean.class, new OnHttpRequestCallBack<MessageBean>() {
            @Override
            public void onHttpResponse(MessageBean bean) {
                showMesgStat(bean.getCount());
            }

            @Override
            public void onHttpError(int errorCode, String errorMsg) {
            }

            @Override
            public void onHttpComplete() {
            }
        });
    }

    /** The unread IM messages over all conversations. */
    public void imUnCount() {
        long total = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            total += new TIMConversationExt(conversation).getUnreadMessageNum();
        }
        showMesgStat(total);
    }
}
