package com.norrinix.fjjhshop.listeners;

import com.norrinix.fjjhshop.bean.BaseBean;

/**
 * What HttpRequest reports for one request: onHttpResponse or onHttpError, then onHttpComplete.
 */
public interface OnHttpRequestCallBack<T extends BaseBean> {
    void onHttpResponse(T obj);

    void onHttpError(int errorCode, String errorMsg);

    void onHttpComplete();
}
