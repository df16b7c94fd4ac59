/*
 * Shows a goods detail page in a WebView whose URL joins Urls.COMMODITL, the user id and goodsId,
 * while a separate HTTP request fetches the goods name and first image for sharing. A geolocation
 * prompt is granted only to origins matching the base URL's scheme, host and port. Tapping the
 * share icon sets SHARETYPE and opens a ShareDialog built from the fetched fields.
 */
package com.norrinix.fjjhshop.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.GoodsDetailsBean;
import com.norrinix.fjjhshop.dialog.ShareDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.urls.Urls;
import com.norrinix.fjjhshop.utils.Constent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品详情
 */

public class ActCommodityDetails extends BaseAct {
    @ViewInject(R.id.act_commodity_web)
    WebView act_commodity_web;
    @ViewInject(R.id.title_share)
    ImageView title_share;
    /**
     * Stays null when the extra is absent; string concatenation then puts the text "null" into the
     * page URL.
     */
    String goodsId;
    private ShareDialog dialog;
    private String Sharename;
    private String ShareImageUrl;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_commodity_details);
        x.view().inject(this);
        initToolBar("商品详情",true);
        if (getIntent().getStringExtra("goodsId") != null) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        lodUrl();
        getVendorByGoodsDetails();
    }
    @SuppressWarnings("JavascriptInterface")
    public void lodUrl(){
        WebSettings settings = act_commodity_web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("GBK");
        //缓存
        settings.setDomStorageEnabled(true);
        //启用地理位置
        settings.setGeolocationEnabled(true);
        //是否缓存
        settings.setAppCacheEnabled(false);
        //设置控制网页缩放
        settings.setBuiltInZoomControls(false);
        //保存form数据
        settings.setSaveFormData(false);
        //开启https与http并存
        if (Build.VERSION.SDK_INT >= 21) {
            //设置混合的加载方式
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        act_commodity_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // cancelDialog runs on every progress report, so the loading indicator from
                // getVendorByGoodsDetails is hidden once the page starts loading, even before the
                // request answers.
                cancelDialog();
                super.onProgressChanged(view, newProgress);
            }
            @Override
            public void onGeolocationPermissionsShowPrompt( String origin, GeolocationPermissions.Callback callback) {
                // Permission is never retained (third argument false), so each prompt goes through
                // isPageOrigin again.
                callback.invoke(origin, isPageOrigin(origin), false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            }
        });
        String userId_2 = App.getApp().getUserId_2();
        act_commodity_web.loadUrl(Urls.COMMODITL+userId_2+"&productID="+goodsId);
    }

    /**
     * Compares scheme and host without regard to case, and ports after filling defaults: an https
     * origin with explicit port 443 matches an https base with no port, while one on 8443 does
     * not.
     */
    private boolean isPageOrigin(String origin) {
        if (origin == null) {
            return false;
        }
        Uri page = Uri.parse(Urls.COMMODITL);
        Uri requester = Uri.parse(origin);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requester.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(requester.getHost())
                && portOf(page) == portOf(requester);
    }

    /**
     * Uri reports -1 when no port is written; https then counts as 443 and every other scheme as
     * 80.
     */
    private int portOf(Uri uri) {
        if (uri.getPort() != -1) {
            return uri.getPort();
        }
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }

    @Event(R.id.title_share)
    private void onClick(View v){
        // Constent.SHARETYPE is a shared static, set to "1" just before the dialog is shown.
        Constent.SHARETYPE="1";
        showShare();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is closed if still showing and the reference dropped so it is not kept past
        // the activity.
        if (dialog!=null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void getVendorByGoodsDetails() {
        showDialog();
        HttpRequest.getRequest().getVendorByGoodsDetails(App.getApp().getTokenId(), App.getApp().getUserId_2(), goodsId, GoodsDetailsBean.class, new OnHttpRequestCallBack<GoodsDetailsBean>() {
            @Override
            public void onHttpResponse(GoodsDetailsBean result) {
                cancelDialog();
                Sharename = result.getData().getGoodsName();
                // Sharename and ShareImageUrl stay null until this response; the share image is
                // the first entry in the goods image list.
                ShareImageUrl = result.getData().getGoodsImages().get(0).getImageUrl();
            }
            @Override
            public void onHttpError(int error, String msg) {
                cancelDialog();
            }
            @Override
            public void onHttpComplete() {
                cancelDialog();
            }
        });
    }
    private void showShare() {
        // Built at each tap that finds no share dialog showing, with the name and image known at
        // that tap.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ShareDialog(ActCommodityDetails.this, Sharename, App.getApp().getUserId_2(), ShareImageUrl, goodsId);
        }
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
