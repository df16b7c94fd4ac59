/*
 * Lets a user reset a password by phone. A verification code is requested first; then the phone,
 * code and new password are sent to the server. On success the returned login result is saved and
 * used to choose the next screen. Clicks on both buttons go through onClick, which checks the
 * fields before it calls getCode or findPass. A MyCountDownTimer kept in mTimer locks the code
 * button while a countdown runs.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.api.ApiLoginResult;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.imchat.ImManager;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.norrinix.fjjhshop.utils.MyCountDownTimer;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActFindPassWord extends BaseAct implements View.OnClickListener, MyCountDownTimer.OnMyCountDownTimerListener {
    /**
     * Holds the running countdown. It is replaced on each new code request and set back to null in
     * onFinish, so onDestroy only cancels a timer that is still counting.
     */
    private MyCountDownTimer mTimer;
    @ViewInject(R.id.edt_find_password_phone)
    private EditText edt_find_password_phone;//手机号
    @ViewInject(R.id.tv_find_pass_getcode)
    private TextView tv_find_pass_getcode;//获取验证码
    @ViewInject(R.id.edt_find_password_cede)
    private EditText edt_find_password_cede;//验证码
    @ViewInject(R.id.edt_find_password_pass)
    private EditText edt_find_password_pass;//密码
    @ViewInject(R.id.edt_find_password_affpass)
    private EditText edt_find_password_affpass;//确认密码
    @ViewInject(R.id.but_finpass_login)
    private Button but_finpass_login;//立即登陆

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_find_password);
        // Injection must follow setContentView because the @ViewInject fields are looked up in the
        // inflated layout. Before that they are null, and initData would fail on
        // setOnClickListener.
        x.view().inject(this);
        initToolBar("找回密码");
        initData();
    }

    private void initData() {
        but_finpass_login.setOnClickListener(this);
        tv_find_pass_getcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All four fields are read on every click, even for the code button, which only uses
        // phone.
        String phone = edt_find_password_phone.getText().toString().trim();
        String getCede = edt_find_password_cede.getText().toString().trim();
        String password = edt_find_password_pass.getText().toString().trim();
        String apass_word = edt_find_password_affpass.getText().toString().trim();
        switch (v.getId()) {
            // Checks run in this order and stop at the first failure with a toast: empty phone,
            // phone format, empty code, empty password or confirmation, mismatch, and finally
            // AppUtils.StringTypeon on both passwords.
            case R.id.but_finpass_login://去登陆
                if (TextUtils.isEmpty(phone)){
                    showToast("手机号不能为空");
                    return;
                }
                if (!AppUtils.isMobileNO1(phone)){
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(getCede)) {
                    showToast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(apass_word)) {
                    showToast("密码不能为空");
                    return;
                }
                // Both strings were trimmed above, so leading or trailing spaces in either field
                // do not cause a mismatch.
                if (!password.equals(apass_word)) {
                    showToast("输入的密码不相同");
                    return;
                }
                if (!AppUtils.StringTypeon(password)||!AppUtils.StringTypeon(apass_word)){
                    showToast("密码只能为数字字母组合，且不能小于6位");
                    return;
                }
                findPass(phone, getCede, password);
                break;
            case R.id.tv_find_pass_getcode://获取验证码
                // An empty phone has length 0, which is not 11, so any empty input shows this
                // toast. A non-empty phone moves on to the format check.
                if (TextUtils.isEmpty(phone)&&phone.length()!=11){
                    showToast("手机号不能为空");
                    return;
                }
                if (!AppUtils.isMobileNO1(phone)){
                    showToast("请输入正确的手机号码");
                    return;
                }
                getCode(phone);
                break;
        }

    }

    /**
     * Sends the reset request behind a progress dialog. A non-null result is treated as a login:
     * it is stored through App, and LogData opens the next screen. A null result only closes the
     * dialog.
     */
    public void findPass(String phone, String code, String newPassword) {
        showDialog();
        HttpRequest.getRequest().findPass(phone, code, newPassword, ApiLoginResult.class, new OnHttpRequestCallBack<ApiLoginResult>() {
            @Override
            public void onHttpResponse(ApiLoginResult result) {
                cancelDialog();
                if (result != null) {
                    showToast("密码修改成功");
                    App.getApp().saveApiLoginResult(ActFindPassWord.this,result);
                    LogData(result);

                }
            }

            @Override
            public void onHttpError(int errorCode, String message) {
                 cancelDialog();
                 showToast(message);
            }

            @Override
            public void onHttpComplete() {
            }
        });
    }
    /**
     * 根据认证状态跳转页面
     */
    public void LogData(ApiLoginResult result){
        if (result.getData().isHasVendorInfo()){//已有商家信息
            ImManager.getImManager().getImLoginInfo();
            startActivity(new Intent(ActFindPassWord.this, MainAct.class));
            finish();
        }else{
            Intent intent=new Intent();
            if(result.getData().getAuthenticationStatus().equals("0")){
                intent.setClass(ActFindPassWord.this,AddShopMessAct.class);
                startActivity(intent);
                finish();
            }else if(result.getData().getAuthenticationStatus().equals("10")){
                intent.setClass(ActFindPassWord.this,ActInAppreve.class);
                startActivity(intent);
                finish();
            }else if(result.getData().getAuthenticationStatus().equals("20")){
                intent.setClass(ActFindPassWord.this,ActApproveSucceed.class);
                startActivity(intent);
                finish();
            }else if(result.getData().getAuthenticationStatus().equals("30")){
                intent.setClass(ActFindPassWord.this,ActApproveDefeated.class);
                // Only the rejected screen receives the failure reason, under the extra key
                // failReason.
                intent.putExtra("failReason",result.getData().getFailReason());
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 获取验证码
     */
    public void getCode(String phone) {
        showDialog();
        HttpRequest.getRequest().logGetCode(phone, "retrieve", BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean bean) {
                cancelDialog();
                showToast("验证码已经发送到你手机,请注意查收!");
                // 1000 * 60 = 60000 ms, which is sixty one-second ticks.
                startTimerTask(1000 * 60);
            }

            @Override
            public void onHttpError(int errorCode, String message) {
                cancelDialog();
                showToast(message);
                startTimerTask(1000 * 60);
            }

            @Override
            public void onHttpComplete() {
            }
        });
    }

    /**
     * 倒计时
     */
    private void startTimerTask(long time) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new MyCountDownTimer(time, 1000, this);
        mTimer.start();
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: with 59500 ms left, 59500 / 1000 = 59, shown as 重新获取59s. The button stays
        // disabled on every tick.
        tv_find_pass_getcode.setText("重新获取" + String.valueOf(millisUntilFinished / 1000) + "s");
        tv_find_pass_getcode.setEnabled(false);
    }

    @Override
    public void onFinish() {
        tv_find_pass_getcode.setText("获取验证码");
        // Cleared so that a later startTimerTask or onDestroy does not cancel a timer that has
        // already finished.
        mTimer=null;
        tv_find_pass_getcode.setEnabled(true);
    }
}
