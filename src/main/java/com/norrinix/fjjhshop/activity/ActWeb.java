/*
 * Chooses the title and the address from the "type" extra and loads the page in a WebView with
 * JavaScript on.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.urls.Urls;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * A web page of the mall: type "0" the registration agreement, type "1" the rules.
 */
public class ActWeb extends BaseAct {
    @ViewInject(R.id.web_view)
    WebView web_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web);
        x.view().inject(this);
        // Only "1" selects the rules; any other value, or no extra at all, gives the agreement.
        boolean rules = "1".equals(getIntent().getStringExtra("type"));
        initToolBar(rules ? "规则说明" : "用户协议");
        web_view.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps followed links inside this WebView instead of handing them to a
        // browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(rules ? Urls.RULESRURL : Urls.REGINSTERURL);
    }
}
