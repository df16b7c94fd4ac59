/*
 * Phone-and-password login screen: it checks the two fields, posts them with
 * HttpRequest.passLogin, stores the result through App, and then routes by the account's
 * authentication status. The phone field shows a clear icon while it has text and empties itself
 * when touched over that icon. The password field switches between visible and hidden text, with a
 * matching icon, when tapped over its right icon. After login, register sends the new token with
 * the device token, and the screen changes without waiting for that reply.
 */
package com.norrinix.fjjhshop.frag;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.activity.ActApproveDefeated;
import com.norrinix.fjjhshop.activity.ActApproveSucceed;
import com.norrinix.fjjhshop.activity.ActFindPassWord;
import com.norrinix.fjjhshop.activity.ActInAppreve;
import com.norrinix.fjjhshop.activity.ActWeb;
import com.norrinix.fjjhshop.activity.AddShopMessAct;
import com.norrinix.fjjhshop.activity.MainAct;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.api.ApiLoginResult;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.imchat.ImManager;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FragPasswordLogin extends BaseFrag implements View.OnClickListener {
    @ViewInject(R.id.ed_pass_login_phon)
    private EditText ed_pass_login_phon;//登陆手机号
    @ViewInject(R.id.edt_pass_login_pass)
    private EditText edt_pass_login_pass;//登陆密码
    @ViewInject(R.id.tv_pass_login_finpass)
    private TextView tv_pass_login_finpass;//忘记密码
    @ViewInject(R.id.pass_login_deal)
    private TextView pass_login_deal;//条款
    @ViewInject(R.id.but_pass_login)
    private Button but_pass_login;//登陆
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_passw_login, container, false);
        x.view().inject(this, view);
        initData();
        return view;
    }
    
    private void initData() {
        tv_pass_login_finpass.setOnClickListener(this);
        but_pass_login.setOnClickListener(this);
        // Html.fromHtml lets only the agreement title take the highlight color, while the leading
        // text keeps the view's default color.
        pass_login_deal.setText(Html.fromHtml("我已同意"+"<font color='#2a90d7'>《附近酒行商家版协议》</font>"));
        pass_login_deal.setOnClickListener(this);
    
        ed_pass_login_phon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text shows the clear icon at the end of the field; empty text removes it,
                // which also disables the touch-to-clear check below.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    // Relative start/end drawables need API 17. Older versions fall back to
                    // absolute left/right with a Drawable loaded from resources.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ed_pass_login_phon.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_login_cha, 0);
                    } else {
                        ed_pass_login_phon.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_login_cha), null);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ed_pass_login_phon.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        ed_pass_login_phon.setCompoundDrawables(null, null, null, null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
    
        ed_pass_login_phon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable; with none set, the touch is left alone.
                Drawable drawableRight = ed_pass_login_phon.getCompoundDrawables()[2];
                if (drawableRight == null)
                    return false;
                // The touch x is measured from the view's left edge, so the touch counts as on the
                // icon when it falls within the icon's width just inside the right padding. For
                // example, width 600, padding 20 and icon 40 give a threshold of 540.
                if (event.getX() > ed_pass_login_phon.getWidth() - ed_pass_login_phon.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                    ed_pass_login_phon.setText("");
                }
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement work as usual.
                return false;
            }
        });
        edt_pass_login_pass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawableRight = edt_pass_login_pass.getCompoundDrawables()[2];
                if (drawableRight == null)
                    return false;
                // Acting only on ACTION_UP makes one tap toggle once, instead of reacting to down,
                // move and up each.
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                if (event.getX() > edt_pass_login_pass.getWidth() - edt_pass_login_pass.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                    // Any input type other than visible-password counts as hidden, so the first
                    // tap reveals the text and swaps in its icon, and the next tap hides it again.
                    if (edt_pass_login_pass.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        edt_pass_login_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            edt_pass_login_pass.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_enable_password, 0);
                        } else {
                            edt_pass_login_pass.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_enable_password), null);
                        }
                    } else {
                        edt_pass_login_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            edt_pass_login_pass.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_invisible_password, 0);
                        } else {
                            edt_pass_login_pass.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_invisible_password), null);
                        }
                    }
                }
                // After the tap the cursor is moved to the end of the trimmed text; with trailing
                // spaces it lands before them. Text that is blank after trimming is skipped.
                if (!TextUtils.isEmpty(edt_pass_login_pass.getText().toString().trim())) {
                    edt_pass_login_pass.setSelection(edt_pass_login_pass.getText().toString().trim().length());
                }
                return false;
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        // One Intent serves all branches, and each branch sets its own target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_pass_login_finpass://忘记密码
                intent.setClass(getActivity(), ActFindPassWord.class);
                startActivity(intent);
                break;
            case R.id.pass_login_deal://我已同意
                intent.setClass(getActivity(), ActWeb.class);
                intent.putExtra("type","0");
                startActivity(intent);
                break;
            case R.id.but_pass_login://登陆
                // Both values are trimmed, so input of only spaces counts as empty.
                String phone = ed_pass_login_phon.getText().toString().trim();
                String password = edt_pass_login_pass.getText().toString().trim();
                // The checks run in order and stop at the first one that fails: the empty-phone
                // check, then the AppUtils.isMobileNO1 format check, then the empty password.
                // loginData runs only when all of them pass.
                if(TextUtils.isEmpty(phone)&&phone.length()!=11){
                    showToast("手机号码不能为空");
                }else if(!AppUtils.isMobileNO1(phone)) {
                    showToast("请输入正确的手机号码");
                }else  if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                } else {
                    loginData(phone,password);
                }
                break;
        }
    }
    
    private void loginData( String phone ,String password) {
        // The dialog is cancelled in both the response and the error callback, so it does not stay
        // up after either outcome.
        showDialog();
        HttpRequest.getRequest().passLogin(phone,password,ApiLoginResult.class, new OnHttpRequestCallBack<ApiLoginResult>() {

            @Override
            public void onHttpResponse(ApiLoginResult result) {
                cancelDialog();
                // A null result only dismisses the dialog. A non-null one is saved through App
                // before LogData picks the next screen.
                if (result != null) {
                    showToast("登陆成功");
                    App.getApp().saveApiLoginResult(getActivity(), result);
                    LogData(result);
                }
            }
            
            @Override
            public void onHttpError(int errorNo, String strMsg) {
                cancelDialog();
                showToast( strMsg);
            }
            
            @Override
            public void onHttpComplete() {
            }
        });
    }

    /**
     * Registers the returned token first, then picks the next screen from the string status: "0"
     * opens AddShopMessAct, "10" opens ActInAppreve, "20" opens MainAct or ActApproveSucceed, and
     * "30" opens ActApproveDefeated. Any other value starts no activity. getData() and its status
     * are dereferenced directly, so both have to be non-null.
     */
    public void LogData(ApiLoginResult apiLoginResult){

        register(apiLoginResult.getData().getToken());
        Intent intent = new Intent();
        if (  apiLoginResult.getData().getAuthenticationStatus().equals("0")){
            intent.setClass(getActivity(), AddShopMessAct.class);
            startActivity(intent);
        }else if( apiLoginResult.getData().getAuthenticationStatus().equals("10")){
            intent.setClass(getActivity(), ActInAppreve.class);
            startActivity(intent);
        }
        else if( apiLoginResult.getData().getAuthenticationStatus().equals("20")){
            // When vendor info is present, the IM login info is requested and the main screen
            // opens; otherwise ActApproveSucceed is shown.
            if ( apiLoginResult.getData().isHasVendorInfo()){
                ImManager.getImManager().getImLoginInfo();
                startActivity(new Intent(getActivity(), MainAct.class));
                // This is the only branch that finishes the host activity, so the login screen is
                // not left on the back stack under MainAct.
                getActivity().finish();
            }else {
                intent.setClass(getActivity(), ActApproveSucceed.class);
                startActivity(intent);
            }
        }else if( apiLoginResult.getData().getAuthenticationStatus().equals("30")){
            intent.setClass(getActivity(), ActApproveDefeated.class);
            // Passes the server's failReason value on under the same key.
            intent.putExtra("failReason", apiLoginResult.getData().getFailReason());
            startActivity(intent);
        }
    }

    /**
     * Sends the login token with App's device token. All three callbacks are empty, so whatever
     * the server replies has no effect on this screen, and LogData carries on as soon as this call
     * returns.
     */
    public void  register( String token){
        HttpRequest.getRequest().register(token,App.getApp().getDeviceToken(), BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean result) {
            }

            @Override
            public void onHttpError(int errorNo, String strMsg) {
            }

            @Override
            public void onHttpComplete() {
            }
        });
    }

}
