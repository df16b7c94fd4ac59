/*
 * Shows the shop's payment-collection page: name, avatar and a "province|city" line read from the
 * vendor data held by the App singleton, plus a QR code fetched from the server. onCreate fills
 * the static fields first. It then shows a progress dialog and requests the QR code with the
 * session token. On success the returned path is appended to Urls.BASE_URL and loaded with Glide;
 * on error the message is toasted. The dialog is dismissed in both branches.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.VendorQrcodeBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.urls.Urls;
import com.bumptech.glide.Glide;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActShopGathering extends BaseAct {
    @ViewInject(R.id.im_shop_gathering__code)
    ImageView  im_shop_gathering__code;//二维码
    @ViewInject(R.id.tv_shop_gathering__name)
    TextView    tv_shop_gathering__name;//店铺名称
    @ViewInject(R.id.iv_shop_gathering_head)
    ImageView iv_shop_gathering_head;//店铺头像
    @ViewInject(R.id.tv_shop_gathering_site)
    TextView tv_shop_gathering_site;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_gathering);
        x.view().inject(this);
        initToolBar("店铺收款");
        initData();
        getQeCode();



    }
    public void  initData(){
        // Requires the App to already hold vendor data, since every field is read from it directly
        // with no null check.
        Glide.with(this).load(App.getApp().getVendorData().getImage()).into(iv_shop_gathering_head);
        tv_shop_gathering__name.setText(App.getApp().getVendorData().getName());
        // Joins the two names with a bar, for example "ProvinceA|CityB".
        tv_shop_gathering_site.setText(App.getApp().getVendorData().getProvinceName()+"|"+App.getApp().getVendorData().getCityName());
    }

    public  void  getQeCode(){
        showDialog();
        // The response is parsed into VendorQrcodeBean, and its data field carries the image path.
        HttpRequest.getRequest().getVendorQrcode(App.getApp().getTokenId(), VendorQrcodeBean.class,new OnHttpRequestCallBack<VendorQrcodeBean>(){

            @Override
            public void onHttpResponse(VendorQrcodeBean vendorQrcodeBean) {
                cancelDialog();
                // The path is concatenated to the base URL with no separator added, so the two
                // must already fit together.
                Glide.with(ActShopGathering.this).load(Urls.BASE_URL+vendorQrcodeBean.getData()).into(im_shop_gathering__code);
            }

            // Left empty because dismissing the dialog is handled in the success and error
            // callbacks.
            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int httpCode, String message) {
                cancelDialog();
                showToast(message);
            }
        });
    }
}
