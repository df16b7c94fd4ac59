/*
 * Change-password screen. The submit button reads three fields and validates them in a fixed
 * order, showing one toast for the first failure. Only when all checks pass does it send the old
 * and new password to the server, and success closes the screen.
 */
package com.norrinix.fjjhshop.activity;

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

public class ActSetingPass extends BaseAct {

    @ViewInject(R.id.ed_seting_passw_former)
    EditText ed_seting_passw_former;

    @ViewInject(R.id.ed_seting_passw_newpassw)
    EditText ed_seting_passw_newpassw;

    @ViewInject(R.id.edv_seting_passw_affirm)
    EditText edv_seting_passw_affirm;

    @ViewInject(R.id.but_seting_passw_commit)
    Button but_seting_passw_commit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_seting_passworid);
        x.view().inject(this);
        initToolBar("设置密码");
    }

    /**
     * xUtils binds this private method to the submit button through the annotation, so no
     * setOnClickListener call is needed.
     */
    @Event(R.id.but_seting_passw_commit)
    private void onClick(View v) {
        // All three inputs are trimmed, so a value of only spaces counts as empty and leading or
        // trailing spaces never reach the server.
        String former=ed_seting_passw_former.getText().toString().trim();
        String newpassw=ed_seting_passw_newpassw.getText().toString().trim();
        String affirm=edv_seting_passw_affirm.getText().toString().trim();
        if (TextUtils.isEmpty(former)){
            showToast("原密码不能为空");
        }else{
            if (TextUtils.isEmpty(newpassw)){
                showToast("新密码不能为空");
            }else{
                if (TextUtils.isEmpty(affirm)){
                    showToast("确认密码不能为空");
                }else{
                    // The match check runs before the format check, so mismatched entries get the
                    // mismatch toast even if neither is well formed.
                    if (!newpassw.equals(affirm)){
                        showToast("你输入的新密码不同，请重新输入");
                    }else {
                        // Both entries must pass AppUtils.StringTypeon; if either fails, the toast
                        // states the rule of letters and digits with at least six characters.
                        boolean ispassw = AppUtils.StringTypeon(newpassw);
                        boolean ispassw2 = AppUtils.StringTypeon(affirm);
                        if (ispassw && ispassw2) {
                            getData(former,newpassw);
                        } else {
                            showToast("密码只能为数字字母组合，且不能小于6位");
                        }
                    }
                }
            }
        }


    }

    public void getData(String oldPassw,String newPassw){
        showDialog();
        // The screen closes only on success. On error it stays open with the server message so the
        // user can retry.
        HttpRequest.getRequest().updatePwd(App.getApp().getTokenId(), oldPassw,newPassw,BaseBean.class,
                new OnHttpRequestCallBack<BaseBean>() {
                    @Override
                    public void onHttpResponse(BaseBean response) {
                        cancelDialog();
                        showToast("密码修改成功");
                        finish();
                    }

                    @Override
                    public void onHttpError(int errId, String msg) {
                        cancelDialog();
                        showToast(msg);
                    }

                    @Override
                    public void onHttpComplete() {

                    }
                });
    }
}
