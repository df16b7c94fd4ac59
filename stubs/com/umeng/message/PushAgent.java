/*
 * Stand-in for com.umeng.message.PushAgent, the Umeng push client, a push service that cannot run
 * here: it registers this install with a device token of its own making and hands each delivered
 * push to the registered UmengMessageService as an Intent whose "body" extra is the message JSON.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private Class<? extends UmengMessageService> serviceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /** Hands the device token of this install to the callback, on the main Looper. */
    public void register(final IUmengRegisterCallback callback) {
        final String token = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getString("token", UUID.randomUUID().toString());
        context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).edit().putString("token", token).apply();
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
    }

    public void onAppStart() {
    }

    /** Delivers one push: starts the registered service with the message JSON as "body". */
    public void deliver(String body) {
        if (serviceClass != null) {
            context.startService(new Intent(context, serviceClass).putExtra("body", body));
        }
    }
}
