/*
 * Stand-in for the Umeng share and WeChat sign-in SDK (com.umeng.socialize), a sign-in and share
 * service that is not served and cannot run here. WeChat counts as installed; a share reports its
 * result at once; a sign-in hands over the WeChat profile set by the system properties
 * wechat.uid, wechat.name and wechat.iconurl.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(Object media) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
            listener.onResult(platform);
        }
    }
}
