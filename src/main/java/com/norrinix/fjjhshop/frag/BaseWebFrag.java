/*
 * Hosts one WebView in a fragment: onCreateView inflates the layout, and initView gets the view
 * from getShowWeb, configures it, installs the client callbacks and adds it to the
 * wv_detail_linear container. Loading a page is left to the subclass through showWeb, which runs
 * once from onActivityCreated or on every onResume, as isShowResume selects. Each intercepted
 * request is logged and its query string parsed into a map for the abstract dealurl. Page, error,
 * progress and JavaScript dialog events reach overridable hooks, and the view is paused and
 * resumed with the fragment and torn down in onDestroyView.
 */
package com.norrinix.fjjhshop.frag;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.norrinix.fjjhshop.R;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseWebFrag extends BaseFrag{
    /**
     * Created in initView through getShowWeb and set back to null by deleteView once destroy
     * returns.
     */
    private WebView wv_detail;
    protected LinearLayout wv_detail_linear;
    private WebSettings webSettings;
    /**
     * When false, showWeb runs once from onActivityCreated; when true, it runs from every onResume
     * instead, so the page is shown again each time the fragment returns to the foreground.
     */
    protected boolean isShowResume = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onResume always follows onActivityCreated, so skipping here in resume mode keeps the
        // first show from happening twice.
        if (!isShowResume){
            showWeb(wv_detail);
        }
    }

    /**
     * Receives the fully configured WebView, which initView has already added to its container.
     */
    public abstract void showWeb(WebView webV);

    protected WebView getWeb(){
        return wv_detail;
    }

    public WebView getShowWeb(){
        // Built on the fragment's activity context. Subclasses may return a different WebView, and
        // initView applies all settings to whatever comes back.
        WebView wv = new WebView(getContext());
        return wv;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_detail_web, container, false);
        // initView must run before the view is returned, so that wv_detail exists when
        // onActivityCreated calls showWeb.
        initView(view);
        return view;
    }

    protected void initView(View view) {
        wv_detail_linear = (LinearLayout) view.findViewById(R.id.wv_detail_linear);
        // MATCH_PARENT in both directions makes the WebView fill the LinearLayout it is added to
        // at the end of initView.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wv_detail = getShowWeb();
        wv_detail.setLayoutParams(params);
        wv_detail.setHorizontalScrollBarEnabled(false);//水平滚动条
        wv_detail.setVerticalScrollBarEnabled(false);//垂直滚动条
        wv_detail.setOverScrollMode(View.OVER_SCROLL_NEVER);//永不越界模式
        wv_detail.setFocusable(false);
        webSettings = wv_detail.getSettings();

        webSettings.setSupportZoom(false);// 禁止缩放
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);// 支持 JavaScript
        // 8 * 1024 * 1024 is 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 设置缓冲大小，我设的是8M

        wv_detail.setScrollContainer(false);
        wv_detail.setScrollbarFadingEnabled(false);
        wv_detail.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);// 启用数据库
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);// 加载SSL网络图片
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBuiltInZoomControls(true);// 设置支持缩放
        webSettings.setLoadsImagesAutomatically(true);// 设置加载图片
        // Resolved through getContext, so initView needs the fragment to be attached to its
        // activity.
        String cacheDirPath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();// 设置缓存路径
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);// 设置可以使用本地缓存
        // The mixed content mode and the third-party cookie setting exist only from API 21, hence
        // the version check.
        if(Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(wv_detail, true);
        }
        // Routes navigation, load events, errors and intercepted requests to this class's hooks
        // and to dealurl.
        wv_detail.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loads the target URL into this same WebView and returns true, so the navigation
                // stays inside this view instead of taking the default handling.
                String requestURL;
                if(Build.VERSION.SDK_INT >= 21) {
                    requestURL = request.getUrl().toString();
                    wv_detail.loadUrl(requestURL);
                } else {
                    requestURL = request.toString();
                    wv_detail.loadUrl(requestURL);
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Image blocking is turned off again when a page finishes, matching the setting
                // made in initView, before the subclass hook runs.
                webSettings.setBlockNetworkImage(false);// 加载SSL网络图片
                pageFinished(view,url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                onPageStart(view,url,favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // The older code-based error callback and the request-based one below both go to
                // the same hook, which receives only the view.
                onReceivedErrored(view);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                onReceivedErrored(view);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                return super.onRenderProcessGone(view, detail);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The WebView calls this off the UI thread, so dealurl implementations run there
                // too; returning null lets the WebView fetch the resource normally, so requests
                // are only observed here.
                dealurl(url);
                return null;
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if(request == null) {
                    // A null request returns early without reaching dealurl.
                    return null;
                }
                dealurl("" + request.getUrl().toString());
                return null;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });

        // Progress and JavaScript dialog events go to the hooks below, whose return values decide
        // whether the WebView shows its own dialog.
        wv_detail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                onProgressChang(view,newProgress);

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                return onJsAlerted(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                return onJsPrompted(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       JsResult result) {
                return onJsConfirmed(view, url, message, result);
            }
        });
        // Added to the container only as the last step, after every setting and client is in
        // place.
        wv_detail_linear.addView(wv_detail);
    }

    /**
     * Default hooks do nothing; subclasses override only the ones they need.
     */
    protected void onProgressChang(WebView view, int newProgress){}

    protected void onReceivedErrored(WebView view){}

    protected boolean onJsAlerted(WebView view, String url, String message,
                                  final JsResult result){
            // Cancelling the result lets the page script continue, and returning true tells the
            // WebView the alert was handled, so no dialog appears.
            result.cancel();
        return true;
    }

    protected boolean onJsConfirmed(WebView view, String url, String message,
                                  JsResult result){
        // Returning false leaves confirm and prompt dialogs to the WebView's default handling.
        return false;
    }

    protected boolean onJsPrompted(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result){
        return false;
    }

    protected void onPageStart(WebView view,String url, Bitmap favicon){
    }

    protected void pageFinished(WebView view, String url){

    }

    private void dealurl(String url) {
        // The map passed on is null when the URL is empty; otherwise it may be empty but not null.
        Log.i("json", url);
        final Map<String, String> mapurl = getRequestParamMap(url);
        dealurl(url, mapurl);
    }

    /**
     * Called for each intercepted request on the WebView's background thread, with the raw URL and
     * its parsed query map.
     */
    public abstract void dealurl(String url, Map<String, String> mapurl);

    @Override
    public void onPause() {
        // pauseTimers pauses layout, parsing and JavaScript timers for all WebViews in the
        // process, not only this one; resumeTimers in onResume undoes it.
        wv_detail.onPause();
        wv_detail.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        wv_detail.onResume();
        wv_detail.resumeTimers();
        // In resume mode the page is shown again after the WebView and its timers have been
        // resumed.
        if (isShowResume){
            showWeb(wv_detail);
        }
        super.onResume();
    }

    private void deleteView(){
        if(wv_detail != null) {
            // Detaching from the parent comes before destroy; loading is then stopped and history,
            // cache and child views are cleared so the destroyed view holds as little as possible.
            ViewParent parent = wv_detail.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(wv_detail);
            }
            wv_detail.stopLoading();
            wv_detail.getSettings().setJavaScriptEnabled(false);
            wv_detail.clearHistory();
            wv_detail.clearView();
            wv_detail.clearCache(true);
            wv_detail.freeMemory();
            wv_detail.removeAllViews();
            try {
                wv_detail.destroy();
                wv_detail = null;
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public boolean canGoBack(){
        // A host can check canGoBack before calling back to decide whether back navigation is
        // handled by the page.
        return getWeb().canGoBack();
    }

    public void back() {
        // Switches the cache mode to LOAD_NO_CACHE so the previous page comes from the network;
        // nothing here sets LOAD_DEFAULT again for this WebView.
        getWeb().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getWeb().goBack(); // goBack()表示返回WebView的上一页面
    }

    @Override
    public void onDestroyView() {
        // The WebView is released before the superclass tears the view down.
        deleteView();
        super.onDestroyView();

    }

    /**
     * 将activity里请求的属性中的key，value保存到Map
     *
     * @param url
     *          请求url地址
     * @return 请求属性中的key，value保存到Map
     */
    public Map<String, String> getRequestParamMap(String url) {

        // Returns null only for an empty URL, since truncateUrlPage otherwise returns a non-empty
        // string.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String truncateUrl = truncateUrlPage(url);

        if (TextUtils.isEmpty(truncateUrl)) {
            return null;
        }

        Map<String, String> params = new HashMap<String, String>();

        if (null != truncateUrl) {

            // Example: query 'a=1&b==2&c&a=3' yields a='3' because later duplicates overwrite,
            // b='' because 'b==2' splits into 'b', '' and '2', and no entry for 'c' because a
            // piece without '=' splits into one part; in 'a=1=2' text after the second '=' is
            // dropped.
            String[] ary = truncateUrl.split("&");
            for (String tempStr : ary) {
                String[] strNet = tempStr.split("=");
                if (strNet.length > 1) {
                    if (!TextUtils.isEmpty(strNet[1])) {
                        params.put(strNet[0], strNet[1]);
                    } else {
                        params.put(strNet[0], "");
                    }
                }

            }
        }

        return params;
    }

    private String truncateUrlPage(String strURL) {
        if (TextUtils.isEmpty(strURL)) {
            return null;
        }
        String[] arrSplit = null;

        arrSplit = strURL.split("\\?");
        if (arrSplit.length > 1) {
            if (arrSplit[1] != null) {
                strURL = arrSplit[1];
            }
        }

        return strURL;
    }


}
