/*
 * Reuses Umeng's WXCallbackActivity unchanged, adding no code of its own.
 */
package com.norrinix.fjjhshop.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
