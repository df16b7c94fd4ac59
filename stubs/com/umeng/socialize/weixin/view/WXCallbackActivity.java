/*
 * Stand-in for the Umeng share and WeChat sign-in SDK (com.umeng.socialize), a sign-in and share
 * service that is not served and cannot run here. WeChat counts as installed; a share reports its
 * result at once; a sign-in hands over the WeChat profile set by the system properties
 * wechat.uid, wechat.name and wechat.iconurl.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** WeChat's callback screen: nothing comes back here, so it closes at once. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
