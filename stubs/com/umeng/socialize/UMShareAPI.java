/*
 * Stand-in for the Umeng share and WeChat sign-in SDK (com.umeng.socialize), a sign-in and share
 * service that is not served and cannot run here. WeChat counts as installed; a share reports its
 * result at once; a sign-in hands over the WeChat profile set by the system properties
 * wechat.uid, wechat.name and wechat.iconurl.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> data = new HashMap<>();
        data.put("uid", System.getProperty("wechat.uid", "wx-openid-" + activity.getPackageName()));
        data.put("openid", data.get("uid"));
        data.put("name", System.getProperty("wechat.name", "微信用户"));
        data.put("iconurl", System.getProperty("wechat.iconurl", ""));
        listener.onComplete(platform, 2, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
