/*
 * Runs the app's IM session: it registers SDK listeners, logs in with the identifier and signature
 * cached in shared preferences, fetches new credentials from the server when needed, and sets
 * profile and offline-push options after login. Credentials go from getImLoginInfo through
 * saveImInfo into preferences, and toLogins later reads the same keys. imLogin rebuilds the user
 * config before each login so listeners are attached first. Login writes "1" or "0" under
 * isImlogin, and logout blanks the credential keys, which toLogins then treats as absent. One
 * lazily created instance is shared through getImManager.
 */
package com.norrinix.fjjhshop.imchat;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.bean.SelfImData;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.ArrayList;
import java.util.List;

public class ImManager {

    private static ImManager manager;

    /**
     * Created on the first call and reused afterwards.
     */
    public static ImManager getImManager() {
        if(manager==null){
            manager=new ImManager();
        }
        return manager;
    }

    private ImManager() {
    }

    String  tag = "im_";
    /**
     * 初始化
     */
    public void initTIMUserConfig() {
        TIMUserConfig userConfig = new TIMUserConfig();

        // Being forced offline fetches new credentials from the server, while an expired signature
        // retries login with the cached ones.
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                getImLoginInfo();
                Log.d(tag, "receive force offline message");
            }

            @Override
            public void onUserSigExpired() {
                //票据过期，需要重新登录
                Log.d(tag,"需要重新登录");
                toLogins();
            }
        }).setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                // Each reconnect logs in again with the stored credentials, if any are stored.
                toLogins();
            }

            @Override
            public void onDisconnected(int code, String desc) {

            }

            @Override
            public void onWifiNeedAuth(String name) {

            }
        });

        //设置刷新监听
        RefreshEvent.getInstances().init(userConfig);
        //消息监听初始化
        userConfig = MessageEvent.getInstances().init(userConfig);
        // The config returned by MessageEvent.init is the one registered, after the refresh helper
        // has also been given it.
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    /**
     * 使用本地保存的账号信息登录im
     */
    public void toLogins() {
        String identifier= App.getApp().getSPUtils().getString("identifier");
        String sig=App.getApp().getSPUtils().getString("sig");
        // Both values are needed; after logout they are empty strings, so nothing happens.
        if(!TextUtils.isEmpty(identifier)&&!TextUtils.isEmpty(sig)){
            imLogin(identifier, sig);
        }
    }


    /**
     * 登录im
     *
     * @param identifier
     * @param usesrig
     */
    public void imLogin(String identifier, String usesrig) {
        // Listeners are re-registered before each login attempt, including retries started by the
        // listeners themselves.
        initTIMUserConfig();
        TIMManager.getInstance().login(
                identifier,
                usesrig,
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        App.getApp().getSPUtils().putString("isImlogin", "0");
                    }

                    @Override
                    public void onSuccess() {
                        // Push sound and login flag are set only on success; failure just records
                        // "0".
                        setOffSettings();
                        App.getApp().getSPUtils().putString("isImlogin", "1");
                        String identifierNick= App.getApp().getSPUtils().getString("identifierNick");
                        String header=App.getApp().getSPUtils().getString("header");
                        // The profile is pushed only when both nickname and avatar are cached, so
                        // a partial profile is never sent.
                        if(!TextUtils.isEmpty(identifierNick)&&!TextUtils.isEmpty(header)){
                                setModifyProfile(identifierNick, header);
                        }
                    }
                }
        );
    }
    /**
     * 设置消息通知铃声
     */
    public void setOffSettings(){
            TIMOfflinePushSettings mOfflinePushSettings=new TIMOfflinePushSettings();
            mOfflinePushSettings.setEnabled(true);
            // Single and group chats both use the same packaged resource, referenced by numeric id
            // in an android.resource URI under this app's package.
            mOfflinePushSettings.setC2cMsgRemindSound(Uri.parse("android.resource://" +
                    App.getApp().getPackageName() + "/2131492864"));
            mOfflinePushSettings.setGroupMsgRemindSound(Uri.parse("android.resource://" +
                    App.getApp().getPackageName() + "/2131492864"));
            TIMManager.getInstance().setOfflinePushSettings(mOfflinePushSettings);
    }


    /**
     * 获取im登录信息
     */
    public void getImLoginInfo() {
        // The app token authorizes the request; the response carries the SDK identifiers and
        // signature.
        HttpRequest.getRequest().getImAccountInfo(App.getApp().getTokenId(), SelfImData.class,
                new OnHttpRequestCallBack<SelfImData>() {
            @Override
            public void onHttpResponse(SelfImData resultData) {
                // A response without data is ignored and no login is attempted.
                if(resultData.getData() != null){
                    saveImInfo(resultData.getData());
                    // Credentials are cached before logging in, so later toLogins calls reuse
                    // them.
                    imLogin(resultData.getData().identifier, resultData.getData().userSig);
                }
            }
            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int errorType, String msg) {

            }
        });
    }

    /**
     * 保存im信息
     * @param data
     */
    private void saveImInfo(SelfImData data){
        // Both getInstance calls run only for their side effects; the results are discarded.
        PushUtil.getInstance();
        MessageEvent.getInstances();
        App.getApp().getSPUtils().putString("sdkAppID", data.sdkAppID);
        App.getApp().getSPUtils().putString("accountType", data.accountType);
        App.getApp().getSPUtils().putString("identifier", data.identifier);
        App.getApp().getSPUtils().putString("identifierNick", data.identifierNick);
        App.getApp().getSPUtils().putString("header", data.header);
        App.getApp().getSPUtils().putString("sig", data.userSig);
    }
    /**
     * 移除im信息
     */
    private void removeImInfo(){
        // Keys are blanked with empty strings rather than removed; the isEmpty checks in toLogins
        // and imLogin treat them as missing.
        App.getApp().getSPUtils().putString("sdkAppID", "");
        App.getApp().getSPUtils().putString("accountType", "");
        App.getApp().getSPUtils().putString("identifier", "");
        App.getApp().getSPUtils().putString("identifierNick", "");
        App.getApp().getSPUtils().putString("header", "");
        App.getApp().getSPUtils().putString("sig", "");
    }

    /**
     * 注销登录im
     */
    public void imLoginOut() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }
            @Override
            public void onSuccess() {
                // Cached credentials are cleared only after the SDK confirms logout; on error they
                // remain.
                removeImInfo();
            }
        });
    }

    /**
     * 个人信息赋值im
     * @param nickname
     * @param faceUrl
     */
    public void setModifyProfile(String nickname, String faceUrl) {
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        param.setNickname(nickname);
        param.setFaceUrl(faceUrl);
        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
            @Override
            public void onSuccess() {
                Log.e(tag, "modifyProfile succ");
            }
            @Override
            public void onError(int code, String desc) {
                Log.e(tag, "modifyProfile failed: " + code + " desc" + desc);
            }
        });
    }

    /**
     * Receives one profile, or null when the id was empty, the lookup failed or no profile came
     * back.
     */
    interface UsersProfileListener {
        void userBack(TIMUserProfile timUserProfile);
    }
    

    /**
     * 获取用户信息
     * @param identifier
     */
    public void getUsersProfile(String identifier, final UsersProfileListener userback) {
        // An empty id never reaches the SDK; the listener gets null at once.
        if (!TextUtils.isEmpty(identifier)) {
            List<String> idlist = new ArrayList<String>();
            idlist.add(identifier);
            getUsersProfileList(idlist, userback);
        } else {
            if (userback != null) userback.userBack(null);
        }
    }
    /**
     * 获取用户信息列表
     * @param ids
     * @param userback
     */
    public void getUsersProfileList(List<String> ids, final UsersProfileListener userback) {
        TIMFriendshipManager.getInstance().getUsersProfile(ids, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                if (userback != null) userback.userBack(null);
            }
            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                TIMUserProfile userProfile = null;
                // Only the first profile is returned; a null or empty result throws here, the
                // exception is swallowed, and the listener gets null.
                try {
                    userProfile = result.get(0);
                }catch (Exception e){}
                if (userback != null) userback.userBack(userProfile);
            }
        });
    }
    /**
     * 删除会话
     */
    public boolean deleteConversation(String userID) {
        // Deletes only a one-to-one conversation with this user and returns the SDK's boolean
        // result.
        return TIMManagerExt.getInstance().deleteConversation(TIMConversationType.C2C, userID);
    }
}
