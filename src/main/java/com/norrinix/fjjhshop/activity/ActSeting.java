/*
 * Settings screen for the logged-in user: it shows the phone number and the bound WeChat nickname,
 * opens the password and phone screens, toggles a message-push switch, binds or unbinds WeChat,
 * and logs out. WeChat binding state lives in IsWeiXin and wxOpenId. getWeiXin refreshes both from
 * the server on every onResume and after a successful bind, and the row click reads IsWeiXin to
 * choose between the unbind dialog and the UMShareAPI authorization flow. The push switch is held
 * in isMessage and written back to preferences only in onDestroy. Logout sends the server call
 * without waiting for it, then clears local session state and restarts at the login screen.
 */
package com.norrinix.fjjhshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.WeiXinBean;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.imchat.ImManager;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActSeting extends BaseAct implements View.OnClickListener {

    @ViewInject(R.id.tv_seting_phone)
    TextView tv_seting_phone;
    @ViewInject(R.id.tv_seting_weix)
    TextView tv_seting_weix;
    @ViewInject(R.id.rabut_seting_massage)
    RadioButton rabut_seting_massage;
    @ViewInject(R.id.tv_seting_pass)
    TextView tv_seting_pass;
    @ViewInject(R.id.tv_seting_quit)
    TextView tv_seting_quit;
    @ViewInject(R.id.lat_seting_passw)
    LinearLayout lat_seting_passw;
    @ViewInject(R.id.lat_seting_phone)
    LinearLayout lat_seting_phone;
    @ViewInject(R.id.lat_seting_weix)
    LinearLayout lat_seting_weix;
    /**
     * Mirror of the push switch: initData loads it from preferences, clicks flip it, and onDestroy
     * saves it.
     */
    boolean isMessage = true;
    //微信openId
    String wxOpenId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_seting);
        // Injection must come after setContentView so the @ViewInject fields find their views;
        // initData then relies on those fields being set.
        x.view().inject(this);
        initToolBar("设置");
        initData();
    }

    private void initData() {
        lat_seting_weix.setOnClickListener(this);
        lat_seting_passw.setOnClickListener(this);
        lat_seting_phone.setOnClickListener(this);
        tv_seting_quit.setOnClickListener(this);
        rabut_seting_massage.setOnClickListener(this);
        // The phone label comes from the cached user object, not from a server call, so it shows
        // whatever App last stored.
        tv_seting_phone.setText(App.getApp().getUser_2().getTelephone());
        // The cached WeChat data can be null before any getWeiXin response has been saved; in that
        // case the nickname label stays blank.
        if (App.getApp().getWeiXinData() != null) {
            tv_seting_weix.setText(App.getApp().getWeiXinData().getThird_party_nick_name());
        }
        // Restores the switch from preferences and keeps isMessage and the button's checked state
        // in step.
        if (App.getApp().getSPUtils().getMessage()) {
            rabut_seting_massage.setChecked(true);
            isMessage = true;
        } else {
            rabut_seting_massage.setChecked(false);
            isMessage = false;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lat_seting_weix://微信
                // IsWeiXin holds the last getWeiXin, bind or unbind result. It is false until
                // onResume's query answers, so a tap before then starts the bind flow.
                if (IsWeiXin)
                    showUnbundleDialog();
                else
                    WeiXin();
                break;
            case R.id.lat_seting_passw://修改密码
                intent.setClass(this, ActSetingPass.class);
                startActivity(intent);
                break;
            case R.id.lat_seting_phone://修改手机号
                intent.setClass(this, ActSetingPhone.class);
                startActivity(intent);
                break;
            case R.id.tv_seting_quit://退出登录
                showDeleteDialog();
                break;
            // A RadioButton does not uncheck itself when clicked again, so the handler flips
            // isMessage and sets the checked state explicitly to make it act as a toggle.
            case R.id.rabut_seting_massage://消息推送
                if (isMessage) {
                    isMessage = false;
                    rabut_seting_massage.setChecked(false);
                } else {
                    isMessage = true;
                    rabut_seting_massage.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The switch is persisted only here, so a change made on this screen is saved when the
        // activity is destroyed.
        App.getApp().getSPUtils().putMessage(isMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries the binding state each time the screen returns to the foreground, so the
        // bind/unbind choice and wxOpenId follow the server.
        getWeiXin();
    }

    /**
     * 解绑微信提示
     */
    public void showUnbundleDialog() {
        DefaultConfirmDialog confirmDialog = new DefaultConfirmDialog(ActSeting.this, false);
        confirmDialog.setMessage("确定要解除微信绑定？");
        confirmDialog.setLeftButton("取消");
        confirmDialog.setRightButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unbundleWeiXin();
            }
        });
        confirmDialog.show();
    }

    public void unbundleWeiXin() {
        showDialog();
        // Sends the token, the cached phone and wxOpenId. On success, IsWeiXin and the nickname
        // are cleared locally without a fresh query.
        HttpRequest.getRequest().unbundleWeiXin(App.getApp().getTokenId(), App.getApp().getUser_2().getTelephone(), wxOpenId, BaseBean.class,
                new OnHttpRequestCallBack<BaseBean>() {
                    @Override
                    public void onHttpResponse(BaseBean response) {
                        cancelDialog();
                        showToast("微信解绑成功");
                        IsWeiXin = false;
                        tv_seting_weix.setText("");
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

    private void showDeleteDialog() {
        DefaultConfirmDialog confirmDialog = new DefaultConfirmDialog(ActSeting.this, false);
        confirmDialog.setMessage("确定要退出登陆么？");
        confirmDialog.setLeftButton("取消");
        confirmDialog.setRightButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // logout() only queues the server request and ignores its result. Tologin runs at
                // once, so the local session is cleared whether or not the server call succeeds.
                logout();
                Tologin();
            }
        });
        confirmDialog.show();
    }

    public void Tologin() {
        // The order is: IM logout, then null passed to saveApiLoginResult to drop the stored
        // login, then the login screen started with NEW_TASK|CLEAR_TASK so the old back stack is
        // removed and Back cannot return here.
        ImManager.getImManager().imLoginOut();
        App.getApp().saveApiLoginResult(ActSeting.this, null);
        Intent intent = new Intent(ActSeting.this, LoginAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Binding flag shared by onClick, the bind and unbind callbacks, and getWeiXin; it starts
     * false until the server reports a binding.
     */
    private boolean IsWeiXin = false;

    public void WeiXin() {
        // Asks UMShareAPI for the WeChat profile. The result is delivered to authListener, with
        // onActivityResult below handing the returned intent to the SDK.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Reads the profile map by the keys "uid", "name" and "iconurl"; the uid is sent to
            // the server as the openId for binding.
            String uid = data.get("uid");
            String name = data.get("name");
            String iconUrl = data.get("iconurl");

            bindWechat(uid, name, iconUrl);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showToast("取消");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to UMShareAPI so it can finish the authorization started in
        // WeiXin().
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void bindWechat(String openId, final String name, String iconUrl) {
        showDialog();
        HttpRequest.getRequest().bindWechat(App.getApp().getTokenId(), openId, name, iconUrl, BaseBean.class,
                new OnHttpRequestCallBack<BaseBean>() {
                    @Override
                    public void onHttpResponse(BaseBean response) {
                        cancelDialog();
                        showToast("微信绑定成功");
                        // name is final so this callback can show it. getWeiXin is then called
                        // again because only its response supplies wxOpenId, which a later unbind
                        // needs.
                        tv_seting_weix.setText(name);
                        IsWeiXin = true;
                        getWeiXin();
                    }

                    @Override
                    public void onHttpError(int errId, String msg) {
                        cancelDialog();
                    }

                    @Override
                    public void onHttpComplete() {

                    }
                });
    }

    private void logout() {
        HttpRequest.getRequest().logout(App.getApp().getTokenId(), App.getApp().getDeviceToken(), BaseBean.class,
                new OnHttpRequestCallBack() {

                    @Override
                    public void onHttpResponse(BaseBean response) {

                    }

                    @Override
                    public void onHttpError(int errId, String msg) {

                    }

                    @Override
                    public void onHttpComplete() {

                    }
                });
    }

    public void getWeiXin() {
        HttpRequest.getRequest().getWeiXin(App.getApp().getTokenId(), WeiXinBean.class, new OnHttpRequestCallBack<WeiXinBean>() {

            @Override
            public void onHttpResponse(WeiXinBean response) {
                // Stores the whole response in App before checking its data, so App's cached
                // WeChat data follows the server even when no account is bound.
                App.getApp().SaveWeiXinData(response);
                // Null data means no WeChat account is bound; otherwise the third-party id becomes
                // wxOpenId for unbundleWeiXin.
                if (response.getData() != null) {
                    IsWeiXin = true;
                    wxOpenId = response.getData().getThird_party_id();
                } else {
                    IsWeiXin = false;
                }

            }

            @Override
            public void onHttpError(int errId, String msg) {

            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

}
