/*
 * Object handed to a WebView's JavaScript. Each annotated method forwards to the FragIndex given
 * at construction, except getAppType, which always answers 1. onDestroy cuts the link to the
 * fragment.
 */
package com.norrinix.fjjhshop.bean;

import android.webkit.JavascriptInterface;

import com.norrinix.fjjhshop.frag.FragIndex;

public class AndroidtoAppJs {
    private FragIndex frag;

    public AndroidtoAppJs(FragIndex base) {
        frag = base;
    }


    @JavascriptInterface
    public void pageGoBack(int switchtype) {
        frag.pageGoBack(switchtype);

    }

    @JavascriptInterface
    public void toLoginPage() {
        frag.toLoginPage();

    }

    @JavascriptInterface
    public int getStatBarHeight() {

        return frag.getStatBarHeight();
    }

    @JavascriptInterface
    public String getUserToken() {

        return frag.getUserToken();
    }

    @JavascriptInterface
    public int getAppType() {
        return 1;
    }

    @JavascriptInterface
    public void goToPage(String path, String parameter, int closePages) {
        frag.goToPage(path, parameter, closePages);

    }

    /**
     * After this, any forwarded JavaScript call reaches a null frag, so it must be called only
     * when the page can no longer call in.
     */
    public void onDestroy() {
        frag = null;
    }
}
