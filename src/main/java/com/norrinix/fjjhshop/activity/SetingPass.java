/*
 * Screen for setting a login password. It checks the two entries locally and sends the confirmed
 * value to the server. On success it moves on to AddShopMessAct.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SetingPass extends BaseAct {
    @ViewInject(R.id.ed_seting_passw_newpassw)
    EditText ed_seting_passw_newpassw;
    @ViewInject(R.id.edv_seting_passw_affirm)
    EditText edv_seting_passw_affirm;
    @ViewInject(R.id.but_seting_passw_commit)
    Button but_seting_passw_commit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_seting_pass);
        x.view().inject(this);
        initToolBar("设置登录密码");
    }



    @Event(value = {R.id.but_seting_passw_commit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_seting_passw_commit:
                // Both fields are trimmed, so leading and trailing spaces do not count toward the
                // checks.
                String newpass = ed_seting_passw_newpassw.getText().toString().trim();
                String affirm = edv_seting_passw_affirm.getText().toString().trim();
                // Checks run in order and only the first failure is shown. For example, "abc123"
                // and "abc124" pass the empty checks and stop at the mismatch toast. The format
                // rule comes from AppUtils.StringTypeon, as the toast describes it.
                if (TextUtils.isEmpty(newpass)) {
                    showToast("密码不能为空");
                } else if (TextUtils.isEmpty(affirm)) {
                    showToast("密码不能为空");
                } else if (!newpass.equals(affirm)) {
                    showToast("输入的密码不相同");
                } else if (!AppUtils.StringTypeon(newpass)||!AppUtils.StringTypeon(affirm)) {
                    showToast("密码只能为数字字母组合，且不能小于6位");
                } else {
                    // Sends the confirmation value, which equals newpass at this point.
                    updatePwd(affirm);
                }
                break;
        }
    }


    public void updatePwd(String pass) {
        // The progress dialog is closed in both the response and the error callbacks.
        showDialog();
        // Any response counts as success, whatever its body. On error the dialog closes, the error
        // message is shown and the user stays on this screen.
        HttpRequest.getRequest().setPassword(App.getApp().getTokenId(), pass, BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean msg) {
                cancelDialog();
                showToast("密码设置成功");
                Intent intent = new Intent();
                intent.setClass(SetingPass.this,AddShopMessAct.class);
                startActivity(intent);
                // Finishing removes this screen, so back from AddShopMessAct does not return to
                // it.
                finish();
            }

            @Override
            public void onHttpError(int errorNo, String strMsg) {
                cancelDialog();
                showToast(strMsg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

}
