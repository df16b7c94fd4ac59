package com.norrinix.fjjhshop.imchat;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

/**
 * The message centre as MessPresenter fills it.
 */
public interface MessView {
    /** The number of unread system notices. */
    void setMessInfo(long total);

    void toasted(String tast);

    /** The newest message of a conversation, with its peer's profile; null only refreshes. */
    void updateMessage(TIMMessage message, TIMUserProfile timUserProfile);

    void refresh();

    void updateImList();
}
