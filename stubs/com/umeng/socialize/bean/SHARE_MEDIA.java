/*
 * Stand-in for the Umeng share and WeChat sign-in SDK (com.umeng.socialize), a sign-in and share
 * service that is not served and cannot run here. WeChat counts as installed; a share reports its
 * result at once; a sign-in hands over the WeChat profile set by the system properties
 * wechat.uid, wechat.name and wechat.iconurl.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
