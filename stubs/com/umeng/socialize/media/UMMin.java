/*
 * Stand-in for the Umeng share and WeChat sign-in SDK (com.umeng.socialize), a sign-in and share
 * service that is not served and cannot run here. WeChat counts as installed; a share reports its
 * result at once; a sign-in hands over the WeChat profile set by the system properties
 * wechat.uid, wechat.name and wechat.iconurl.
 */
package com.umeng.socialize.media;

/** A WeChat mini-program card. */
public class UMMin {
    public final String webUrl;
    public UMImage thumb;
    public String title;
    public String description;
    public String path;
    public String userName;

    public UMMin(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
