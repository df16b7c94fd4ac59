/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose served build lacks members the app
 * calls and whose native library does not load here. It keeps the logged-in user's conversations
 * in memory; TIMRelay carries the messages through the vendor API replacement, so that a message
 * sent is stored there for its peer and one stored there for this user arrives here.
 */
package com.tencent.imsdk;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/** A message that arrived while the app was in the background. */
public class TIMOfflinePushNotification {
    private final String title;
    private final String content;

    public TIMOfflinePushNotification(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    public void doNotify(Context context, int iconId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(title.hashCode(), new NotificationCompat.Builder(context, "im")
                .setSmallIcon(iconId).setContentTitle(title).setContentText(content).setAutoCancel(true).build());
    }
}
