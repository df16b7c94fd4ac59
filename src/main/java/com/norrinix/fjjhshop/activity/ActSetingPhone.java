/*
 * Change-phone screen: it shows the current number, requests an SMS code for a new number, and
 * submits the number with the code to change the account. Any code request, whether it succeeds or
 * fails, starts a 60-second countdown on the get-code label through MyCountDownTimer. onTick
 * relabels and disables the label each second, and onFinish restores it. mTimer holds the one live
 * countdown and is cancelled when replaced or when the activity is destroyed.
 */
package com.norrinix.fjjhshop.activity;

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
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.norrinix.fjjhshop.utils.MyCountDownTimer;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActSetingPhone extends BaseAct implements MyCountDownTimer.OnMyCountDownTimerListener {

    /**
     * Null when no countdown is running; onFinish and onDestroy both reset it.
     */
    private MyCountDownTimer mTimer;

    @ViewInject(R.id.edv_seting_phone_new)
    EditText edv_seting_phone_new;
    @ViewInject(R.id.edv_seting_phone_code)
    EditText edv_seting_phone_code;

    @ViewInject(R.id.tv_seting_phone)
    TextView tv_seting_phone;
    @ViewInject(R.id.tv_seting_getcode)
    TextView tv_seting_getcode;

    @ViewInject(R.id.but_seting_commit)
    Button but_seting_commit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_seting_phone);
        x.view().inject(this);
        initToolBar("绑定手机");
        initData();
    }

    public void initData() {
        tv_seting_phone.setText(App.getApp().getUser_2().getTelephone());
    }

    @Event({R.id.tv_seting_getcode, R.id.but_seting_commit})
    private void onClick(View v) {
        // Both fields are read on every click, whichever of the two views was pressed.
        String phone = edv_seting_phone_new.getText().toString().trim();
        String edCode = edv_seting_phone_code.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_seting_getcode://获取验证码
                // The get-code path requires a non-empty number that passes AppUtils.isMobileNO1
                // before any request is sent.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入新的手机号码");
                } else {
                    if (!AppUtils.isMobileNO1(phone)) {
                        showToast("请输入正确的手机号码");
                    } else {
                        getcode(phone);
                    }
                }

                break;
            case R.id.but_seting_commit://提交修改
                // Submit checks only that the code is filled in; the phone value is sent as typed,
                // with no format check on this path.
                if (TextUtils.isEmpty(edCode)) {
                    showToast("请输入验证码");
                } else {
                    updateAccount(phone, edCode);
                }
                break;
        }

    }

    public void getcode(String phone) {
        showDialog();
        // Sends the new number with the literal type "register".
        HttpRequest.getRequest().logGetCode(phone, "register", BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean response) {
                cancelDialog();
                showToast("验证码已经发送到你手机,请注意查收!");
                // 1 * 60 * 1000 is 60000 ms, which locks the get-code label for one minute.
                startTimerTask(1 * 60 * 1000);
            }

            @Override
            public void onHttpError(int errId, String msg) {
                cancelDialog();
                showToast(msg);
                // The countdown starts on error as well, so the label is locked for a minute after
                // any attempt.
                startTimerTask(1 * 60 * 1000);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    public void updateAccount(String phone, String Code) {
        showDialog();
        HttpRequest.getRequest().updateAccount(App.getApp().getTokenId(), phone, Code, BaseBean.class,
                new OnHttpRequestCallBack<BaseBean>() {
                    @Override
                    public void onHttpResponse(BaseBean response) {
                        cancelDialog();
                        showToast("手机号码修改成功,下次登陆请使用新手机号码");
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


    private void startTimerTask(long millisInFuture) {
        // Cancelling the old timer first keeps two countdowns from writing to the same label.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new MyCountDownTimer(millisInFuture, 1 * 1000, this);
        mTimer.start();
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division gives whole seconds, so 59400 ms left shows "59s". setEnabled(false) on
        // each tick keeps the label unclickable for the whole run.
        tv_seting_getcode.setText("重新获取" + String.valueOf(millisUntilFinished / 1000) + "s");
        tv_seting_getcode.setEnabled(false);
    }

    @Override
    public void onFinish() {
        tv_seting_getcode.setText("获取验证码");
        mTimer = null;
        tv_seting_getcode.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown before the activity is torn down.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

}
