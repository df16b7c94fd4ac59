/*
 * Turns incoming IM messages into one system notification while the app is in the background. The
 * single instance registers itself with MessageEvent, so update runs for each event. A TIMMessage
 * argument passes a filter, is converted by MessageFactory, summarised, and posted under a fixed
 * id that opens SplashActivity when tapped. Because the id never changes, each notification
 * replaces the previous one, and reset removes it.
 */
package com.norrinix.fjjhshop.imchat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.activity.SplashActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class PushUtil implements Observer {

    private int pushNum = 0;

    /**
     * Fixed id shared by showNotity and reset, so at most one message notification is visible at a
     * time.
     */
    private int pushId = 1;

    /**
     * Created during class initialisation, which is also when the constructor registers with
     * MessageEvent.
     */
    private static PushUtil instance = new PushUtil();

    private PushUtil(){

        MessageEvent.getInstances().addObserver(this);
    }

    public static PushUtil getInstance(){
        return instance;
    }

    public void resetPushNum(){
        pushNum = 0;
    }

    private void showNotity( Context context, String title, CharSequence content, String ticker) {

        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
        // PendingIntent. CLEAR_TOP removes activities above an existing SplashActivity in the task
        // instead of stacking another.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.app_log);
        } else {
            builder.setSmallIcon(R.mipmap.app_log);
        }
        builder.setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis())
                .setChannelId("imfsNotity")
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_log));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8.0 a notification must name an existing channel, so the channel is created
        // before notify. Repeating the call with the same id does not reset the user's settings
        // for that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("imfsNotity", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            builder.setChannelId("imfsNotity");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(pushId, builder.build());
    }

    private void PushNotify(TIMMessage timMessage){
        // isCanshow returns true when the message must not produce a notification.
        if (isCanshow(timMessage)){
            return;
        }
        ChatMessage message = MessageFactory.getMessage(timMessage);
        if (message == null){
            return;
        }
        // For a text "hi" the title is 消息提示 and the ticker is 消息提示:hi.
        CharSequence content = getSummary(message);
        String senderStr = "消息提示";
        String contentStr =  "" + content;
        String ticker = senderStr + ":" + contentStr;
        showNotity(App.getApp(), senderStr, content, ticker);
    }

    /**
     * Suppresses, in this order: null, app in the foreground, conversations other than group or
     * one-to-one, messages sent by this user, groups set to receive without notifying, messages
     * MessageFactory cannot convert, and custom messages other than GOODS_INFO.
     */
    private boolean isCanshow(TIMMessage msg){
        if (msg == null){
            return true;
        }
        if (Foreground.get().isForeground()){
            return true;
        }
        if (msg.getConversation().getType() != TIMConversationType.Group
                && msg.getConversation().getType() != TIMConversationType.C2C){
            //仅仅需要监听群消息和单聊消息
            return true;
        }
        if(msg.isSelf()){
            return true;
        }
        if (msg.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveNotNotify){
            return true;
        }
        ChatMessage message = MessageFactory.getMessage(msg);
        if (message == null){
            return true;
        }
        if (message instanceof CustomMessage){
            CustomMessage.Type type = ((CustomMessage) message).getType();
            if (CustomMessage.Type.GOODS_INFO != type){
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same type dispatch as the conversation summary, but text comes from getSummary as
     * plain text with emoticon codes left in place.
     */
    public CharSequence getSummary(ChatMessage message){
        CharSequence content = "";
        if (message instanceof TextMessage){
            content = showTextMessage((TextMessage) message);
        }else if (message instanceof CustomMessage){
            content = showCustomMessage((CustomMessage) message);
        }else if (message instanceof ImageMessage){
            content = showImageMessage((ImageMessage) message);
        }
        return content;
    }

    public CharSequence showTextMessage(TextMessage message) {
        String str = message.getSummary();
        // The literal string "null" is treated like a missing summary.
        if(str == null || "null".equals(str) || TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str;
        }

    }

    public CharSequence showCustomMessage(CustomMessage message) {
        String content = "";
        JSONObject jsonObject = message.jsonObj;
        if (jsonObject != null){
            String name = jsonObject.optString("name");
            content = "【商品-" + name + "】";
        }
        return content;
    }

    public CharSequence showImageMessage(ImageMessage message){
        String content = "";
        // Assumes the first element is an image element holding at least one image before the
        // label is used.
        if(((TIMImageElem) message.message.getElement(0)).getImageList().size() > 0) {
            content = "【图片】";
        }
        return content;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only TIMMessage arguments from MessageEvent are handled; other observables or arguments
        // are ignored.
        if (o instanceof MessageEvent){
            if (arg instanceof TIMMessage){
                TIMMessage message = (TIMMessage) arg;
                if (message != null){
                    PushNotify(message);
                }
            }
        }
    }

    /**
     * 清空推送记录
     */
    public void reset(){
        // Cancels only the notification posted under pushId; the pushNum counter is reset
        // separately by resetPushNum.
        NotificationManager manager = (NotificationManager) App.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(pushId);
    }
}
