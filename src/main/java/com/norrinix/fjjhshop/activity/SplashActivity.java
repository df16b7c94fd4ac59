/*
 * Launch screen that keeps any push target from the start intent, checks notification and runtime
 * permissions, and starts the IM login. After the permission step, initData picks the next screen
 * and posts it to a handler with a 3000 ms delay. Logged-in users whose authentication status is
 * "20" and who have vendor info register their device token and go to MainAct. Everyone else goes
 * to LoginAct.
 */
package com.norrinix.fjjhshop.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.imchat.ImManager;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.Constent;
import com.norrinix.fjjhshop.utils.NotificationsUtils;
import com.norrinix.fjjhshop.utils.PermissionUtil;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends AppCompatActivity{
     /**
      * Handler message codes: GO_HOME opens MainAct and GO_GUIDE opens LoginAct.
      */
     private static final int GO_HOME = 1000;
     private static final int GO_GUIDE = 1001;

     /**
      * Runtime permissions requested on API 23 and above with request code 1.
      */
     String[] mPermissionList = new String[]{
             Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA
     };

     @Override
     @RequiresApi(api = 19)
     protected void onCreate(@Nullable Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.act_start);
          getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏
          // A push tapped after the app fully exited carries its own screen, which a later push
          // must not replace.
          if (getIntent().hasExtra("UpushType")) {
               Constent.UpushType = getIntent().getStringExtra("UpushType");
               Constent.UpushId = getIntent().getStringExtra("UpushId");
          }
          Notificati();  //通知权限
          ImManager.getImManager().toLogins();
     }

     @Override
     public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
               @NonNull int[] grantResults) {
          super.onRequestPermissionsResult(requestCode, permissions, grantResults);
          // initData runs for request code 1 whatever the grant results are, so routing goes on
          // even if permissions are refused.
          if (requestCode == 1) {
               initData();
          }
     }

     public void initData(){
          // No user or token leads to login. Otherwise authentication status "20" plus vendor info
          // leads to home, and anything else leads to login. Every path waits 3000 ms.
          if (App.getApp().getUser_2() == null || TextUtils.isEmpty(App.getApp().getTokenId())) {
               mHandler.sendEmptyMessageDelayed(GO_GUIDE, 3000);
          } else {
               if (!TextUtils.isEmpty(App.getApp().getAuthenticationStatus())) {
                    if (App.getApp().getAuthenticationStatus().equals("20")) {
                         if (App.getApp().isHasVendorInfo()) {
                              // The device-token registration is fired only on the home path, and
                              // its result is not awaited.
                              register();
                              mHandler.sendEmptyMessageDelayed(GO_HOME, 3000);
                         } else {
                              mHandler.sendEmptyMessageDelayed(GO_GUIDE, 3000);
                         }
                    } else {
                         mHandler.sendEmptyMessageDelayed(GO_GUIDE, 3000);
                    }
               } else {
                    mHandler.sendEmptyMessageDelayed(GO_GUIDE, 3000);
               }
          }

     }

     public void goHome(){
          startActivity(new Intent(SplashActivity.this, MainAct.class));
          // Finishing means back from the next screen does not return to the splash.
          finish();
     }


     public void goLogin(){
          startActivity(new Intent(SplashActivity.this, LoginAct.class));
          finish();
     }

     /**
      * Created with the default constructor during construction, so it handles messages on the
      * main thread.
      */
     private Handler mHandler = new Handler() {
          @Override
          public void handleMessage(Message msg) {
               switch (msg.what) {
                    case GO_HOME:
                         goHome();
                         break;
                    case GO_GUIDE:
                         goLogin();
                         break;
               }
               super.handleMessage(msg);
          }
     };

     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
               // Consuming back keeps the user from leaving the splash before it navigates.
               return true;
          }
          return super.onKeyDown(keyCode, event);
     }

     @Override
     protected void onResume() {
          super.onResume();
          // Umeng analytics session tracking, paired with onPause.
          MobclickAgent.onResume(this);
     }

     @Override
     protected void onPause() {
          super.onPause();
          MobclickAgent.onPause(this);
     }



     public void register() {
          // Sends the token id and device token; every callback is empty, so failures go
          // unnoticed.
          HttpRequest.getRequest().register(App.getApp().getTokenId(), App.getApp().getDeviceToken(), BaseBean.class, new OnHttpRequestCallBack() {
               @Override
               public void onHttpResponse(BaseBean msg) {

               }

               @Override
               public void onHttpError(int errorNo, String strMsg) {

               }

               @Override
               public void onHttpComplete() {

               }
          });
     }


     @RequiresApi(api = 19)
     public void Notificati(){
          // With notifications off, the dialog path also runs the permission step. Otherwise, on
          // API 23 and above, initData runs at once when registerPermission returns true, and
          // waits for onRequestPermissionsResult when it returns false.
          if (!NotificationsUtils.isNotificationEnabled(this)) { //未开启通知权限时提示用户
               showDialogTipUserRequestPermission();
          } else {
               if (Build.VERSION.SDK_INT >= 23) { //6.0才用动态权限
                    if (PermissionUtil.registerPermission(this, mPermissionList, 1)) {
                         initData();
                    }
               } else {
                    initData();
               }
          }
     }

     private void showDialogTipUserRequestPermission() {
          // The dialog cannot be dismissed by back or an outside tap. show() does not block, so
          // the permission step below runs straight away, whichever button is later pressed.
          new AlertDialog.Builder(this)
                  .setTitle("通知权限")
                  .setMessage("检测到您没有打开通知权限，是否去打开")
                  .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                            // Opens the general system settings screen, not the app's notification
                            // page.
                            Intent intent = new Intent("android.settings.SETTINGS");//打开系统设置
                            startActivity(intent);
                       }
                  })
                  .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {

                       }
                  }).setCancelable(false).show();

          // Same permission step as in Notificati, so routing goes ahead even when notifications
          // stay off.
          if (Build.VERSION.SDK_INT >= 23) {
               if (PermissionUtil.registerPermission(this, mPermissionList, 1)) {
                    initData();
               }
          } else {
               initData();
          }
     }
}
