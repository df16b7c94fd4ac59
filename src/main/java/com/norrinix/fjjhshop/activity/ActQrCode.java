/*
 * Shows the current vendor's sign image, name and "province|city" location from the App's cached
 * vendor data. It then fetches the vendor's QR code from the server and loads it into an image.
 * The apply button opens ActSendCode, where the QR code display item can be requested.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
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

/**
 * 二维码、摆件申请
 */
public class ActQrCode extends BaseAct implements View.OnClickListener {
    @ViewInject(R.id.iv_arcode_signage)
    private ImageView iv_arcode_signage;
    @ViewInject(R.id.tv_arcode_name)
    private TextView tv_arcode_name;
    @ViewInject(R.id.tv_arcode_site)
    private TextView tv_arcode_site;
    @ViewInject(R.id.but_arcode_send)
    private Button but_arcode_send;
    @ViewInject(R.id.im_arcode_code)
    private ImageView im_arcode_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ar_code);
        x.view().inject(this);
        initToolBar("二维码");
        initData();
        // The request starts only after the cached vendor fields are filled, so those fields are
        // visible while the code loads.
        getQeCode();
    }

    private void initData() {
        Glide.with(this).load(App.getApp().getVendorData().getImage()).into(iv_arcode_signage);
        tv_arcode_name.setText(App.getApp().getVendorData().getName());
        // Joins province and city with a bar: a province P and a city C display as "P|C".
        tv_arcode_site.setText(App.getApp().getVendorData().getProvinceName() + "|" + App.getApp().getVendorData().getCityName());
        but_arcode_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActQrCode.this, ActSendCode.class);
                startActivity(intent);
            }
        });
    }

    public void getQeCode() {
        // The progress dialog is closed in both the response and error callbacks, since
        // onHttpComplete does nothing here.
        showDialog();
        HttpRequest.getRequest().getVendorQrcode(App.getApp().getTokenId(), VendorQrcodeBean.class,
                new OnHttpRequestCallBack<VendorQrcodeBean>() {
                    @Override
                    public void onHttpResponse(VendorQrcodeBean vendorQrcodeBean) {
                        cancelDialog();
                        // The response data is appended to Urls.BASE_URL to form the image address
                        // that Glide loads.
                        Glide.with(ActQrCode.this).load(Urls.BASE_URL + vendorQrcodeBean.getData()).into(im_arcode_code);
                    }

                    @Override
                    public void onHttpError(int code, String msg) {
                        cancelDialog();
                        // On failure the QR image stays empty and the server's message is shown.
                        showToast(msg);
                    }

                    @Override
                    public void onHttpComplete() {
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }
}
