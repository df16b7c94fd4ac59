package com.norrinix.fjjhshop.listeners;

/**
 * What HttpRequest reports for one request: onHttpResponse or onHttpError, then onHttpComplete.
 */
public interface OnHttpRequestCallBack<T> {
    void onHttpResponse(T obj);

    void onHttpError(int errorCode, String errorMsg);

    void onHttpComplete();
}
