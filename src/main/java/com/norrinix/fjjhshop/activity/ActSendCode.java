/*
 * Lets the vendor apply to have a QR code display item sent to them. The name, phone and address
 * come from the App's cached vendor and user data. The vendor's send-QR status decides what the
 * button does: "1" means already applied, as the button text shows, and only shows a toast; any
 * other value opens a confirmation dialog. Confirming posts the request and closes the screen on
 * success.
 */
package com.norrinix.fjjhshop.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 二维码摆件申请
 */
public class ActSendCode extends BaseAct {
    @ViewInject(R.id.tv_send_code_name)
    TextView tv_send_code_name;
    @ViewInject(R.id.tv_send_code_phone)
    TextView tv_send_code_phone;
    @ViewInject(R.id.tv_send_code_site)
    TextView tv_send_code_site;
    @ViewInject(R.id.but_send_commit)
    Button but_send_commit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_send_code);
        x.view().inject(this);
        initToolBar("二维码");
        initData();
    }

    private void initData() {
        tv_send_code_name.setText(App.getApp().getVendorData().getLegalPerson());
        tv_send_code_phone.setText(App.getApp().getUser_2().getTelephone());
        // Trading area and address are joined with no separator.
        tv_send_code_site.setText(App.getApp().getVendorData().getTradingArea() + App.getApp().getVendorData().getAddr());
        // Status is read once from cached vendor data and not refetched here, so the label
        // reflects whatever the App last stored.
        if (App.getApp().getVendorData().getSendQrCodeStatus().equals("1"))
            but_send_commit.setText("已申请");
        else but_send_commit.setText("立即申请");
    }

    @Event({R.id.but_send_commit})
    private void onClick(View view) {
        // Same status check as initData: only a status other than "1" leads to the confirmation
        // dialog.
        if(!App.getApp().getVendorData().getSendQrCodeStatus().equals("1"))
            showDeleteDialog();
        else showToast("你已经申请过二维码");
    }

    private void showDeleteDialog() {
        DefaultConfirmDialog confirmDialog = new DefaultConfirmDialog(this, false);
        confirmDialog.setTitle("确定申请二维码摆件");
        confirmDialog.setMessage("我们将尽快为你寄送");
        confirmDialog.setLeftButton("取消");
        // Only the right button triggers commitData; the left button is just labelled.
        confirmDialog.setRightButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                commitData();
            }
        });
        confirmDialog.show();
    }

    public void commitData() {
        showDialog();
        // Success shows a toast and finishes the screen without changing the cached status. Errors
        // keep the screen open and show the server's message.
        HttpRequest.getRequest().sendVendorCode(App.getApp().getTokenId(), BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean baseBean) {
                cancelDialog();
                showToast("二维码摆件申请成功，我们会尽快寄送到你手中");
                finish();
            }

            @Override
            public void onHttpError(int code, String msg) {
                cancelDialog();
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }
}
