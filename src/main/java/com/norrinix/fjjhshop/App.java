/*
 * Application class that sets up the app's third-party SDKs when the process starts and holds
 * session and shop state for the whole app. onCreate initializes the Umeng base library first. It
 * then sets the WeChat keys, xUtils and push registration, the shared OkHttp client, the image
 * picker and the Tencent IM SDK, and finally publishes itself through getApp. The setters for
 * token, user, ids, authentication status, vendor flag and device token also persist each value
 * through SPUtils preferences, and their getters read those preferences, directly or as a
 * fallback. Vendor, WeChat and goods-type data live only in memory, and saveApiLoginResult spreads
 * one login response over the persisting setters.
 */
package com.norrinix.fjjhshop;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.fjjhshop.bean.GoodsTypeBean;
import com.norrinix.fjjhshop.bean.UserBean;
import com.norrinix.fjjhshop.bean.VendorBaan;
import com.norrinix.fjjhshop.bean.VendorDataBean;
import com.norrinix.fjjhshop.bean.WeiXinBean;
import com.norrinix.fjjhshop.bean.WeiXinData;
import com.norrinix.fjjhshop.bean.api.ApiLoginResult;
import com.norrinix.fjjhshop.imchat.Foreground;
import com.norrinix.fjjhshop.service.FjjhNotificationService;
import com.norrinix.fjjhshop.urls.Urls;
import com.norrinix.fjjhshop.utils.OssUpLoadFileUtil;
import com.norrinix.fjjhshop.utils.SPUtils;
import com.norrinix.fjjhshop.viewmodel.PicassoImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import org.xutils.x;

public class App extends MultiDexApplication {
    /**
     * Written by setDeviceToken; getDeviceToken ignores it and reads the stored preference
     * instead.
     */
    public String deviceToken;
    public OssUpLoadFileUtil instance;

    public String getDeviceToken() {
        // A missing or empty "deviceToken" preference yields "", so callers never receive null.
        return (TextUtils.isEmpty(getSPUtils().getString("deviceToken"))) ? "" : getSPUtils().getString("deviceToken");
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        getSPUtils().putString("deviceToken", deviceToken);
    }

    public String authenticationStatus;//认证状态
    /**
     * The field is only written; this getter returns the value last persisted through
     * puthasStatus, so the status survives a process restart.
     */
    public String getAuthenticationStatus() {
        return getSPUtils().getauthenticationStatus();
    }

    public void setAuthenticationStatus(String authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
        getSPUtils().puthasStatus(authenticationStatus);
    }

    public boolean hasVendorInfo=false;
    /**
     * Like the authentication status, the answer comes from preferences, not from the
     * hasVendorInfo field.
     */
    public boolean isHasVendorInfo() {
        return getSPUtils().getVendorInfo();
    }

    public void setHasVendorInfo(boolean hasVendorInfo) {
        this.hasVendorInfo = hasVendorInfo;
        getSPUtils().puthasVendorInfo(hasVendorInfo);
    }

    private UserBean user;

    /**
     * putBookBean persists the user so getUser_2 can restore it when the in-memory reference is
     * gone.
     */
    public void setUser(UserBean user) {
        this.user = user;
        getSPUtils().putBookBean(user);
    }

    /**
     * Prefers the cached reference and falls back to the copy that setUser stored, for example
     * after the process was restarted.
     */
    public UserBean getUser_2() {
        if (user == null) {
            return getSPUtils().getBookBean();
        }
        return user;
    }

    /**
     * Assigned in onCreate only after the SDK, HTTP and picker setup, so getApp returns null to
     * code that runs before that step.
     */
    private static App app;


    private WeiXinData weiXinData;

    public WeiXinData getWeiXinData() {
        return weiXinData;
    }

    public void setWeiXinData(WeiXinData weiXinData) {
        this.weiXinData = weiXinData;
    }

    /**
     * Kept in memory only; saveApiVend sets it, and a new process starts with null.
     */
    private VendorDataBean vendorData;
    /**
     * Cached session ids and token; their getters treat null or empty as not cached and read
     * SPUtils instead.
     */
    private String userId;
    private String tokenId;
    private SPUtils spUtils;
    public String userDataId;

    public VendorDataBean getVendorData() {
        return vendorData;
    }

    public void setVendorData(VendorDataBean vendorData) {
        this.vendorData = vendorData;
    }

    /**
     * Memory only, and null when the last SaveGoodsTypeData call received null or an empty list.
     */
    public List<GoodsTypeBean.GoodsTypeData> GoodsTypeData;

    public List<GoodsTypeBean.GoodsTypeData> getGoodsTypeData() {
        return GoodsTypeData;
    }

    public void setGoodsTypeData(List<GoodsTypeBean.GoodsTypeData> goodsTypeData) {
        GoodsTypeData = goodsTypeData;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, 1, "YOUR_UMENG_APP_KEY");//初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用此初始化接口
        inItView();
        Foreground.init(this);
        initOkHttp();
        InitImagePicker();
        app = this;
        setCamera();
        initIm();
        // Replaces any instance that getSPUtils created on demand earlier during startup.
        spUtils = new SPUtils(this);
        instance = new OssUpLoadFileUtil(this);
    }

    /**
     * The offline-push listener is registered only in the main process, but the IM SDK is
     * initialized in every process that creates the App.
     */
    private void initIm() {
        //初始化SDK基本配置
        if (MsfSdkUtils.isMainProcess(this)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    // Only notifications whose group option is ReceiveAndNotify are shown; any
                    // other option produces no notification.
                    if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        //消息被设置为需要提醒
                        notification.doNotify(getApplicationContext(), R.mipmap.ic_launcher);
                    }
                }
            });
        }
        // Uses the SDK app id from Urls, with crash reporting off and log printing at DEBUG level.
        TIMSdkConfig config = new TIMSdkConfig(Urls.TX_SDK_APPID)
                .enableCrashReport(false)
                .enableLogPrint(true)
                .setLogLevel(TIMLogLevel.DEBUG);
        TIMManager.getInstance().init(this, config);

    }


    public static App getApp() {
        return app;
    }


    @SuppressLint("NewApi")
    public void setCamera() {

        StrictMode.VmPolicy.Builder vmPolicyBuilder = new
                StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(vmPolicyBuilder.build());
        vmPolicyBuilder.detectFileUriExposure();
    }


    //初始化views
    public void inItView() {
        // Sets the WeChat share keys, initializes xUtils and registers the push agent, with
        // FjjhNotificationService as the class that receives push intents.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        x.Ext.init(this);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setPushIntentServiceClass(FjjhNotificationService.class);
        // Registration reports back asynchronously: on success the token is persisted through
        // setDeviceToken; on failure nothing changes, so getDeviceToken keeps returning the
        // earlier stored token or "".
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token设备唯一识别码
                Log.e("this", "deviceToken==" + deviceToken);
                setDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {

            }

        });

    }

    /**
     * Sends OkHttp log lines to Logcat under the tag "nets" only when Urls.DEBUG is true;
     * otherwise each line is discarded.
     */
    public class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            if (Urls.DEBUG) {
                Log.i("nets", message);
            }

        }
    }

    /***
     * 初始化okHttp
     */
    public void initOkHttp() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
        // OkHttp网络调试打印
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        // Connect, read and write each time out after 15 000 ms, and only HTTP/1.1 is offered. The
        // same BODY-level interceptor is added as both a network and an application interceptor,
        // so each exchange is logged at both stages.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .writeTimeout(15000L, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(interceptor)
                .addInterceptor(interceptor)
                .protocols(protocols)
                .build();
        // Installs this client into OkHttpUtils, so requests made through that helper share these
        // settings.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Reads the "header" preference and returns "" rather than null when it was never stored.
     */
    public String getShopUrl() {
        String url = getApp().getSPUtils().getString("header");
        if (url == null) {
            return "";
        }
        return url;
    }

    /**
     * Same as getShopUrl, but for the "identifierNick" preference.
     */
    public String getShopName() {
        String name = getApp().getSPUtils().getString("identifierNick");
        if (name == null) {
            return "";
        }
        return name;
    }

    /**
     * The settings go to the process-wide ImagePicker singleton, so every picker screen inherits
     * them unless it changes them.
     */
    public void InitImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

    }

    /**
     * Keeps the second JSON object when a server message holds two objects back to back. For
     * example, {"a":1}{"b":2} splits on }{ into {"a":1 and "b":2}, and the result is {"b":2}. If
     * }{ ends the string, as in abc}{, split drops the trailing empty piece, leaving only abc, and
     * abc} is returned. msg must not be null.
     */
    public String formatErrorServiceMsg(String msg) {
        if (msg.contains("}{")) {
            String[] msgStr = msg.split("\\}\\{");
            if (msgStr.length > 1) {
                return "{" + msgStr[1];
            } else {
                return msgStr[0] + "}";
            }
        }
        return msg;
    }

    /**
     * Returns the cached id, or the stored one when the field is null or empty; saveApiLoginResult
     * fills this id with the vendor info id, not the user id.
     */
    public String getUserId_2() {
        if (TextUtils.isEmpty(userId)) {
            return getSPUtils().getUserId();
        } else {
            return userId;
        }
    }

    /**
     * Same fallback as getUserId_2; saveApiLoginResult fills this id with the login data's user
     * id.
     */
    public String getUserDataId() {
        if (TextUtils.isEmpty(userDataId)) {
            return getSPUtils().getUserDataId();
        } else {
            return userDataId;
        }
    }

    /**
     * Each of these setters updates the field and persists the value, so the getters still answer
     * after a process restart.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        getSPUtils().SaveUserId(this.userId);
    }

    public void setUserDataId(String userDataId) {
        this.userDataId = userDataId;
        getSPUtils().SaveUserDataId(this.userDataId);
    }

    public String getTokenId() {
        if (TextUtils.isEmpty(tokenId)) {
            return getSPUtils().getTokenId();
        } else {
            return tokenId;
        }
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
        getSPUtils().saveTokenId(this.tokenId);
    }


    /**
     * Creates the helper on first use, so preference access works even before onCreate constructs
     * its own instance.
     */
    public SPUtils getSPUtils() {
        if (spUtils == null) {
            spUtils = new SPUtils(this);
        }
        return spUtils;
    }

    /**
     * Stored under "goodsActionType"; getGoodsActionType returns defaultType until a value has
     * been saved.
     */
    public void saveGoodsActionType(int type) {
        getSPUtils().putInt("goodsActionType", type);
    }

    public int getGoodsActionType(int defaultType) {
        return getSPUtils().getInt("goodsActionType", defaultType);
    }

    /**
     * Saves the whole response as JSON, then copies its data into the persisting setters. A null
     * result or null data clears the token, user, ids and status, but leaves the stored
     * vendor-info flag as it was.
     */
    public void saveApiLoginResult(Context context, ApiLoginResult result) {
        getSPUtils().saveApiLoginInfo(JSONObject.toJSONString(result));
        if (result != null && result.getData() != null) {
            setTokenId(result.getData().getToken());
            setUser(result.getData().getUser());
            // The vendor info id goes into userId, and the account's user id goes into userDataId.
            setUserId(result.getData().getVendorInfoId());
            setUserDataId(result.getData().getUserId());
            setAuthenticationStatus(result.getData().getAuthenticationStatus());
            setHasVendorInfo(result.getData().isHasVendorInfo());
        } else {
            setTokenId("");
            setUser(null);
            setUserId("");
            setUserDataId("");
            setAuthenticationStatus("");
        }
    }

    /**
     * In memory only: a response without data resets the vendor data to null; SaveWeiXinData below
     * follows the same pattern.
     */
    public void saveApiVend(VendorBaan result) {
        if (result != null && result.getData() != null) {
            setVendorData(result.getData());
        } else {
            setVendorData(null);
        }
    }

    public void SaveWeiXinData(WeiXinBean result) {
        if (result != null && result.getData() != null) {
            setWeiXinData(result.getData());
        } else {
            setWeiXinData(null);
        }
    }

    /**
     * An empty list is stored as null, so getGoodsTypeData returns null rather than an empty list.
     */
    public void SaveGoodsTypeData(List<GoodsTypeBean.GoodsTypeData> result) {
        if (result != null && !(result.size() == 0)) {
            setGoodsTypeData(result);
        } else {
            setGoodsTypeData(null);
        }
    }


    public boolean wasBackground = false;

    /**
     * Looks for a running process whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND. A null process list or no match gives false, and app processes with
     * other names are not counted.
     */
    public boolean isAppOnForeground() {
        //Returns a list of application processes that are running on the device
        ActivityManager activityManager = (ActivityManager) getApplicationContext().
                getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }
}
