package com.norrinix.fjjhshop.utils;

import android.content.Intent;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.activity.LoginAct;
import com.norrinix.fjjhshop.imchat.ImManager;

/**
 * Handles a reply whose token the server no longer knows: the session is cleared as on logging out
 * and LoginAct opens in a cleared task.
 */
public class TokenDeal {
    private static TokenDeal instance;

    public static TokenDeal getInstance() {
        if (instance == null) {
            instance = new TokenDeal();
        }
        return instance;
    }

    public void onTokenErr() {
        App app = App.getApp();
        ImManager.getImManager().imLoginOut();
        app.saveApiLoginResult(app, null);
        ToastUtils.showBottomStaticShortToast(app, "登录已失效，请重新登录");
        Intent intent = new Intent(app, LoginAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }
}
