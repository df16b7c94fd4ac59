/*
 * Hosts a web page inside BaseWebFrag and exposes this fragment's methods to the page's script
 * through an AndroidtoAppJs bridge named appCall. getInstance stores a URL path and a numeric type
 * in the arguments, and showWeb appends the path to a fixed host and loads it. After the first
 * resume, every later resume and every time the fragment is shown again calls
 * window.appFunction.int in the page. The bridge methods let the page close the activity, log out
 * to the login screen, read the token or open another web page.
 */
package com.norrinix.fjjhshop.frag;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.activity.HomeWebPageAct;
import com.norrinix.fjjhshop.activity.LoginAct;
import com.norrinix.fjjhshop.bean.AndroidtoAppJs;

import java.util.Map;

public class FragIndex extends BaseWebFrag {

    private AndroidtoAppJs appJs;

    /**
     * The first resume only raises this to 1, so page refreshes start from the second resume.
     */
    private int showState = 0;

    /**
     * The type parameter holds the URL path and num holds the stored type value.
     */
    public static FragIndex getInstance(String type, int num) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", num);
        bundle.putString("url", type);
        FragIndex fragment = new FragIndex();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

    }

    @Override
    public void onResume() {
        super.onResume();
        int type = getArguments().getInt("type", 1);
        if (showState > 0) {
            refreshPage();
        } else {
            showState += 1;
        }
    }

    private void refreshPage() {
        //app刷新页面
        try {
            // evaluateJavascript exists from API 19; older versions load a javascript: URL
            // instead. Any exception is swallowed.
            if (Build.VERSION.SDK_INT >= 19) {
                getWeb().evaluateJavascript("javascript:window.appFunction.int()", null);
            } else {
                getWeb().loadUrl("javascript:window.appFunction.int()");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshPage();
        }
    }

    @Override
    public void showWeb(WebView webView) {
        appJs = new AndroidtoAppJs(this);
        webView.addJavascriptInterface(appJs, "appCall");
        String url = getArguments().getString("url", "");
        StringBuffer Url = new StringBuffer("https://seller.example");
        webView.loadUrl(Url.append(url).toString());
    }

    @Override
    public void onDestroyView() {
        // The interface is removed before the bridge is released, so the page can no longer call
        // into it.
        getShowWeb().removeJavascriptInterface("appCall");
        appJs.onDestroy();
        appJs = null;
        super.onDestroyView();
    }

    private void initData() {

    }


    /**
     * 关闭当前页面
     *
     * @param position
     */
    public void pageGoBack(int position) {
        getActivity().finish();
    }

    /**
     * 跳转登陆页
     */
    public void toLoginPage() {
        // Clears the saved login, then starts the login screen in a new, cleared task so that no
        // earlier screen remains behind it.
        App.getApp().saveApiLoginResult(getContext(), null);
        Intent intent = new Intent(getContext(), LoginAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }


    public int getStatBarHeight() {
        return 10;
    }


    //获取用户token
    public String getUserToken() {
        return App.getApp().getTokenId();
    }

    @Override
    public void dealurl(String s, Map<String, String> map) {

    }

    public void goToPage(String name, String url, int type) {

        HomeWebPageAct.toHomePage(getContext(), name, url, type);

    }

}
