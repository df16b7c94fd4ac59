/*
 * Drives phone-number and SMS-code sign-in for a shop account. onCreateView injects the views and
 * binds the annotated click handler through xUtils, then initData gives both input fields a clear
 * icon that shows while they hold text. Each button tap goes through onClick, which leads to
 * requesting a code, logging in, or opening the agreement page. Requesting a code starts a
 * 60-second MyCountDownTimer held in mTimer; its onTick and onFinish callbacks relabel and lock
 * the code button until it ends. A successful login saves the result, then LogData registers for
 * push and picks the next screen from the password flag and authentication status.
 */
package com.norrinix.fjjhshop.frag;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.activity.ActApproveDefeated;
import com.norrinix.fjjhshop.activity.ActApproveSucceed;
import com.norrinix.fjjhshop.activity.ActInAppreve;
import com.norrinix.fjjhshop.activity.ActWeb;
import com.norrinix.fjjhshop.activity.AddShopMessAct;
import com.norrinix.fjjhshop.activity.MainAct;
import com.norrinix.fjjhshop.activity.SetingPass;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.api.ApiLoginResult;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.imchat.ImManager;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.norrinix.fjjhshop.utils.MyCountDownTimer;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 手机号登陆
 */
public class FragPhoneLogon extends BaseFrag implements MyCountDownTimer.OnMyCountDownTimerListener {

    @ViewInject(R.id.edt_phone_login_phone)
    private EditText edt_phone_login_phone;//手机号

    @ViewInject(R.id.ed_phone_login_code)
    private EditText ed_phone_login_code;//验证码

    @ViewInject(R.id.but_phone_login)
    private Button but_phone_login;//登陆

    @ViewInject(R.id.tv_phone_login_getcode)
    private TextView tv_phone_login_getcode;//获取验证码

    @ViewInject(R.id.phon_login_deal)
    private TextView phon_login_deal;//登陆协议

    /**
     * Holds the running resend countdown. startTimerTask replaces it, onFinish clears it, and
     * onDestroy cancels it so no tick reaches the label after the fragment is gone.
     */
    private MyCountDownTimer mTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_phone_login, container, false);
        // Injection must come before initData, which uses the injected fields. This call also
        // binds the @Event onClick handler.
        x.view().inject(this, view);
        initData();
        return view;
    }

    public void initData() {
        // Html.fromHtml turns the font tag into a coloured span, so only the agreement title shows
        // in blue.
        phon_login_deal.setText(Html.fromHtml("我已同意<font color='#2a90d7'>《附近酒行商家版协议》</font>"));

        edt_phone_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field has text. Emptying the field
                // removes every compound drawable, which also turns off the touch-to-clear check
                // below.
                if (TextUtils.isEmpty(s) || s.length() <= 0) {
                    // On API 17 and up the icon is placed as the relative end drawable. Older
                    // versions get an absolute right drawable loaded through
                    // getResources().getDrawable.
                    if (android.os.Build.VERSION.SDK_INT >= 17) {
                        edt_phone_login_phone.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        edt_phone_login_phone.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= 17) {
                        edt_phone_login_phone.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_login_cha, 0);
                    } else {
                        edt_phone_login_phone.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_login_cha), null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Same show or hide logic as the phone field, applied to the code field.
        ed_phone_login_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || s.length() <= 0) {
                    if (android.os.Build.VERSION.SDK_INT >= 17) {
                        ed_phone_login_code.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        ed_phone_login_code.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= 17) {
                        ed_phone_login_code.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_login_cha, 0);
                    } else {
                        ed_phone_login_code.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_login_cha), null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        edt_phone_login_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand compound drawable. If it is null, no clear icon is
                // showing, so the touch is passed on unchanged.
                Drawable drawable = edt_phone_login_phone.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                } else {
                    // A touch counts as hitting the icon when its x lies past width minus right
                    // padding minus icon width. For example, with width 600, padding 20 and icon
                    // 40, any x above 540 clears the text. Every event type in that area
                    // qualifies, not only a lift.
                    if (event.getX() > (edt_phone_login_phone.getWidth() - edt_phone_login_phone.getPaddingRight() - drawable.getIntrinsicWidth())) {
                        edt_phone_login_phone.setText("");
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        ed_phone_login_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Mirrors the phone field's clear-on-touch logic for the code field.
                Drawable drawable = ed_phone_login_code.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                } else {
                    if (event.getX() > (ed_phone_login_code.getWidth() - ed_phone_login_code.getPaddingRight() - drawable.getIntrinsicWidth())) {
                        ed_phone_login_code.setText("");
                    }
                }
                return false;
            }
        });
    }


    /**
     * 点击事件
     */
    @Event(value = {R.id.tv_phone_login_getcode, R.id.but_phone_login, R.id.phon_login_deal})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_login_getcode://获取验证码
                doSendVerificationCode();
                break;
            case R.id.but_phone_login://登陆

                // Both values are trimmed, so spaces around them never reach validation or the
                // request.
                final String phone = edt_phone_login_phone.getText().toString().trim();
                final String code = ed_phone_login_code.getText().toString().trim();

                if (TextUtils.isEmpty(phone) && phone.length() != 11) {
                    Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (!AppUtils.isMobileNO1(phone)) {
                    Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code) && code.length() != 4) {
                    Toast.makeText(getActivity(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else {
                    phoneLogin(phone, code);
                }

                break;
            case R.id.phon_login_deal://登陆协议
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActWeb.class);
                // Passes type "0" to ActWeb for the agreement page.
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void doSendVerificationCode() {
        String phone = edt_phone_login_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) && phone.length() != 11) {
            Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isMobileNO1(phone)) {
            Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            // getCode receives the phone number, even though its parameter is named code.
            getCode(phone);
        }
    }


    //获取验证码
    public void getCode(String code) {
        showDialog();
        // Requests a code for the "register" purpose. The generic callback hands back a BaseBean
        // that is never read.
        HttpRequest.getRequest().logGetCode(code, "register", BaseBean.class, new OnHttpRequestCallBack() {

            @Override
            public void onHttpResponse(BaseBean result) {
                cancelDialog();
                showToast("验证码已经发送到你手机,请注意查收!");
                // 60 * 1000 = 60000 ms, so the countdown runs for 60 seconds in 1-second ticks.
                startTimerTask(60 * 1000);
            }

            @Override
            public void onHttpError(int errorCode, String errorMsg) {
                cancelDialog();
                showToast(errorMsg);
                // The countdown also starts on error, so the button is locked for the same time
                // whether or not the send succeeded.
                startTimerTask(60 * 1000);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }


    //手机登录
    public void phoneLogin(String phone, String code) {
        showDialog();
        HttpRequest.getRequest().phentLogin(phone, code, ApiLoginResult.class, new OnHttpRequestCallBack<ApiLoginResult>() {

            @Override
            public void onHttpResponse(ApiLoginResult result) {
                cancelDialog();
                // A null result only closes the dialog. No message is shown and no screen is
                // opened.
                if (result != null) {
                    showToast("登陆成功");
                    // The login result is saved before LogData runs, so any screen it opens can
                    // already read it.
                    App.getApp().saveApiLoginResult(getActivity(), result);
                    LogData(result);
                }
            }

            @Override
            public void onHttpError(int errorCode, String errorMsg) {
                cancelDialog();
                showToast(errorMsg);
            }

            @Override
            public void onHttpComplete() {

            }

        });
    }

    /**
     * 开始获取验证码计数倒计时
     *
     * @param times
     */
    private void startTimerTask(long times) {
        // Any earlier countdown is cancelled first, so two timers never both update the button
        // label.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Ticks every 1000 ms. This fragment receives onTick and onFinish.
        mTimer = new MyCountDownTimer(times, 1000, this);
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
        // Integer division drops the fraction. For example, 59500 ms left shows "重新获取59s".
        tv_phone_login_getcode.setText("重新获取" + String.valueOf(millisUntilFinished / 1000) + "s");
        // The button is disabled again on every tick, so it stays unusable for the whole
        // countdown.
        tv_phone_login_getcode.setEnabled(false);
    }

    @Override
    public void onFinish() {
        tv_phone_login_getcode.setText("获取验证码");
        mTimer = null;
        tv_phone_login_getcode.setEnabled(true);
    }

    /**
     * @param result 登录返回数据 token
     *               校验验证码
     */
    public void LogData(ApiLoginResult result) {

        // Push registration starts first, whichever screen follows, and its outcome is ignored.
        register(result.getData().getToken());
        Intent intent = new Intent();

        // When hasPassword is "0", password setup wins over every authentication status.
        if (result.getData().getHasPassword().equals("0")) {//没有设置密码
            intent.setClass(getActivity(), SetingPass.class);
            startActivity(intent);

        } else {

            // Status "0", "10", "20" and "30" each open their own screen. Any other value builds
            // the intent but starts nothing.
            if (result.getData().getAuthenticationStatus().equals("0")) {//没有提交资料

                intent.setClass(getActivity(), AddShopMessAct.class);
                startActivity(intent);

            } else if (result.getData().getAuthenticationStatus().equals("10")) {//待审核

                intent.setClass(getActivity(), ActInAppreve.class);
                startActivity(intent);

            } else if (result.getData().getAuthenticationStatus().equals("20")) {//审核成功

                //只有审核成功时，才进行im登陆
                ImManager.getImManager().getImLoginInfo();
                // Only the path to MainAct finishes the hosting activity. Every other path leaves
                // it on the back stack.
                if (result.getData().isHasVendorInfo()) {
                    startActivity(new Intent(getActivity(), MainAct.class));
                    getActivity().finish();
                } else {
                    intent.setClass(getActivity(), ActApproveSucceed.class);
                    startActivity(intent);
                }


            } else if (result.getData().getAuthenticationStatus().equals("30")) {//审核失败
                intent.setClass(getActivity(), ActApproveDefeated.class);
                // The server's failReason is forwarded so the failure screen can show it.
                intent.putExtra("failReason", result.getData().getFailReason());
                startActivity(intent);
            }
        }
    }

    /**
     * 推送
     *
     * @param token
     */
    public void register(String token) {
        // Sends the login token together with App's device token. All three callbacks are empty,
        // so a failed registration goes unnoticed.
        HttpRequest.getRequest().register(token, App.getApp().getDeviceToken(), BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean result) {
            }

            @Override
            public void onHttpError(int errorCode, String errorMsg) {

            }

            @Override
            public void onHttpComplete() {

            }
        });
    }
}
