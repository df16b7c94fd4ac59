/*
 * Base activity that the screens extend to share lifecycle behaviour. On creation it reports app
 * start to the push agent, registers itself with AppManger and sets up a dark-font status bar.
 * Resume and pause are forwarded to the analytics agent. Subclasses call initToolBar after
 * setContentView, because it looks up the title views in the already inflated layout. One loading
 * dialog is created lazily by showDialog and dismissed by cancelDialog, which onDestroy also
 * calls.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.dialog.LoadingDialog2;
import com.norrinix.fjjhshop.dialog.SelectDialog;
import com.norrinix.fjjhshop.utils.AppManger;
import com.norrinix.fjjhshop.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

public class BaseAct extends AppCompatActivity {

    //标题栏布局
    protected Toolbar toolbar;

    //标题
    private TextView tvTitle;

    //返回键
    private ImageView title_brack;

    //分享键
    private ImageView title_share;


    //是否标题是否需要更多 第一个是标题,第二个是 右边能否能见
    private boolean haveMenu;

    /**
     * Kept as a field so that onDestroy can release the same ImmersionBar instance that onCreate
     * initialised.
     */
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        AppManger.getInstance().addActivity(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.3f).flymeOSStatusBarFontColor(R.color.black).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy, while the activity window it was
        // built on still exists.
        cancelDialog();
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }


    /**
     * 继承 base 自动拥有了标题栏
     *
     * @param title 标题
     */
    protected void initToolBar(String title) {
        initToolBar(title, false);
    }

    /**
     * Requires a layout containing title_brack, title_share and tvTitle; if it is called before
     * setContentView, findViewById returns null and setText throws. Calling it again re-fetches
     * the views, replaces the title and re-registers the back listener, so subclasses can call it
     * repeatedly to change the title.
     */
    protected void initToolBar(final String title, boolean haveMenu) {
        this.haveMenu = haveMenu;
        title_brack = (ImageView) findViewById(R.id.title_brack);
        title_share = (ImageView) findViewById(R.id.title_share);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        title_brack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (haveMenu) {
            title_share.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the share icon's space in the toolbar layout.
            title_share.setVisibility(View.INVISIBLE);
        }
    }


    public void showToast(CharSequence msg) {
        // msg must not be null because toString is called on it. An empty message shows no toast.
        if (!TextUtils.isEmpty(msg.toString())) {
            ToastUtils.showBottomStaticShortToast(this, msg.toString());
        }
    }

    private boolean fastClick() {
        long lastClick = 0;
        if (System.currentTimeMillis() - lastClick <= 1000) {
            return false;
        }
        lastClick = System.currentTimeMillis();
        return true;
    }

    /**
     * 打开弹窗
     *
     * @param listener 监听事件
     */
    public SelectDialog setDialog(SelectDialog.SelectDialogListener listener) {
        SelectDialog dialog = new SelectDialog(this, listener);
        // The dialog is not shown once the activity is finishing, but it is still built and
        // returned.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 打开弹窗
     *
     * @param listener 监听事件
     * @param item     自己的 name 设置
     */
    public SelectDialog setDialog(SelectDialog.SelectDialogListener listener, List<String> item) {
        SelectDialog dialog = new SelectDialog(this, listener, item);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    private LoadingDialog2 dialog;

    protected void showDialog() {
        // Created on first use and reused by later calls, so cancelDialog and onDestroy always
        // deal with this one instance.
        if (dialog == null) {

            dialog = new LoadingDialog2(BaseAct.this);

        }
        // Cancelling first means a call made while the dialog is already visible simply shows it
        // again, rather than stacking a second dialog.
        dialog.cancel();
        dialog.show();
    }

    protected void cancelDialog() {

        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // After any activity stops, the shared App instance is checked; the wasBackground flag is
        // set only when no part of the app is in the foreground.
        if (!App.getApp().isAppOnForeground()) {
            // app 进入后台，记录当前已经进入后台
            App.getApp().wasBackground = true;
        }
    }


}
