/*
 * Receives push messages from the Umeng SDK, turns each JSON body into a PushMessageBean and, when
 * the stored preference allows messages, posts a system notification for it. onMessage parses the
 * body, getPendingIntent picks the screen a tap opens from the message type and the app's state,
 * and showNotifcation builds and posts the notification with that PendingIntent. Pushes that
 * arrive after the app has fully exited open SplashActivity instead, with the message type and id
 * written to the static Constent.UpushType and Constent.UpushId fields and copied into the intent
 * extras.
 */
package com.norrinix.fjjhshop.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.activity.ActCommodityAdmin;
import com.norrinix.fjjhshop.activity.ActCommodityDetailsCompile;
import com.norrinix.fjjhshop.activity.ActMessage;
import com.norrinix.fjjhshop.activity.ActOrderDetails;
import com.norrinix.fjjhshop.activity.ActSettleRecord;
import com.norrinix.fjjhshop.activity.LoginAct;
import com.norrinix.fjjhshop.activity.MyWineCurrencyActivity;
import com.norrinix.fjjhshop.activity.SplashActivity;
import com.norrinix.fjjhshop.bean.PushMessageBean;
import com.norrinix.fjjhshop.utils.Constent;
import com.umeng.message.UmengMessageService;

import java.util.Random;

public class FjjhNotificationService extends UmengMessageService {
    /**
     * Holds the last parsed push and is overwritten on every onMessage call; the helper methods
     * get the bean as a parameter and do not read this field.
     */
    PushMessageBean baseBean;
    @Override
    public void onMessage(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        // The raw "body" extra is passed through App.formatErrorServiceMsg before fastjson maps it
        // onto PushMessageBean; a null result skips the notification below.
        baseBean = JSONObject.parseObject(App.getApp().formatErrorServiceMsg(body),PushMessageBean.class);
        // Notifications are shown only while the getMessage() preference is true; otherwise the
        // parsed push is dropped with no further action.
        if (App.getApp().getSPUtils().getMessage()){
            if (baseBean !=null){
                // Building the PendingIntent also writes the Constent push fields, so they change
                // when the push arrives, not when it is tapped.
                showNotifcation(context,baseBean,getPendingIntent(context,baseBean));
            }
        }
    }

    /**
     * 创建通知对象，并在通知被点击的时候创建具体的pending对象
     *
     */
    private PendingIntent getPendingIntent(Context context, PushMessageBean baseBean) {
        Intent mIntent = new Intent();
        // Each known type follows the same three-way split: app in the foreground, app in the
        // background (App.wasBackground true), or app fully exited. The first two open the target
        // screen directly and clear UpushType; the exited case opens SplashActivity and records
        // the type in Constent. An empty msgType skips every branch and leaves the intent without
        // a target class.
        if (!TextUtils.isEmpty(baseBean.getExtra().getMsgType())){
            // A new order opens ActOrderDetails with the push id as the "orderId" extra.
            if (baseBean.getExtra().getMsgType().equals("OrderInfoPromise")){//接单
                if (App.getApp().isAppOnForeground()){//前台
                    mIntent.setClass(FjjhNotificationService.this, ActOrderDetails.class);
                    mIntent.putExtra("orderId",baseBean.getExtra().getId());
                    Constent.UpushType="";
                }else {
                    // Not in the foreground but with wasBackground set, the process is still
                    // running, so the detail screen opens directly, the same as in the foreground
                    // case.
                    if (App.getApp().wasBackground) {//后台
                        mIntent.setClass(FjjhNotificationService.this, ActOrderDetails.class);
                        mIntent.putExtra("orderId",baseBean.getExtra().getId());
                        Constent.UpushType="";
                    }else {//彻底退出
                        mIntent.setClass(FjjhNotificationService.this, SplashActivity.class);
                        // Order pushes (OrderInfoPromise and OrderInfoRefund) store "OrderInfo"
                        // plus the id instead of an "orderId" extra. The splash intent carries
                        // both, so SplashActivity sets them again from the notification tapped.
                        Constent.UpushType="OrderInfo";
                        Constent.UpushId=baseBean.getExtra().getId();
                    }
                }
            }else if (baseBean.getExtra().getMsgType().equals("OrderInfoRefund")){ //退款
                if (App.getApp().isAppOnForeground()){//前台
                    mIntent.setClass(FjjhNotificationService.this, ActOrderDetails.class);
                    mIntent.putExtra("orderId",baseBean.getExtra().getId());
                    Constent.UpushType="";
                }else {
                    if (App.getApp().wasBackground) {//后台
                        mIntent.setClass(FjjhNotificationService.this, ActOrderDetails.class);
                        mIntent.putExtra("orderId",baseBean.getExtra().getId());
                        Constent.UpushType="";
                    }else {//彻底退出
                        mIntent.setClass(FjjhNotificationService.this, SplashActivity.class);
                        Constent.UpushType="OrderInfo";
                        Constent.UpushId=baseBean.getExtra().getId();
                    }
                }
            }else if (baseBean.getExtra().getMsgType().equals("GoodsVerifyFail")){//审核失败
                // A failed review opens ActCommodityAdmin with "type" set to 1 and no id; the
                // exited case records only the type, so UpushId keeps whatever an earlier push
                // left there.
                if (App.getApp().isAppOnForeground()){//前台
                    mIntent.setClass(FjjhNotificationService.this, ActCommodityAdmin.class);
                    mIntent.putExtra("type",1);
                    Constent.UpushType="";
                }else {
                    if (App.getApp().wasBackground) {//后台
                        mIntent.setClass(FjjhNotificationService.this, ActCommodityAdmin.class);
                        mIntent.putExtra("type",1);
                        Constent.UpushType="";
                    }else {//彻底退出
                        mIntent.setClass(FjjhNotificationService.this, SplashActivity.class);
                        Constent.UpushType="GoodsVerifyFail";
                    }
                }
            }else if (baseBean.getExtra().getMsgType().equals("GoodsVerifyOk")){//审核完成
                // A passed review opens ActCommodityDetailsCompile keyed by "goodsId"; on a cold
                // start the id goes into UpushId and the type is GoodsVerifyOk.
                if (App.getApp().isAppOnForeground()){//前台
                    mIntent.setClass(FjjhNotificationService.this, ActCommodityDetailsCompile.class);
                    mIntent.putExtra("goodsId",baseBean.getExtra().getId());
                    Constent.UpushType="";
                }else {
                    if (App.getApp().wasBackground) {//后台
                        mIntent.setClass(FjjhNotificationService.this, ActCommodityDetailsCompile.class);
                        mIntent.putExtra("goodsId",baseBean.getExtra().getId());
                        Constent.UpushType="";
                    }else {//彻底退出
                        mIntent.setClass(FjjhNotificationService.this, SplashActivity.class);
                        Constent.UpushId=baseBean.getExtra().getId();
                        Constent.UpushType="GoodsVerifyOk";
                    }
                }
            }else if (baseBean.getExtra().getMsgType().equals("SysNotice")){//系统公告
                // System notices, like the settlement pushes in the next branch, open a screen
                // with no id extra; only the exited case sets a non-empty type.
                if (App.getApp().isAppOnForeground()){//前台
                    Constent.UpushType="";
                    mIntent.setClass(FjjhNotificationService.this, ActMessage.class);
                }else {
                    if (App.getApp().wasBackground) {//后台
                        Constent.UpushType="";
                        mIntent.setClass(FjjhNotificationService.this, ActMessage.class);
                    }else {//彻底退出
                        mIntent.setClass(FjjhNotificationService.this, SplashActivity.class);
                        Constent.UpushType="SysNotice";
                    }
                }
            }else if (baseBean.getExtra().getMsgType().equals("SettleInfo")){//结算成功
                if (App.getApp().isAppOnForeground()){//前台
                    Constent.UpushType="";
                    mIntent.setClass(FjjhNotificationService.this, ActSettleRecord.class);
                }else {
                    if (App.getApp().wasBackground) {//后台
                        Constent.UpushType="";
                        mIntent.setClass(FjjhNotificationService.this, ActSettleRecord.class);
                    }else {//彻底退出
                        mIntent.setClass(FjjhNotificationService.this, SplashActivity.class);
                        Constent.UpushType="SettleInfo";
                    }
                }
            }else if(baseBean.getExtra().getMsgType().equals("AccountVerify")){ //注册审核通过
                // The type is cleared before branching, so a start through SplashActivity carries
                // an empty UpushType. Unlike the branches above, background and exited are not
                // told apart; in the foreground the tap goes straight to LoginAct.
                Constent.UpushType="";
                if (!App.getApp().isAppOnForeground()){//非前台
                    mIntent.setClass(FjjhNotificationService.this, SplashActivity.class);
                }else {
                    mIntent.setClass(FjjhNotificationService.this, LoginAct.class);//跳转到登录
                }
            }else if(baseBean.getExtra().getMsgType().equals("VendorAttend")){ //到账通知
                // Same pattern as AccountVerify, with MyWineCurrencyActivity as the foreground
                // target.
                Constent.UpushType="";
                if (!App.getApp().isAppOnForeground()){//非前台
                    mIntent.setClass(FjjhNotificationService.this, SplashActivity.class);
                }else {
                    mIntent.setClass(FjjhNotificationService.this, MyWineCurrencyActivity.class);//跳转到我的酒币
                }
            }else {//其他
                // Other types get a target only when the app is not in the foreground; in the
                // foreground the intent keeps no class and UpushType keeps its previous value.
                if (!App.getApp().isAppOnForeground()){//非前台
                    Constent.UpushType="";
                    mIntent.setClass(FjjhNotificationService.this, SplashActivity.class);
                }
            }
        }
        // Spreads request codes so two notifications seldom share a PendingIntent; with an equal
        // intent and the same code, FLAG_UPDATE_CURRENT would replace the older one's extras.
        // Example: a Math.random() of 0.5 gives 0.5*899999+1000 = 450999.5, rounded to 451000,
        // plus 1 is 451001; the full range is 1001 to 901000.
        int requestCode = (int) (Math.round(Math.random()*(999999-100000)+1000)+1);  //随机请求码
        // The Constent values are copied here, so the extras keep this push's values even if a
        // later push rewrites the static fields before the tap. Only the order and GoodsVerifyOk
        // exit branches write UpushId, so other pushes carry whatever id it last held.
        mIntent.putExtra("UpushType", Constent.UpushType).putExtra("UpushId", Constent.UpushId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    //Android 8.0 及以上需要创建通知渠道
    private void showNotifcation(Context context, PushMessageBean baseBean, PendingIntent intent) {

        // From Android 8.0 a notification needs a channel; it is created on every push, and
        // creating an existing channel id again does not change its importance.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("PUSH_NOTIFY_ID","PUSH_NOTIFY_NAME", NotificationManager.IMPORTANCE_HIGH);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            Notification.Builder builder = new Notification.Builder(context,"PUSH_NOTIFY_ID");
            // Title and text come from the bean's body part; auto-cancel removes the notification
            // on tap, and the light blinks blue for 2000 ms on and 1000 ms off.
            builder.setContentTitle(baseBean.getBody().getTitle()).setContentText(baseBean.getBody().getText())
                    .setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.app_log)
                    .setContentIntent(intent).setAutoCancel(true)
                    .setLights(Color.BLUE, 2000, 1000);

            // A random notification id makes each push add a new entry instead of replacing the
            // previous one.
            manager.notify(new Random().nextInt(),builder.build());
        } else {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //8.0以下需要自定义通知
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            // Appending "" to the text turns a null text into the string "null" before it reaches
            // the builder.
            Notification notification = mBuilder
                    .setContentTitle(baseBean.getBody().getTitle())
                    .setContentText(baseBean.getBody().getText() + "")
                    .setSmallIcon(R.mipmap.app_log)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(intent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setLights(Color.BLUE, 2000, 1000).build();
            notification.defaults |= Notification.DEFAULT_SOUND;
            // 设置通知默认方式(声音、震动、闪屏),此处为以上都设置
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            // DEFAULT_ALL already contains the sound and vibrate flags set above, so after this
            // line every default flag is set.
            notification.defaults |= Notification.DEFAULT_ALL;
            mNotificationManager.notify(new Random().nextInt(), notification);
        }

    }
}
