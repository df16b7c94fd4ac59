/*
 * Sends the vendor app's backend calls through OkHttpUtils and turns each reply into either a
 * parsed bean or an error on the caller's OnHttpRequestCallBack. A lazily created shared instance
 * has one public method for most endpoints. Each method builds one of three request shapes: a GET
 * query, a POST form, or a JSON string body. Most of them add an access_token header, and every
 * one hands execution to a new OnDefaultRequestCallBack2. That callback sends transport failures
 * through bundleErrorRequest and getErrorMsg, and sends successful bodies through
 * bundleDataRequest, which parses them into the caller's class and branches on the status field.
 * Every response or failure ends in onHttpComplete, but a "-100" status goes to TokenDeal instead
 * of onHttpError.
 */
package com.norrinix.fjjhshop.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.urls.Urls;
import com.norrinix.fjjhshop.utils.Constent;
import com.norrinix.fjjhshop.utils.TokenDeal;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Observable;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The type is generic over the bean only in its method signatures. The shared instance is raw, so
 * the clazz argument of each call alone decides what the JSON body is parsed into. It extends
 * Observable, so observers can be registered on the shared instance and later cleared through
 * mDeleteObserver.
 */
public class HttpRequest<T extends BaseBean> extends Observable {

    /**
     * The single shared instance stays null until the first getRequest call. All endpoint methods,
     * and the observer list, live on this one object for the rest of the process.
     */
    private static HttpRequest request;

    /**
     * Returns the shared instance and creates it on first use. The null check and the assignment
     * are not synchronized, so callers should make the first call from a single thread to keep one
     * instance.
     */
    public static HttpRequest getRequest() {
        // Only the first call creates the object. Later calls return the same one, so observers
        // added to it stay in place across screens until mDeleteObserver clears them.
        if (request == null) {
            // The raw constructor call fixes no bean type. Every later method relies on its own
            // clazz parameter for parsing.
            request = new HttpRequest();
        }
        // The same object is returned every time after the first call.
        return request;
    }

    /**
     * 清除所有观察者
     */
    public static void mDeleteObserver() {
        // If getRequest was never called there is nothing to clear. Returning early avoids calling
        // deleteObservers on a null instance.
        if (null == request) {
            // Leaves the instance unset, so a later getRequest still creates it lazily.
            return;
        }
        // Removes every observer registered through the inherited Observable list. The instance
        // itself stays alive, so requests can still be made after the clear.
        request.deleteObservers();
    }

    /**
     * 此方法处理服务器返回正常的数据
     *
     * @param response
     * @param methodName
     * @param clazz
     * @param back
     */
    private void bundleDataRequest(String response, String methodName, Class<T> clazz, OnHttpRequestCallBack<T> back) {
        // Everything from formatting to dispatch runs inside one try block. A null bean, a missing
        // status or a non-numeric status therefore ends in the catch block and becomes a JSON
        // error report instead of an uncaught exception.
        try {
            // The raw body first passes through App's formatErrorServiceMsg, and only that result
            // is parsed. Any rewriting it does therefore decides what the parser sees.
            String msg = App.getApp().formatErrorServiceMsg(response);
            // Parses into the caller's class, which must extend BaseBean so that getStatus and
            // getMessage exist. If parsing gives null, the status check on the next line throws a
            // NullPointerException, which the catch block reports.
            BaseBean false_bean = JSONObject.parseObject(msg, clazz);
            // Chooses one of three outcomes by status string. The success constant delivers the
            // bean through onHttpResponse, "-100" goes to token handling, and any other status
            // becomes an error code. The raw cast lets a BaseBean be handed to a listener that is
            // typed for T.
            if (false_bean.getStatus().equals(Constent.SUCCESS))
                ((OnHttpRequestCallBack) back).onHttpResponse(false_bean);
            else if (false_bean.getStatus().equals("-100")) {
                // For "-100" the caller gets neither onHttpResponse nor onHttpError. Only
                // TokenDeal reacts, and onResponse still calls onHttpComplete afterwards, so the
                // listener sees completion with no result.
                onTokenErr();
            } else
                back.onHttpError(Integer.valueOf(false_bean.getStatus()), false_bean.getMessage());
        } catch (Exception e) {
            // The error branch converts the status with Integer.valueOf. A status such as "abc"
            // throws NumberFormatException and lands here, as does a null status from the success
            // comparison.
            e.printStackTrace();
            // Failures are reported with the shared JSON_ERROR_CODE and the exception text, so a
            // listener cannot tell a malformed body from a non-numeric status by code alone.
            back.onHttpError(Constent.JSON_ERROR_CODE, e.getMessage());
        }
    }

    /**
     * 处理token 过期
     */
    private void onTokenErr() {
        // Hands expiry handling to the TokenDeal singleton. This class keeps no token state of its
        // own, and callers pass the token into each request.
        TokenDeal.getInstance().onTokenErr();
    }

    /**
     * 此方法处理服务器返回的错误
     *
     * @param e
     * @param back
     * @param code
     */
    private void bundleErrorRequest(Exception e, OnHttpRequestCallBack back, int code) {
        // Turns a transport failure into a user-facing message and always finishes with
        // onHttpComplete, so each failed request yields one error and one completion. A null or
        // empty message, such as the one from the bare Exception that onError builds when e is
        // null, gets the fixed network-error text.
        if (!TextUtils.isEmpty(e.getMessage())) {
            // A message containing "request failed" gets the fixed text directly. That includes
            // the exact 403 text matched in onError. Every other message goes through getErrorMsg
            // with an empty fallback.
            if (e.getMessage().contains("request failed"))
                back.onHttpError(code, "网络连接异常，请稍后重试！");
            else
                back.onHttpError(code, getErrorMsg(e.getMessage(), ""));
        } else
            back.onHttpError(code, "网络连接异常，请稍后重试！");
        // Runs after every branch above, so a listener can hide its progress UI at one point
        // whichever message was chosen.
        back.onHttpComplete();
    }
    /**
     * 此方法处理提示信息统一提示，避免使用e中的信息提示如“Failed to connect to”。
     *
     * @param e
     * @return
     */
    public String getErrorMsg(String e, String msg) {
        // 网络连接错误
        if (!TextUtils.isEmpty(e)
                && (e.contains("Failed to connect to") || e.contains("failed to connect to") || e.contains("Unable to resolve host") || e.contains("request failed"))) {
            // Connection and DNS failures are checked first. For example, a text that contains
            // both "Failed to connect to" and "timed out" is reported as a connection failure, not
            // as a timeout.
            msg = "网络连接失败，请稍后重试！";
        }
        // 网络超时错误
        else if (!TextUtils.isEmpty(e) && e.contains("time") && e.contains("out")) {
            // The two words only have to appear somewhere in the text, and the check is
            // case-sensitive. So "connect timed out" and "SocketTimeoutException: timeout" both
            // land here.
            msg = "网络连接超时，请检查您的网络";
        }
        // 未知网络错误
        else {
            // For unrecognised errors, a non-empty msg from the caller is kept as it is. Otherwise
            // the raw exception text is used, and the fixed failure text applies only when that is
            // empty too. bundleErrorRequest always passes "", so for its calls the raw text wins.
            if (TextUtils.isEmpty(msg)) {
                // Falls back to the raw exception text as the message shown to the user.
                msg = e;
                if (TextUtils.isEmpty(msg)) {
                    // Reached when both msg and e are empty or null, so the method never returns
                    // an empty result.
                    msg = "网络连接失败，请稍后重试！";
                }
            }
        }
        // The result is never null or empty. Each branch either sets a fixed message, keeps a
        // non-empty msg, or falls back to e and then to the fixed text. For example, (null,
        // "custom") returns "custom".
        return msg;
    }


    /**
     * The callback is an inner, non-static class so that it can call the outer bundle methods.
     * Each request creates a new instance that carries that request's label, target class and
     * listener, so no state is shared between concurrent requests.
     */
    private class OnDefaultRequestCallBack2 extends StringCallback {
        /**
         * The label appears in the log tags and is passed on to bundleDataRequest. Several
         * endpoints share a label, so it does not identify a request uniquely.
         */
        private final String methodName;
        /**
         * The class the success body is parsed into. It must be a BaseBean subtype for the status
         * checks to work.
         */
        private final Class<T> clazz;
        /**
         * The listener is held raw so that BaseBean results can be passed without generic casts.
         * It receives onHttpResponse or onHttpError, or neither for the token case, and then
         * onHttpComplete.
         */
        private OnHttpRequestCallBack onHttpRequestCallBack;

        /**
         * Stores the per-request values. The outer instance supplies the bundle methods, and the
         * constructor itself has no other effect.
         */
        public OnDefaultRequestCallBack2(String methodName, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
            this.methodName = methodName;
            this.clazz = clazz;
            this.onHttpRequestCallBack = onHttpRequestCallBack;
        }

        /**
         * Called for transport-level failures from OkHttpUtils. These include non-success HTTP
         * responses, whose exception text the 403 check below matches word for word.
         */
        @Override
        public void onError(Call call, Exception e, int i) {
            // A null exception still produces an error callback, using a bare Exception whose
            // empty message selects the fixed network text.
            if (e != null) {
                // Logs under a tag built from the request label. Appending "" turns a null message
                // into the text "null" in the log line.
                Log.e("--" + methodName + "-onError---------->", e.getMessage() + "");
                // Only this exact text, with its spacing, counts as HTTP 403. In that case the
                // code passed on is 403 instead of the callback's int, so listeners can branch on
                // it.
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().equals("request failed , reponse's code is : 403")) {
                    // The message contains "request failed", so bundleErrorRequest shows the fixed
                    // network text together with code 403.
                    bundleErrorRequest(e, onHttpRequestCallBack, 403);
                } else {
                    // Any other failure passes on the int received with the callback as its error
                    // code.
                    bundleErrorRequest(e, onHttpRequestCallBack, i);
                }
            } else {
                // No exception is available, so an empty one is built; its null message leads
                // bundleErrorRequest to the fixed network text.
                bundleErrorRequest(new Exception(), onHttpRequestCallBack, i);
            }
        }

        /**
         * Runs when the HTTP exchange itself succeeded. The body may still hold a failure text or
         * an application-level error status.
         */
        @Override
        public void onResponse(String response, int i) {
            // Logs the full body for every response, under a tag made from the request label.
            Log.e("--" + methodName, "----------->" + response);
            // A successful body that contains a known connection-failure phrase is treated as a
            // network error and is not parsed. For example, a body of "Unable to resolve host"
            // gives the fixed message, with the callback's int as the code.
            if (!TextUtils.isEmpty(response) && (response.contains("Failed to connect to") || response.contains("failed to connect to") || response.contains("Unable to resolve host") || response.contains("request failed"))) {
                onHttpRequestCallBack.onHttpError(i, "网络连接异常，请稍后重试！");
            } else {
                // The normal path: the body is parsed and dispatched by its status.
                bundleDataRequest(response, methodName, clazz, onHttpRequestCallBack);
            }
            // Runs after either branch, including the token branch inside bundleDataRequest, so
            // each successful exchange ends with exactly one completion.
            onHttpRequestCallBack.onHttpComplete();
        }
    }

    /**
     * 登录验证码获取
     *
     * @param mobile             电话号码
     * @param type               验证码
     * @param clazz              返回实体
     * @param onHttpRequestCallBack
     */
    public void logGetCode(String mobile, String type, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // GET with mobile and type joined straight into the path and query without encoding, so
        // both must already be URL-safe. uuid and imageCode are fixed at 1, and the request uses
        // the user base URL, not BASE_URL.
        OkHttpUtils.get().url(Urls.BASE_URL_USER + "send/" + type + "?telephone=" + mobile + "&uuid=" + "1&imageCode=1")
                .build().execute(new OnDefaultRequestCallBack2("logGetCode", clazz, onHttpRequestCallBack));
    }

    /**
     * 找回密码
     *
     * @param mobile             电话号码
     * @param code               验证码
     * @param pass               密码
     * @param clazz              返回实体
     * @param onHttpRequestCallBack
     */
    public void findPass(String mobile, String code, String pass, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Builds a JSON body of telephone, code and password and posts it as application/json to
        // the user base URL. No access_token header is added.
        JSONObject json = new JSONObject();
        json.put("telephone", mobile);
        json.put("code", code);
        json.put("password", pass);
        String s = json.toString();
        OkHttpUtils.postString()
                .url(Urls.BASE_URL_USER + "vendor/retrievePwd")
                .mediaType(MediaType.parse("application/json"))
                .content(s)
                .build()
                .execute(new OnDefaultRequestCallBack2("findPass", clazz, onHttpRequestCallBack));
    }

    /**
     * 验证码登录
     *
     * @param mobile             电话号码
     * @param code               验证码
     * @param clazz              返回实体
     * @param onHttpRequestCallBack
     */
    public void phentLogin(String mobile, String code, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Sends the fields as a url-encoded POST form through addParams, unlike the JSON body of
        // passLogin. No token header is added.
        OkHttpUtils.post()
                .url(Urls.BASE_URL_USER + "vendor/login")
                .addParams("telephone", mobile)
                .addParams("code", code)
                .build()
                .execute(new OnDefaultRequestCallBack2("phentLogin", clazz, onHttpRequestCallBack));
    }

    /**
     * 密码登录
     *
     * @param mobile             电话号码
     * @param password           验证码
     * @param clazz              返回实体
     * @param onHttpRequestCallBack
     */
    public void passLogin(String mobile, String password, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // JSON body of telephone and password. The log line before sending prints the user base
        // URL.
        JSONObject json = new JSONObject();
        json.put("telephone", mobile);
        json.put("password", password);
        String s = json.toString();
        // Logs only the base URL under the tag "this", not the credentials.
        Log.e("this", Urls.BASE_URL_USER + "");
        OkHttpUtils.postString()
                .url(Urls.BASE_URL_USER + "vendor/loginByPwd")
                .mediaType(MediaType.parse("application/json"))
                .content(s)
                .build()
                .execute(new OnDefaultRequestCallBack2("passLogin", clazz, onHttpRequestCallBack));
    }

    /**
     * 提交实名信息
     *
     * @param token              token值  header
     * @param legalPerson        法人姓名    body
     * @param legalPersonIdCard  法人身份证号码 body
     * @param idInHandImage      法人手持照  body
     * @param companyName        营业执照公司名   body
     * @param creditCode         公司信用代码 body
     * @param businessLicenseImg 营业执照图片  body
     * @param image              认证码图片    body
     * @param code               认证码      body
     * @param clazz              返回实体
     * @param onHttpRequestCallBack 返回
     */
    public void addShopMess(String token, String legalPerson, String legalPersonIdCard,
                            String idInHandImage, String companyName, String creditCode,
                            String businessLicenseImg, String image, String code,
                            Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // All eight identity fields go into one JSON body. The token travels only in the
        // access_token header and is never placed in the body.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("legalPerson", legalPerson);
        jsonObject.put("legalPersonIdCard", legalPersonIdCard);
        jsonObject.put("idInHandImage", idInHandImage);
        jsonObject.put("companyName", companyName);
        jsonObject.put("creditCode", creditCode);
        jsonObject.put("businessLicenseImg", businessLicenseImg);
        jsonObject.put("image", image);
        jsonObject.put("code", code);
        String token_no_header = jsonObject.toString();
        OkHttpUtils.postString()
                .url(Urls.BASE_URL + "/newVendor/authentication")
                .mediaType(MediaType.parse("application/json"))
                .addHeader("access_token", token)
                .content(token_no_header)
                .build()
                .execute(new OnDefaultRequestCallBack2("addShopMess", clazz, onHttpRequestCallBack));
    }

    /**
     * 完善店铺   body体
     *
     * @param token           token值  header
     * @param name            店铺名称
     * @param image           服务器返回的店铺logo图片
     * @param opentime        营业时间
     * @param phone           店铺电话
     * @param label           经营范围
     * @param longitude       经度
     * @param latitude        纬度
     * @param addr            详细地址      xxx街道xxx室
     * @param advantage       经营特色
     * @param provinceCode    省级编码
     * @param provinceName    省级名称
     * @param cityCodes       市级编码
     * @param cityName        市级名称
     * @param districtCode    区级编码
     * @param districtName    区级名称
     * @param inviteType      是否被邀请
     * @param agentId         区域经理id
     * @param agentName       区域经理name
     * @param clazz           返回实体
     * @param onHttpRequestCallBack
     */
    public void addShopDetails(String token, String name, String image, String opentime, String phone,
                               String label, String longitude, String latitude, String addr,
                               String advantage, String provinceCode, String provinceName, String cityCodes,
                               String cityName, String districtCode, String districtName,
                               String agentId, String agentName, int inviteType,
                               Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Gathers the shop profile into a JSON body and posts it to updateVendor. addVendorInfo
        // and addVendorInfoSite use the same endpoint for partial updates.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("image", image);
        jsonObject.put("opentime", opentime);
        jsonObject.put("phone", phone);
        jsonObject.put("label", label);
        jsonObject.put("longitude", longitude);
        jsonObject.put("latitude", latitude);
        jsonObject.put("addr", addr);
        jsonObject.put("advantage", advantage);
        jsonObject.put("provinceCode", provinceCode);
        jsonObject.put("provinceName", provinceName);
        jsonObject.put("cityCodes", cityCodes);
        jsonObject.put("cityName", cityName);
        jsonObject.put("districtCode", districtCode);
        jsonObject.put("districtName", districtName);
        // Agent fields are added only when inviteType is 1. For 0 or any other value the agentId
        // and agentName keys are never put into the body.
        if (inviteType == 1) {
            jsonObject.put("agentId", agentId);
            jsonObject.put("agentName", agentName);
        }
        // inviteType is always sent as a JSON number, whatever the agent branch decided.
        jsonObject.put("inviteType", inviteType);
        String token_json = jsonObject.toString();
        // The log label "addShopMess" is shared with other methods and only affects log output.
        OkHttpUtils.postString()
                .url(Urls.BASE_URL + "/newVendor/updateVendor")
                .mediaType(MediaType.parse("application/json"))
                .addHeader("access_token", token)
                .content(token_json)
                .build()
                .execute(new OnDefaultRequestCallBack2("addShopMess", clazz, onHttpRequestCallBack));
    }

    /**
     * 完善店铺   省份列表
     *
     * @param clazz 返回实体
     * @param onHttpRequestCallBack
     */
    public void getProvinceList(Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Plain GET with no token header. The reply is parsed into clazz like any other request,
        // and the label is again "addShopMess".
        OkHttpUtils.get().url(Urls.BASE_URL + "/city/getProvinceList").build().execute(new OnDefaultRequestCallBack2("addShopMess", clazz, onHttpRequestCallBack));
    } 
    
    /**
     * 完善店铺   获取市
     *
     * @param parent 父级编码  必填
     * @param clazz   返回实体
     * @param onHttpRequestCallBack
     */
    public void getCityByParent(String parent, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // parent is joined into the query without encoding; for example, 12 gives the URL ending
        // ?parent=12. No token header is sent.
        OkHttpUtils.get().url(Urls.BASE_URL + "/city/getCityByParent?parent=" + parent).build().execute(new OnDefaultRequestCallBack2("addShopMess", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取商家信息
     *
     * @param token token
     * @param clazz 返回实体
     * @param onHttpRequestCallBack
     */
    public void getVendor(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // GET that carries only the access_token header and no query parameters.
        OkHttpUtils.get().url(Urls.BASE_URL + "/newVendor/getVendor").addHeader("access_token", token).build().execute(new OnDefaultRequestCallBack2("getVendor", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取商家微信二维码   体现里面
     *
     * @param token token
     * @param clazz 返回实体
     * @param onHttpRequestCallBack
     */
    public void getVendorQrcode(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Same shape as getVendor, but under the /vendor path instead of /newVendor.
        OkHttpUtils.get().url(Urls.BASE_URL + "/vendor/getVendorQrcode").addHeader("access_token", token).build().execute(new OnDefaultRequestCallBack2("getVendorQrcode", clazz, onHttpRequestCallBack));
    }

    /**
     * 更换手机号
     *
     * @param token token
     * @param phone 新手机号 必填
     * @param code  验证码     必填
     * @param clazz 返回实体
     * @param onHttpRequestCallBack
     */
    public void updateAccount(String token, String phone, String code, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // JSON body of the new telephone and its code. The access_token header tells the server
        // which account to change.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("telephone", phone);
        jsonObject.put("code", code);
        String token_json = jsonObject.toString();
        OkHttpUtils.postString().url(Urls.BASE_URL + "/user/vendor/updateAccount").
                addHeader("access_token", token).
                mediaType(MediaType.parse("application/json")).
                content(token_json).
                build().execute(new OnDefaultRequestCallBack2("updateAccount", clazz, onHttpRequestCallBack));
    }

    /**
     * 修改密码
     *
     * @param token  token  header
     * @param oldpwd 旧密码    body
     * @param newpwd 新密码   body
     * @param clazz  返回实体
     * @param onHttpRequestCallBack
     */
    public void updatePwd(String token, String oldpwd, String newpwd, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The old and new passwords go as oldPwd and newPwd in a JSON body under the user/vendor
        // path, with the token in the header.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oldPwd", oldpwd);
        jsonObject.put("newPwd", newpwd);
        String s = jsonObject.toString();
        OkHttpUtils.postString().url(Urls.BASE_URL + "/user/vendor/updatePwd").
                addHeader("access_token", token).
                mediaType(MediaType.parse("application/json")).
                content(s).build().
                execute(new OnDefaultRequestCallBack2("updatePwd", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取店铺照片  （获取分类和小图）
     *
     * @param token token
     * @param type  是否是显示  1 显示 0 不显示  获取全部
     * @param clazz 返回实体
     * @param onHttpRequestCallBack
     */
    public void getShopImages(String token, String type, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // type is added as a query parameter exactly as the caller passes it. The parameter note
        // reads 1 as shown and 0 as all.
        OkHttpUtils.get().url(Urls.BASE_URL + "/newVendor/getVendorImage").
                addHeader("access_token", token).
                addParams("type", type).
                build().
                execute(new OnDefaultRequestCallBack2("getShopImages", clazz, onHttpRequestCallBack));
    }

    /**
     * 上传单张图片
     *
     * @param token         token
     * @param imagetype     图片类型
     * @param vendorimg     服务器返回的图片
     * @param clazz         返回实体
     * @param onHttpRequestCallBack
     */
    public void addShopImages(String token, String imagetype, String vendorimg, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // imageType and image make up the JSON body. Per the parameter note, image is the
        // reference the server returned for an earlier upload, not file data.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("imageType", imagetype);
        jsonObject.put("image", vendorimg);
        String json = jsonObject.toString();
        OkHttpUtils.postString().url(Urls.BASE_URL + "/newVendor/uploadSingleImage").
                addHeader("access_token", token).
                mediaType(MediaType.parse("application/json")).
                content(json).
                build().
                execute(new OnDefaultRequestCallBack2("addShopImages", clazz, onHttpRequestCallBack));
    }

    /**
     * 删除图片    店铺资料
     *
     * @param token token
     * @param id    图片id
     * @param clazz 返回实体
     * @param onHttpRequestCallBack
     */
    public void delVendorImage(String token, String id, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Only the image id goes into the JSON body, as the string the caller passes.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        String json = jsonObject.toString();
        OkHttpUtils.postString().url(Urls.BASE_URL + "/newVendor/delVendorImage").
                addHeader("access_token", token).
                mediaType(MediaType.parse("application/json")).
                content(json).
                build().
                execute(new OnDefaultRequestCallBack2("delVendorImage", clazz, onHttpRequestCallBack));
    }

    /**
     * 发送商家验证码
     *
     * @param token token
     * @param clazz 返回实体
     * @param onHttpRequestCallBack
     */
    public void sendVendorCode(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Token-only GET with no body or query.
        OkHttpUtils.get().url(Urls.BASE_URL + "/newVendor/sendVendorCode").addHeader("access_token", token).build().execute(new OnDefaultRequestCallBack2("sendVendorCode", clazz, onHttpRequestCallBack));
    }

    /**
     * 首页统计信息
     *
     * @param token token
     * @param clazz 返回实体
     * @param onHttpRequestCallBack
     */
    public void IndexStatistics(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Token-only GET. The clazz argument decides the shape the statistics are parsed into.
        OkHttpUtils.get().url(Urls.BASE_URL + "/vendor/order/vendorIndexStatistics").addHeader("access_token", token).build().execute(new OnDefaultRequestCallBack2("IndexStatistics", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取营销单列表
     *
     * @param token token
     * @param state 类型
     * @param index 页数
     * @param clazz 返回实体
     * @param onHttpRequestCallBack
     */
    public void vendorList(String token, String state, int index, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Paged GET. pageIndex comes from the int index, the page size is fixed at 10, and state
        // is sent under the key type.
        OkHttpUtils.get().url(Urls.BASE_URL + "/coupon/vendorList").
                addHeader("access_token", token).
                addParams("pageIndex", String.valueOf(index)).
                addParams("type", state).
                addParams("pageSize", String.valueOf(10)).
                build().
                execute(new OnDefaultRequestCallBack2("vendorList", clazz, onHttpRequestCallBack));
    }

    /**
     * 结束营销单
     *
     * @param token    token
     * @param couponId  优惠券Id
     * @param clazz    返回实体
     * @param onHttpRequestCallBack
     */
    public void finishVendor(String token, String couponId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Form POST with the coupon id. The path is endCoupon-based and differs from the method
        // name, so search by URL when tracing server calls.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/coupon/endVendorCoupon").
                addHeader("access_token", token).
                addParams("couponId", couponId).
                build().
                execute(new OnDefaultRequestCallBack2("finishVendor", clazz, onHttpRequestCallBack));
    }

    /**
     * 商家删除优惠券
     *
     * @param token    token
     * @param couponId  优惠券Id
     * @param clazz    返回实体
     * @param onHttpRequestCallBack
     */
    public void delVendor(String token, String couponId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Same form shape as finishVendor, aimed at delCoupon.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/coupon/delCoupon")
                .addHeader("access_token", token)
                .addParams("couponId", couponId)
                .build()
                .execute(new OnDefaultRequestCallBack2("delVendor", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取方案领取详情
     *
     * @param token    token
     * @param couponId  优惠券Id
     * @param index    页数
     * @param clazz    返回实体
     * @param onHttpRequestCallBack
     */
    public void vendorDetailList(String token, String couponId, int index, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Paged like vendorList with the page size fixed at 10, and filtered by couponId.
        OkHttpUtils.get().url(Urls.BASE_URL + "/coupon/vendorDetailList")
                .addHeader("access_token", token)
                .addParams("couponId", couponId)
                .addParams("pageSize", String.valueOf(10))
                .addParams("pageIndex", String.valueOf(index))
                .build()
                .execute(new OnDefaultRequestCallBack2("vendorDetailList", clazz, onHttpRequestCallBack));
    }

    /**
     * 添加营销单
     *
     * @param token          token
     * @param title         标题
     * @param money         金额
     * @param startTime     开始时间
     * @param endTime       结束时间
     * @param count         发行数量
     * @param costLimitMoney 最低消费额度
     * @param couponNumber  编号
     * @param clazz         返回实体
     * @param onHttpRequestCallBack
     */
    public void addVendorCoupon(String token, String title, String money, String startTime, String endTime, String count, String costLimitMoney, String couponNumber, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The form keys start with capitals (Title, Money, BeginTime and so on), and couponNumber
        // is sent under the key Condition.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/coupon/addVendorCoupon")
                .addHeader("access_token", token)
                .addParams("Title", title)
                .addParams("Money", money)
                .addParams("BeginTime", startTime)
                .addParams("EndTime", endTime)
                .addParams("Count", count)
                .addParams("CostLimitMoney", costLimitMoney)
                .addParams("Condition", couponNumber)
                .build()
                .execute(new OnDefaultRequestCallBack2("addVendorCoupon", clazz, onHttpRequestCallBack));
    }

    /**
     * 编辑营销单
     *
     * @param token          token
     * @param id            id
     * @param endTime       结束时间
     * @param count         发行数量
     * @param title         标题
     * @param money         金额
     * @param beginTime     开始时间
     * @param costLimitMoney 最低消费额度
     * @param condition     编号
     * @param clazz         返回实体
     * @param onHttpRequestCallBack
     */
    public void editVendorCoupon(String token, String id, String endTime, String count, String title, String money, String beginTime, String costLimitMoney, String condition, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // id is sent twice, once in the URL query as Id and once as the form field Id. The other
        // fields follow addVendorCoupon, and condition is passed through as it is.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/coupon/editVendorCoupon?Id=" + id)
                .addHeader("access_token", token)
                .addParams("EndTime", endTime)
                .addParams("Id", id)
                .addParams("Count", count)
                .addParams("Title", title)
                .addParams("Money", money)
                .addParams("BeginTime", beginTime)
                .addParams("CostLimitMoney", costLimitMoney)
                .addParams("Condition", condition)
                .build()
                .execute(new OnDefaultRequestCallBack2("editVendorCoupon", clazz, onHttpRequestCallBack));
    }

    /**
     * @param token        token
     * @param currencyInfoId 商家id
     * @param clazz        返回实体
     * @param onHttpRequestCallBack
     */
    public void CurrencyRecord(String token, String currencyInfoId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // currencyInfoId is sent as vendorInfoId, with no paging.
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/goodsCashRecord/countVendorInfoCurrencyRecord")
                .addHeader("access_token", token)
                .addParams("vendorInfoId", currencyInfoId)
                .build()
                .execute(new OnDefaultRequestCallBack2("CurrencyRecord", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取兑换列表
     *
     * @param token           token
     * @param currencyInfoId 商家id
     * @param index          页数
     * @param clazz          返回实体
     * @param onHttpRequestCallBack
     */
    public void listCurrencyRecord(String token, String currencyInfoId, int index, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Paged list keyed by vendorInfoId, with the page size fixed at 10.
        OkHttpUtils.get().url(Urls.BASE_URL + "/goodsCashRecord/listVendorInfoCurrencyRecord")
                .addHeader("access_token", token)
                .addParams("vendorInfoId", currencyInfoId)
                .addParams("pageSize", String.valueOf(10))
                .addParams("pageIndex", String.valueOf(index))
                .build()
                .execute(new OnDefaultRequestCallBack2("listCurrencyRecord", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取有通货的商品列表
     *
     * @param index  页数
     * @param clazz 返回实体
     * @param onHttpRequestCallBack
     */
    public void listTradedGoods(int index, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Paged list with no token header. Its log label reuses "listCurrencyRecord".
        OkHttpUtils.get().url(Urls.BASE_URL + "/tradedGoods/listTradedGoods")
                .addParams("pageSize", String.valueOf(10))
                .addParams("pageIndex", String.valueOf(index))
                .build()
                .execute(new OnDefaultRequestCallBack2("listCurrencyRecord", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取兑换记录列表
     *
     * @param token           token
     * @param currencyInfoId 商家id
     * @param index          页数
     * @param clazz          返回实体
     * @param onHttpRequestCallBack
     */
    public void listGoodsCashRecord(String token, String currencyInfoId, int index, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Same query shape as listCurrencyRecord but against listGoodsCashRecord, and it shares
        // that label.
        OkHttpUtils.get().url(Urls.BASE_URL + "/goodsCashRecord/listGoodsCashRecord")
                .addHeader("access_token", token)
                .addParams("vendorInfoId", currencyInfoId)
                .addParams("pageSize", String.valueOf(10))
                .addParams("pageIndex", String.valueOf(index))
                .build()
                .execute(new OnDefaultRequestCallBack2("listCurrencyRecord", clazz, onHttpRequestCallBack));
    }

    /**
     * 通货兑换
     *
     * @param token           token
     * @param currencyInfoId 商家id
     * @param tradedGoodsId  通货商品id
     * @param clazz          返回实体
     * @param onHttpRequestCallBack
     */
    public void cashGoods(String token, String currencyInfoId, String tradedGoodsId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The exchange is made with a GET that carries vendorInfoId and tradedGoodsId as query
        // parameters.
        OkHttpUtils.get().url(Urls.BASE_URL + "/goodsCashRecord/cashGoods")
                .addHeader("access_token", token)
                .addParams("vendorInfoId", currencyInfoId)
                .addParams("tradedGoodsId", tradedGoodsId)
                .build()
                .execute(new OnDefaultRequestCallBack2("listCurrencyRecord", clazz, onHttpRequestCallBack));
    }

    /**
     * 查询订单列表
     *
     * @param token         token
     * @param page         页数
     * @param orderState    订单状态
     * @param completeState 完成状态
     * @param refundState   退款状态
     * @param commentState  评论状态
     * @param commentScore  评分
     * @param keyWord       查询字段
     * @param clazz        返回实体
     * @param onHttpRequestCallBack
     */
    public void orderGetList(String token, int page, String orderState, String completeState, String refundState, String commentState, String commentScore, String keyWord, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // JSON body in which pageSize is the string "10" while pageIndex stays a number. The
        // filter fields are passed through unchanged.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", String.valueOf(10));
        jsonObject.put("pageIndex", page);
        jsonObject.put("orderState", orderState);
        jsonObject.put("completeState", completeState);
        jsonObject.put("refundState", refundState);
        jsonObject.put("commentState", commentState);
        jsonObject.put("commentScore", commentScore);
        // keyWord is sent under the lowercase key keyword.
        jsonObject.put("keyword", keyWord);
        String json = jsonObject.toString();
        OkHttpUtils.postString().url(Urls.BASE_URL + "/vendor/order/getList")
                .addHeader("access_token", token)
                .mediaType(MediaType.parse("application/json"))
                .content(json)
                .build()
                .execute(new OnDefaultRequestCallBack2("orderGetList", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取订单详情
     *
     * @param token      token
     * @param orderId    订单id
     * @param clazz    返回实体
     * @param onHttpRequestCallBack
     */
    public void orderDetail(String token, String orderId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // orderId is written into the URL string and also added as a parameter, so the query
        // carries it twice.
        OkHttpUtils.get().url(Urls.BASE_URL + "/vendor/order/orderDetail?orderId=" + orderId)
                .addHeader("access_token", token)
                .addParams("orderId", orderId)
                .build()
                .execute(new OnDefaultRequestCallBack2("orderDetail", clazz, onHttpRequestCallBack));
    }

    /**
     * 确认接单
     *
     * @param token      token
     * @param orderId    订单id
     * @param clazz    返回实体
     * @param onHttpRequestCallBack
     */
    public void receiveOrder(String token, String orderId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // JSON body that holds only orderId. This method and confirmOrder differ only in their
        // endpoint.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        OkHttpUtils.postString().url(Urls.BASE_URL + "/vendor/order/receiveOrder")
                .addHeader("access_token", token)
                .mediaType(MediaType.parse("application/json"))
                .content(jsonObject.toString())
                .build()
                .execute(new OnDefaultRequestCallBack2("receiveOrder", clazz, onHttpRequestCallBack));
    }

    /**
     * 确认接单  去发货
     *
     * @param token      token
     * @param orderId    订单id
     * @param clazz    返回实体
     * @param onHttpRequestCallBack
     */
    public void confirmOrder(String token, String orderId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Same JSON body as receiveOrder, sent to confirmOrder.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        OkHttpUtils.postString().url(Urls.BASE_URL + "/vendor/order/confirmOrder")
                .addHeader("access_token", token)
                .mediaType(MediaType.parse("application/json"))
                .content(jsonObject.toString())
                .build()
                .execute(new OnDefaultRequestCallBack2("confirmOrder", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取商家退款理由
     *
     * @param token      token
     * @param orderId    订单id
     * @param clazz    返回实体
     * @param onHttpRequestCallBack
     */
    public void getRefundReason(String token, String orderId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Like orderDetail, orderId appears both in the URL string and as an added parameter.
        OkHttpUtils.get().url(Urls.BASE_URL + "/vendor/order/getRefundReason?orderId=" + orderId)
                .addHeader("access_token", token)
                .addParams("orderId", orderId)
                .build()
                .execute(new OnDefaultRequestCallBack2("getRefundReason", clazz, onHttpRequestCallBack));
    }

    /**
     * 订单退款
     *
     * @param token      token
     * @param orderId    订单id
     * @param clazz    返回实体
     * @param onHttpRequestCallBack
     */
    public void refundOrder(String token, String orderId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The refund is made with a GET whose only query parameter is orderId.
        OkHttpUtils.get().url(Urls.BASE_URL + "/vendor/order/refundOrder")
                .addHeader("access_token", token)
                .addParams("orderId", orderId)
                .build()
                .execute(new OnDefaultRequestCallBack2("refundOrder", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取评论
     *
     * @param token    token
     * @param orderId  订单id
     * @param clazz  返回实体
     * @param onHttpRequestCallBack
     */
    public void getComment(String token, String orderId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // GET keyed by orderId, with the token in the header.
        OkHttpUtils.get().url(Urls.BASE_URL + "/vendor/order/getComment")
                .addHeader("access_token", token)
                .addParams("orderId", orderId)
                .build()
                .execute(new OnDefaultRequestCallBack2("getComment", clazz, onHttpRequestCallBack));
    }

    /**
     * 搜索商品    添加商品界面
     *
     * @param token      token
     * @param searchName 商品名称  可以是名称或者条形码
     * @param page       页数    每页10条
     * @param clazz    返回实体
     * @param onHttpRequestCallBack
     */
    public void seekGoods(String token, String searchName, int page, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Form POST with source fixed at "1" and the page size at 10. matchingValue may be a name
        // or a barcode, and the log label reuses "refundOrder".
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/vendorByGoods/listMatchingGoodsByNameAndBarcode")
                .addHeader("access_token", token)
                .addParams("matchingValue", searchName)
                .addParams("pageIndex", String.valueOf(page))
                .addParams("pageSize", String.valueOf(10))
                .addParams("source", "1")
                .build()
                .execute(new OnDefaultRequestCallBack2("refundOrder", clazz, onHttpRequestCallBack));
    }

    /**
     * 商品价格编辑
     *
     * @param token       token
     * @param goodsId     商品id
     * @param upDown      上下架参数
     * @param price       商品价格
     * @param inventory   库存
     * @param goodsskulist
     * @param clazz      返回实体
     * @param onHttpRequestCallBack
     */
    public void GoodsCompile(String token, String goodsId, String upDown, String price, String inventory, String goodsskulist, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The form keys differ from the parameter names: upDown is sent as goodsVendroStatus,
        // inventory as genre and goodsskulist as major.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/vendorByGoods/saveChangeVendorByGoods")
                .addHeader("access_token", token)
                .addParams("goodsId", goodsId)
                .addParams("goodsVendroStatus", upDown)
                .addParams("genre", inventory)
                .addParams("price", price)
                .addParams("major", goodsskulist)
                .build()
                .execute(new OnDefaultRequestCallBack2("GoodsCompile", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取商品详情信息
     *
     * @param token     token
     * @param vendorId  商家id
     * @param goodsId   商品id
     * @param clazz   返回实体
     * @param onHttpRequestCallBack
     */
    public void getVendorByGoodsDetails(String token, String vendorId, String goodsId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // source is fixed at "1". Headers and parameters may be added to the builder in any order.
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendorByGoods/getVendorByGoodsDetails")
                .addParams("vendorId", vendorId)
                .addParams("goodsId", goodsId)
                .addParams("source", "1")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("getVendorByGoodsDetails", clazz, onHttpRequestCallBack));
    }

    /**
     * 删除商品
     *
     * @param token         token
     * @param verifyguhscId  删除商品id
     * @param clazz        返回实体
     * @param onHttpRequestCallBack
     */
    public void deleGoods(String token, String verifyguhscId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // verifyguhscId is sent as verifyId on a GET.
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendorByGoods/delVendorByGoods")
                .addHeader("access_token", token)
                .addParams("verifyId", verifyguhscId)
                .build()
                .execute(new OnDefaultRequestCallBack2("deleGoods", clazz, onHttpRequestCallBack));
    }

    /**
     * 添加商品
     *
     * @param token         token
     * @param proname       商品名称
     * @param id            商品条形码
     * @param goodsurl      商品上下架状态
     * @param price         价格
     * @param YimagePath    图片路径
     * @param clazz        返回实体
     * @param onHttpRequestCallBack
     */
    public void addGoods(String token, String proname, String id, String goodsurl, String price, String YimagePath, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Form POST in which name, barcode, state and photo go under verify-prefixed keys, while
        // price keeps its plain key.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/vendorByGoods/insertGoodsVerifyInfo")
                .addHeader("access_token", token)
                .addParams("verifyGoodsName", proname)
                .addParams("verifyBarCode", id)
                .addParams("verifyGoodsState", goodsurl)
                .addParams("price", price)
                .addParams("verifyGoodsPhoto", YimagePath)
                .build()
                .execute(new OnDefaultRequestCallBack2("insertGoodsVerifyInfo", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取类型
     *
     * @param token       token
     * @param clazz      返回实体
     * @param onHttpRequestCallBack
     */
    public void getGoodsType(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The URL already ends in "?vendorId=" with no value, and only the token header is added.
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/shopsByGoods/listShopsByTypeBrand?vendorId=")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("getGoodsType", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取商品信息列表
     *
     * @param token     token
     * @param typeId   类型id
     * @param order     排序字段
     * @param orderType 排序类型
     * @param type      类型
     * @param index     页数
     * @param clazz    返回实体
     * @param onHttpRequestCallBack
     */
    public void listTypeByGoods(String token, String typeId, String order, String orderType, String type, int index, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Paged product list with source "1" and page size 10. typeId is sent as brandGoodsType.
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendorByGoods/listTypeByGoods")
                .addHeader("access_token", token)
                .addParams("brandGoodsType", typeId)
                .addParams("order", order)
                .addParams("orderType", orderType)
                .addParams("source", "1")
                .addParams("type", type)
                .addParams("pageIndex", String.valueOf(index))
                .addParams("pageSize", String.valueOf(10))
                .build()
                .execute(new OnDefaultRequestCallBack2("listTypeByGoods", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取待审核商品列表
     *
     * @param token                 token
     * @param clazz              返回实体
     * @param onHttpRequestCallBack
     */
    public void getListGoodsByVerify(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Token-only GET with no paging.
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendorByGoods/listGoodsByVerify")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("getListGoodsByVerify", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取活动商品信息列表
     *
     * @param token                 token
     * @param typeId                商品类型
     * @param orderType             审核状态
     * @param order                 活动类型
     * @param index                 页数
     * @param clazz              返回实体
     * @param onHttpRequestCallBack
     */
    public void listTypeByActivityGoods(String token, String typeId, String orderType, String order, int index, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The parameter names are remapped: typeId becomes goodsType, orderType becomes auditState
        // and order becomes specialType. source is "1" and the page size is 10.
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendor/special/specialGoodsList")
                .addHeader("access_token", token)
                .addParams("goodsType", typeId)
                .addParams("auditState", orderType)
                .addParams("specialType", order)
                .addParams("source", "1")
                .addParams("pageIndex", String.valueOf(index))
                .addParams("pageSize", String.valueOf(10))
                .build()
                .execute(new OnDefaultRequestCallBack2("listTypeByActivityGoods", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取账户的信息
     * @param token               token
     * @param clazz              返回实体
     * @param onHttpRequestCallBack
     */
    public void getAccountInfo(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // Token-only GET for the wallet account.
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendor/wallet/getAccountInfo")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("getAccountInfo", clazz, onHttpRequestCallBack));
    }

    /**
     * 验证银行卡
     * @param token               token
     * @param bankcardnum         银行卡号
     * @param clazz              返回实体
     * @param onHttpRequestCallBack
     */
    public void validateBankCard(String token, String bankcardnum, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // bankcardnum is sent as cardNo in the query.
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendor/wallet/validateBankCard")
                .addHeader("access_token", token)
                .addParams("cardNo", bankcardnum)
                .build()
                .execute(new OnDefaultRequestCallBack2("validateBankCard", clazz, onHttpRequestCallBack));
    }

    /**
     *账期中 之前
     * @param token               token
     * @param startTime           开始时间
     * @param endTime             结束时间
     * @param pageIndex             页码
     * @param clazz              返回实体
     * @param onHttpRequestCallBack
     */
    public void getWaitSettlementInfo(String token, String startTime, String endTime, int pageIndex,  Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // JSON body with a numeric pageIndex, the string pageSize "10", and the start and end
        // times passed through as text.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", String.valueOf(10));
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        OkHttpUtils.postString()
                .url(Urls.BASE_URL + "/vendor/settlement/getWaitSettlementInfo")
                .addHeader("access_token", token)
                .mediaType(MediaType.parse("application/json"))
                .content(jsonObject.toString())
                .build()
                .execute(new OnDefaultRequestCallBack2("getWaitSettlementInfo", clazz, onHttpRequestCallBack));
    }

    /**
     *账期中 之后
     * @param token               token
     * @param pageIndex           页码
     * @param clazz              返回实体
     * @param onHttpRequestCallBack
     */
    public void getSettlementInfo(String token,int pageIndex,  Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // The overload that takes an int page. It GETs the settlement list with page size 10,
        // under the label "getWaitSettlementInfo".
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendor/settlement/getSettlementInfo")
                .addHeader("access_token", token)
                .addParams("pageIndex", String.valueOf(pageIndex))
                .addParams("pageSize", String.valueOf(10))
                .build()
                .execute(new OnDefaultRequestCallBack2("getWaitSettlementInfo", clazz, onHttpRequestCallBack));
    }

    /**
     *账期中  明细
     * @param token               token
     * @param balanceID           账期id
     * @param clazz              返回实体
     * @param onHttpRequestCallBack
     */
    public void getSettlementInfo(String token, String balanceID, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // The overload that takes a String id. It GETs one settlement's detail, sent as
        // settlementId. Java picks between the overloads by the second argument's type, so an int
        // page and a String id reach different endpoints.
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendor/settlement/getSettlementDetail")
                .addHeader("access_token", token)
                .addParams("settlementId", balanceID)
                .build()
                .execute(new OnDefaultRequestCallBack2("getSettlementInfo", clazz, onHttpRequestCallBack));
    }

    /**
     * 添加银行卡
     * @param token               token
     * @param account             银行卡号
     * @param bank                银行名称
     * @param bankBranch          支行
     * @param bankShortName       银行缩写
     * @param provinceCode        省级编码
     * @param provinceName        省级名称
     * @param cityCode            市级编码
     * @param cityName            市级名称
     * @param districtCode        区级编码
     * @param districtName        区级名称
     * @param code                验证码
     * @param clazz              返回实体
     * @param onHttpRequestCallBack 返回数据
     */
    public void addAccountInfo(String token, String account, String bank, String bankBranch, String bankShortName, String provinceCode, String provinceName,
                               String cityCode, String cityName, String districtCode, String districtName,String code, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // The bank account fields go into a JSON body. bankShortName is stored under the key
        // bankShortname, with a lowercase n.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account",account);
        jsonObject.put("bank",bank);
        jsonObject.put("bankBranch",bankBranch);
        jsonObject.put("bankShortname",bankShortName);
        jsonObject.put("provinceCode",provinceCode);
        jsonObject.put("provinceName",provinceName);
        jsonObject.put("cityCode",cityCode);
        jsonObject.put("cityName",cityName);
        jsonObject.put("districtCode",districtCode);
        jsonObject.put("districtName",districtName);
        jsonObject.put("code",code);
        OkHttpUtils.postString()
                .url(Urls.BASE_URL + "/vendor/wallet/addAccountInfo")
                .addHeader("access_token", token)
                .mediaType(MediaType.parse("application/json"))
                .content(jsonObject.toString())
                .build()
                .execute(new OnDefaultRequestCallBack2("addAccountInfo", clazz, onHttpRequestCallBack));
    }

    /**
     *删除银行卡
     * @param token               token
     * @param id                  删除id
     * @param clazz              返回实体
     * @param onHttpRequestCallBack
     */
    public void delAccountInfo(String token, String id, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // JSON body holding only id. Calling content before mediaType gives the same request,
        // because the builder collects both before build.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",id);
        OkHttpUtils.postString()
                .url(Urls.BASE_URL + "/vendor/wallet/delAccountInfo")
                .addHeader("access_token", token)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json"))
                .build()
                .execute(new OnDefaultRequestCallBack2("delAccountInfo", clazz, onHttpRequestCallBack));
    }

    /**
     * 修改银行卡
     * @param token               token
     * @param id              更新id
     * @param account         银行卡号
     * @param bank            银行名称
     * @param bankBranch      支行
     * @param bankShortName   银行缩写
     * @param provinceCode    省级编码
     * @param provinceName    省级名称
     * @param cityCode        市级编码
     * @param cityName        市级名称
     * @param districtCode    区级编码
     * @param districtName    区级名称
     * @param code            验证码
     * @param clazz              返回实体
     * @param onHttpRequestCallBack 返回数据
     */
    public void updateAccountInfo(String token, String id, String account, String bank, String bankBranch, String bankShortName, String provinceCode,
                                  String provinceName, String cityCode, String cityName, String districtCode, String districtName, String code, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // The same fields as addAccountInfo plus id, sent to updateAccountInfo.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",id);
        jsonObject.put("account",account);
        jsonObject.put("bank",bank);
        jsonObject.put("bankBranch",bankBranch);
        jsonObject.put("bankShortname",bankShortName);
        jsonObject.put("provinceCode",provinceCode);
        jsonObject.put("provinceName",provinceName);
        jsonObject.put("cityCode",cityCode);
        jsonObject.put("cityName",cityName);
        jsonObject.put("districtCode",districtCode);
        jsonObject.put("districtName",districtName);
        jsonObject.put("code",code);
        OkHttpUtils.postString()
                .url(Urls.BASE_URL + "/vendor/wallet/updateAccountInfo")
                .addHeader("access_token", token)
                .mediaType(MediaType.parse("application/json"))
                .content(jsonObject.toString())
                .build()
                .execute(new OnDefaultRequestCallBack2("updateAccountInfo", clazz, onHttpRequestCallBack));
    }

    /**
     * 上传商家的单项信息
     * @param key   字段名  必填
     * @param value 字段值  必填
     */
    public void addVendorInfo(String token, String key, String value,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // Builds a one-field JSON object from key and value, so any single vendor field can be
        // updated through updateVendor. For example, key "phone" with value "123" gives the body
        // {"phone":"123"}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(key,value);
        OkHttpUtils.postString()
                .url(Urls.BASE_URL + "/newVendor/updateVendor")
                .addHeader("access_token", token)
                .mediaType(MediaType.parse("application/json"))
                .content(jsonObject.toString())
                .build()
                .execute(new OnDefaultRequestCallBack2("addVendorInfo", clazz, onHttpRequestCallBack));
    }

    /**
     * 添加店铺位置信息
     *
     * @param token
     * @param longitude 经度
     * @param latitude 纬度
     * @param addr 详细地址      xxx街道xxx室
     * @param advantage 经营特色
     * @param provinceCode 省级编码
     * @param provinceName 省级名称
     * @param cityCodes 市级编码
     * @param cityName 市级名称
     * @param districtCode 区级编码
     * @param districtName 区级名称
     * @param clazz 返回体
     * @param onHttpRequestCallBack
     */
    public void addVendorInfoSite(String token, String longitude, String latitude, String addr, String advantage,
                                  String provinceCode, String provinceName, String cityCodes, String cityName,
                                  String districtCode, String districtName,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // The location part of addShopDetails, posted to the same updateVendor endpoint. cityCodes
        // keeps its plural key here too.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("longitude",longitude);
        jsonObject.put("latitude",latitude);
        jsonObject.put("addr",addr);
        jsonObject.put("advantage",advantage);
        jsonObject.put("provinceCode",provinceCode);
        jsonObject.put("provinceName",provinceName);
        jsonObject.put("cityCodes",cityCodes);
        jsonObject.put("cityName",cityName);
        jsonObject.put("districtCode",districtCode);
        jsonObject.put("districtName",districtName);
        String json = jsonObject.toString();
        OkHttpUtils.postString()
                .url(Urls.BASE_URL + "/newVendor/updateVendor")
                .addHeader("access_token", token)
                .mediaType(MediaType.parse("application/json"))
                .content(json)
                .build()
                .execute(new OnDefaultRequestCallBack2("addVendorInfoSite", clazz, onHttpRequestCallBack));
    }


//---------------------------------------------首页消息接口
    /**
     * 获取分页信息列表
     * @param token
     * @param index 第几页
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void getMessage(String token,int index,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // Unlike the other paged JSON requests, pageSize here is the number 10 rather than a
        // string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex",index);
        jsonObject.put("pageSize",10);
        OkHttpUtils.postString()
                .url(Urls.BASE_URL + "/vendor/message/getMessage")
                .addHeader("access_token", token)
                .mediaType(MediaType.parse("application/json"))
                .content(jsonObject.toString())
                .build()
                .execute(new OnDefaultRequestCallBack2("getMessage", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取未读的个数
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void messageCount(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // Token-only GET that returns the unread count.
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendor/message/messageCount")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("messageCount", clazz, onHttpRequestCallBack));
    }
//----------------------------------------------首页接口



//##################微信绑定解绑############################
    /**
     * 获取微信账号信息
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void getWeiXin(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // Token-only GET for the bound WeChat account.
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/newVendor/getWechat")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("getWeiXin", clazz, onHttpRequestCallBack));
    }

    /**
     * 绑定微信账号
     * @param token
     * @param openId
     * @param nickName
     * @param headImage
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void bindWechat(String token, String openId, String nickName, String headImage,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // JSON body with the three WeChat profile fields exactly as the caller gives them.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("openId",openId);
        jsonObject.put("nickName",nickName);
        jsonObject.put("headImage",headImage);
        OkHttpUtils.postString()
                .url(Urls.BASE_URL + "/newVendor/bindWechat")
                .addHeader("access_token", token)
                .mediaType(MediaType.parse("application/json"))
                .content(jsonObject.toString())
                .build()
                .execute(new OnDefaultRequestCallBack2("bindWechat", clazz, onHttpRequestCallBack));
    }

//##################微信绑定解绑#############################################

    /**
     * 设置密码
     *
     * @param token       token
     * @param password    新密码
     * @param clazz       返回实体
     * @param onHttpRequestCallBack 返回
     */
    public void setPassword(String token, String password, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Only newPwd is sent, so this request does not need the old password.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("newPwd", password);
        String token_json = jsonObject.toString();
        OkHttpUtils.postString().url(Urls.BASE_URL + "/user/vendor/setPassword").
                addHeader("access_token", token).
                mediaType(MediaType.parse("application/json")).
                content(token_json).
                build().execute(new OnDefaultRequestCallBack2("setPassword", clazz, onHttpRequestCallBack));
    }

    /**
     * 推送注册请求
     *
     * @param token
     * @param sign        推送标识
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void register(String token, String sign, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Form POST that registers the push sign for this token.
        OkHttpUtils.post().url(Urls.BASE_URL + "/push/register").
                addHeader("access_token", token).
                addParams("sign", sign).
                build().execute(new OnDefaultRequestCallBack2("register", clazz, onHttpRequestCallBack));
    }

    /**
     * 推送注销请求
     *
     * @param token
     * @param sign        推送标识
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void logout(String token, String sign, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The counterpart of register, sent to /push/logout with the same sign field.
        OkHttpUtils.post().url(Urls.BASE_URL + "/push/logout").
                addHeader("access_token", token).
                addParams("sign", sign).
                build().execute(new OnDefaultRequestCallBack2("logout", clazz, onHttpRequestCallBack));
    }

    /**
     * 下载apk请求
     *
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void getApk(Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // GET with no token header and no parameters.
        OkHttpUtils.get().url(Urls.BASE_URL + "/ApkCarrier/getapk").
                build().execute(new OnDefaultRequestCallBack2("getApk", clazz, onHttpRequestCallBack));
    }


    /**
     * 扫一扫兑换接口
     *
     * @param token
     * @param exchangeCode 兑换Code
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void exchange(String token, String exchangeCode, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Form POST with exchangeCode. winecouponExchange sends the same request to the same URL,
        // only under a different log label.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoupon/exchange")
                .addHeader("access_token", token)
                .addParams("exchangeCode", exchangeCode)
                .build()
                .execute(new OnDefaultRequestCallBack2("exchange", clazz, onHttpRequestCallBack));
    }

    /**
     * 扫一扫详情接口
     *
     * @param token
     * @param exchangeCode 兑换Code
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void detailByCode(String token, String exchangeCode, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Same form shape as exchange, aimed at detailByCode.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoupon/detailByCode")
                .addHeader("access_token", token)
                .addParams("exchangeCode", exchangeCode)
                .build()
                .execute(new OnDefaultRequestCallBack2("detailByCode", clazz, onHttpRequestCallBack));
    }

    /**
     * 分享
     *
     * @param token
     * @param type
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void winecoinShare(String token, String type, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Form POST whose only field is type.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoin/share")
                .addHeader("access_token", token)
                .addParams("type", type)
                .build()
                .execute(new OnDefaultRequestCallBack2("winecoinShare", clazz, onHttpRequestCallBack));
    }

    /**
     * 酒币数量
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void winecoinAmount(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // POST with no form fields, only the token header.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoin/amount")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("winecoinAmount", clazz, onHttpRequestCallBack));
    }

    /**
     * 签到记录
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void winecoinAttendRecords(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // POST with only the token header.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoin/attendRecords")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("winecoinAttendRecords", clazz, onHttpRequestCallBack));
    }

    /**
     * 提交签到记录
     *
     * @param token
     * @param coinAmount 酒币
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void winecoinVendorAttend(String token, String coinAmount, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // coinAmount is sent as text in the form.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/winecoin/vendorAttend")
                .addHeader("access_token", token)
                .addParams("coinAmount", coinAmount)
                .build()
                .execute(new OnDefaultRequestCallBack2("winecoinVendorAttend", clazz, onHttpRequestCallBack));
    }

    /**
     * 奖励列表
     *
     * @param token
     * @param type  未发送
     * @param time  未发送
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void winecoinGivenList(String token, String type, String time, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Posts to givenList with only the token header. givenList further down posts to the same
        // URL and also sends type and time.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/winecoin/givenList")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("winecoinGivenList", clazz, onHttpRequestCallBack));
    }

    /**
     * 记录
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void winecoinRecords(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // POST with only the token header.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoin/records")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("winecoinRecords", clazz, onHttpRequestCallBack));
    }

    /**
     * 酒币兑换商品
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void winecoinGoodsList(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // POST with only the token header.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoin/goods/list")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("winecoinGoodsList", clazz, onHttpRequestCallBack));
    }

    /**
     * 首页滚动信息
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */

    public void winecoinRollMessage(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // POST with only the token header.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoin/rollMessage")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("winecoinRollMessage", clazz, onHttpRequestCallBack));
    }


    /**
     * 获取促销活动列表
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void winecoinPromotionList(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // POST with only the token header.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoin/promotion/list")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("winecoinPromotionList", clazz, onHttpRequestCallBack));
    }

    /**
     * 活动商品兑换
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void winecoinGoodsExchange(String token, String coinGoodsId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The form carries coinGoodsId.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoin/goods/exchange")
                .addHeader("access_token", token)
                .addParams("coinGoodsId", coinGoodsId)
                .build()
                .execute(new OnDefaultRequestCallBack2("winecoinGoodsExchange", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取促销活动详情
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void WinecoinPromotionDetail(String token, String coinPromotionId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The form carries coinPromotionId.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoin/promotion/detail")
                .addHeader("access_token", token)
                .addParams("coinPromotionId", coinPromotionId)
                .build()
                .execute(new OnDefaultRequestCallBack2("WinecoinPromotionDetail", clazz, onHttpRequestCallBack));
    }

    /**
     * 促销活动商品兑换
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void WinecoinPromotionExchange(String token, String coinPromotionId, String goodsId, String goodsName, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The form carries the promotion id, goodsId and goodsName.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoin/promotion/exchange")
                .addHeader("access_token", token)
                .addParams("coinPromotionId", coinPromotionId)
                .addParams("goodsId", goodsId)
                .addParams("goodsName", goodsName)
                .build()
                .execute(new OnDefaultRequestCallBack2("WinecoinPromotionExchange", clazz, onHttpRequestCallBack));
    }


    /**
     * 商品详情
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void winecoinGoodsDetail(String token, String coinGoodsId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The form carries coinGoodsId.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoin/goods/detail")
                .addHeader("access_token", token)
                .addParams("coinGoodsId", coinGoodsId)
                .build()
                .execute(new OnDefaultRequestCallBack2("winecoinGoodsDetail", clazz, onHttpRequestCallBack));
    }

    /**
     * 扫一扫
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void winecouponExchange(String token, String exchangeCode, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Same request as exchange: same URL, same field.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoupon/exchange")
                .addHeader("access_token", token)
                .addParams("exchangeCode", exchangeCode)
                .build()
                .execute(new OnDefaultRequestCallBack2("winecouponExchange", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取是否接收消息状态
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void getVendorPushState(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // POST with only the token header.
        OkHttpUtils.post().url(Urls.BASE_URL + "/newVendor/getVendorPushState")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("getVendorPushState", clazz, onHttpRequestCallBack));
    }

    /**
     *
     * 添加或修改商品接口
     * @param token
     * @param id
     * @param goodsId
     * @param goodsName
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void updateGoods(String token, String id, String goodsId, String goodsName, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Form with id, goodsId and goodsName.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoin/promotion/updateGoods")
                .addHeader("access_token", token)
                .addParams("id", id)
                .addParams("goodsId", goodsId)
                .addParams("goodsName", goodsName)
                .build()
                .execute(new OnDefaultRequestCallBack2("updateGoods", clazz, onHttpRequestCallBack));
    }

    /**
     * 奖励记录列表
     *
     * @param token
     * @param type
     * @param time
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void givenList(String token, String type, String time, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The form carries type and time as given.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/winecoin/givenList")
                .addHeader("access_token", token)
                .addParams("type", type)
                .addParams("time", time)
                .build()
                .execute(new OnDefaultRequestCallBack2("givenList", clazz, onHttpRequestCallBack));
    }

    /**
     * groupList
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void groupList(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // POST with only the token header.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/vendor/group/list")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("groupList", clazz, onHttpRequestCallBack));
    }

    /**
     * 添加新的团购商品
     *
     * @param token          token
     * @param goodsId        商品ID
     * @param inventoryNum   库存
     * @param personLimit    限购数
     * @param originalPrice  原价
     * @param groupPrice     团购价
     * @param discount       折扣
     * @param vaildDays      有效期
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void groupAdd(String token, String goodsId, String inventoryNum, String personLimit, String originalPrice, String groupPrice, String discount, String vaildDays, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Seven string form fields, with the key spelled vaildDays. The log label is "groupList".
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/vendor/group/add")
                .addHeader("access_token", token)
                .addParams("goodsId", goodsId)
                .addParams("inventoryNum", inventoryNum)
                .addParams("personLimit", personLimit)
                .addParams("originalPrice", originalPrice)
                .addParams("groupPrice", groupPrice)
                .addParams("discount", discount)
                .addParams("vaildDays", vaildDays)
                .build()
                .execute(new OnDefaultRequestCallBack2("groupList", clazz, onHttpRequestCallBack));
    }

    /**
     * 当日是否全部领取
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void checkDailyComplete(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // POST with only the token header.
        OkHttpUtils.post().url(Urls.BASE_URL + "/winecoin/checkDailyComplete")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("checkDailyComplete", clazz, onHttpRequestCallBack));
    }


    /**
     * 团购详情
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void groupDetail(String token, String groupBuyId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The form carries groupBuyId.
        OkHttpUtils.post().url(Urls.BASE_URL + "/vendor/group/detail")
                .addHeader("access_token", token)
                .addParams("groupBuyId", groupBuyId)
                .build()
                .execute(new OnDefaultRequestCallBack2("groupDetail", clazz, onHttpRequestCallBack));
    }

    /**
     * 删除团购商品
     *
     * @param token
     * @param groupBuyId
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void groupDelete(String token, String groupBuyId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The form carries groupBuyId.
        OkHttpUtils.post().url(Urls.BASE_URL + "/vendor/group/delete")
                .addHeader("access_token", token)
                .addParams("groupBuyId", groupBuyId)
                .build()
                .execute(new OnDefaultRequestCallBack2("groupDelete", clazz, onHttpRequestCallBack));
    }

    /**
     * 是否可删除
     *
     * @param token
     * @param groupBuyId
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void checkDelete(String token, String groupBuyId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // Same shape as groupDelete, sent to checkDelete, and it shares the "groupDelete" label.
        OkHttpUtils.post().url(Urls.BASE_URL + "/vendor/group/checkDelete")
                .addHeader("access_token", token)
                .addParams("groupBuyId", groupBuyId)
                .build()
                .execute(new OnDefaultRequestCallBack2("groupDelete", clazz, onHttpRequestCallBack));
    }


    /**
     * 修改团购
     * @param token
     * @param groupBuyId
     * @param inventoryNum
     * @param personLimit
     * @param originalPrice
     * @param groupPrice
     * @param discount
     * @param vaildDays
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void groupUpdate(String token, String groupBuyId, String inventoryNum, String personLimit, String originalPrice,
                            String groupPrice, String discount, String vaildDays, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The same fields as groupAdd, with groupBuyId in place of goodsId. Its label also reads
        // "groupDelete".
        OkHttpUtils.post().url(Urls.BASE_URL + "/vendor/group/update")
                .addHeader("access_token", token)
                .addParams("groupBuyId", groupBuyId)
                .addParams("inventoryNum", inventoryNum)
                .addParams("personLimit", personLimit)
                .addParams("originalPrice", originalPrice)
                .addParams("groupPrice", groupPrice)
                .addParams("discount", discount)
                .addParams("vaildDays", vaildDays)
                .build()
                .execute(new OnDefaultRequestCallBack2("groupDelete", clazz, onHttpRequestCallBack));
    }

    /**
     * 是否开启团购活动  查询
     *
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void groupCheckOpen(String token, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // POST with only the token header.
        OkHttpUtils.post().url(Urls.BASE_URL + "/vendor/group/checkOpen")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("groupCheckOpen", clazz, onHttpRequestCallBack));
    }

    /**
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void updateOpenState(String token, String state, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // The form carries state as given.
        OkHttpUtils.post().url(Urls.BASE_URL + "/vendor/group/updateOpenState")
                .addHeader("access_token", token)
                .addParams("state", state)
                .build()
                .execute(new OnDefaultRequestCallBack2("updateOpenState", clazz, onHttpRequestCallBack));
    }


    /**
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void updateVendorPushState(String token, String pushSate, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // pushSate is sent under the key pushState, and the log label reuses "updateOpenState".
        OkHttpUtils.post().url(Urls.BASE_URL + "/newVendor/updateVendorPushState")
                .addHeader("access_token", token)
                .addParams("pushState", pushSate)
                .build()
                .execute(new OnDefaultRequestCallBack2("updateOpenState", clazz, onHttpRequestCallBack));
    }

//######################===解除微信绑定=================================================
    /**
     * @param token
     * @param telephone      手机号
     * @param wxOpenId       OpenId
     * @param clazz          返回实体
     * @param onHttpRequestCallBack 返回
     */
    public void unbundleWeiXin(String token, String telephone, String wxOpenId, Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        // source "2" and type "1" are fixed values sent with every unbind.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/user/unbindWXOpenId")
                .addHeader("access_token", token)
                .addParams("telephone", telephone)
                .addParams("wxOpenId", wxOpenId)
                .addParams("source", "2")
                .addParams("type", "1")
                .build()
                .execute(new OnDefaultRequestCallBack2("unbundleWeiXin", clazz, onHttpRequestCallBack));
    }

//#############################活动后台########################################
    /**
     *停售活动商品
     * @param token
     * @param goodsId    活动商品ID
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void toDownSpeGoods(String token,String goodsId,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // goodsId is sent under the key id.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/vendor/special/soldOut")
                .addHeader("access_token", token)
                .addParams("id", goodsId)
                .build()
                .execute(new OnDefaultRequestCallBack2("toDownSpeGoods", clazz, onHttpRequestCallBack));
    }


    /**
     * 活动商品详情
     * @param token
     * @param sepcialId     活动商品ID
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void getActivityGoodsinfo(String token, String sepcialId,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // GET with id and source fixed at "1".
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendor/special/getSpecialGoodsDetail")
                .addParams("id", sepcialId)
                .addParams("source", "1")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("getActivityGoodsinfo", clazz, onHttpRequestCallBack));
    }

    /**
     * 活动商品详情
     * @param token
     * @param sepcialId     活动商品ID
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void getActGoodsInfos(String token, String ventorId,String goodsId,String sepcialId,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        //判断是否是活动商品详情
        if (TextUtils.isEmpty(sepcialId)){
            //非活动商品详情
            getVendorByGoodsDetails(token,ventorId,goodsId,clazz,onHttpRequestCallBack);
        }else{
            //活动商品详情
            getActivityGoodsinfo(token,sepcialId,clazz,onHttpRequestCallBack);
        }
    }
    

    /**
     *查看活动商品
     * @param token
     * @param type          活动商品类型
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void getSpecialInfo(String token,int type,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // The int type becomes text by appending "", and source is fixed at "1".
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendor/special/getSpecial")
                .addHeader("access_token", token)
                .addParams("type", type + "")
                .addParams("source", "1")
                .build()
                .execute(new OnDefaultRequestCallBack2("getSpecialInfo", clazz, onHttpRequestCallBack));
    }

    /**
     *修改活动商品
     * @param token        Token
     * @param activetyid   活动id
     * @param price        活动价格
     * @param xiangou      限购数量
     * @param kucun        库存
     * @param clazz        接口类型
     * @param onHttpRequestCallBack
     */
    public void updateSpecialGoods(String token,String activetyid,String price,String xiangou, String kucun,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // The edit is sent as a GET. Each value is joined with "", so a null price goes out as the
        // text "null".
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendor/special/updateSpecialGoods")
                .addHeader("access_token", token)
                .addParams("id", activetyid + "")
                .addParams("activityPrice", "" + price)
                .addParams("buyLimit", "" + xiangou)
                .addParams("stock", "" + kucun)
                .addParams("source", "1")
                .build()
                .execute(new OnDefaultRequestCallBack2("updateSpecialGoods", clazz, onHttpRequestCallBack));
    }


    /**
     *添加活动商品
     * @param token        Token
     * @param goodsId   商品id
     * @param type         活动商品类型
     * @param price        活动价格
     * @param xiangou      限购数量
     * @param kucun        库存
     * @param clazz        接口类型
     * @param onHttpRequestCallBack
     */
    public void addSpecialGoods(String token,String goodsId,int type,String price,String xiangou, String kucun,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // The same parameter set as updateSpecialGoods, with goodsId and specialType in place of
        // id. Its label also reads "updateSpecialGoods".
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendor/special/addSpecialGoods")
                .addHeader("access_token", token)
                .addParams("goodsId", "" + goodsId)
                .addParams("specialType", type + "")
                .addParams("activityPrice", "" + price)
                .addParams("buyLimit", "" + xiangou)
                .addParams("stock", "" + kucun)
                .addParams("source", "1")
                .build()
                .execute(new OnDefaultRequestCallBack2("updateSpecialGoods", clazz, onHttpRequestCallBack));
    }


    /**
     *重新上架活动商品
     * @param token
     * @param goodsId       商品id
     * @param jmwarent      库存
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void updateSpecialGoodsOnSale(String token,String goodsId, String jmwarent,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // activityState is always "0", built from 0 + "". Only stock changes alongside it.
        OkHttpUtils.get()
                .url(Urls.BASE_URL + "/vendor/special/updateSpecialGoodsOnSale")
                .addHeader("access_token", token)
                .addParams("goodsId", "" + goodsId)
                .addParams("activityState",  0 + "")
                .addParams("stock", "" + jmwarent)
                .addParams("source", "1")
                .build()
                .execute(new OnDefaultRequestCallBack2("updateSpecialGoodsOnSale", clazz, onHttpRequestCallBack));
    }

    /**
     *提交活动的信息
     * @param isornotonsale     1 代表从onsale进入    2代表不是从onsale进入
     * @param spciaId           活动商品id
     * @param type              活动类型
     * @param goodsId           商品id
     * @param jjprice           限购价格
     * @param jjnumber          限购数量
     * @param jmwarent          库存
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void toCommitActInfo(String token,int isornotonsale,String spciaId,String goodsId,int type, String jjprice,String jjnumber, String jmwarent,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        //判断是不是下架的活动商品上架
        if (!TextUtils.isEmpty(spciaId) && !"null".equals(spciaId)){
            // Reached only when spciaId is non-empty and not the literal text "null".
            // isornotonsale 1 re-lists through updateSpecialGoodsOnSale, and any other value edits
            // through updateSpecialGoods. An empty or "null" id falls to addSpecialGoods, so for
            // example ("null", 1) adds rather than re-lists.
            if (isornotonsale == 1){
                //重新上架活动商品
                updateSpecialGoodsOnSale(token, goodsId, jmwarent ,clazz,onHttpRequestCallBack);
            }else{
                //重新编辑活动商品
                updateSpecialGoods(token, spciaId, jjprice, jjnumber, jmwarent ,clazz,onHttpRequestCallBack);
            }
        }else {
            //添加活动商品
            addSpecialGoods(token, goodsId, type, jjprice, jjnumber, jmwarent ,clazz,onHttpRequestCallBack);
        }
    }

//#############################推广模块########################################

    /**
     *获取区域经理的相关信息
     * @param token
     * @param areaId          城市编码
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void getJmInfo(String token,String areaId,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // areaId is sent as cityCode. Appending "" turns a null into the text "null".
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/vendor/agent/getAgentListByCityCode")
                .addHeader("access_token", token)
                .addParams("cityCode", areaId + "")
                .build()
                .execute(new OnDefaultRequestCallBack2("getJmInfo", clazz, onHttpRequestCallBack));
    }

    /**
     * 获取用户的等级 区域经理还是 普通用户
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void getUserType(String token,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // POST with only the token header.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/vendor/agent/validateAgent")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("getUserType", clazz, onHttpRequestCallBack));
    }


    /**
     *获取余额信息  用于申请提现
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void getBalanceInfo(String token,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // POST with only the token header.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/newVendor/balanceQuery")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("getBalanceInfo", clazz, onHttpRequestCallBack));
    }

    /**
     *获取 申请提现的记录
     * @param token
     * @param pageIndex
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void getApplyList(String token,int pageIndex,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // Paged POST form with the page index as text and pageSize "10".
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/seller/withdraw/withdrawRecordList")
                .addHeader("access_token", token)
                .addParams("pageIndex", pageIndex + "")
                .addParams("pageSize","10")
                .build()
                .execute(new OnDefaultRequestCallBack2("getApplyList", clazz, onHttpRequestCallBack));
    }


    /**
     *获取提现银行卡的信息
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void getBrankInfo(String token,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // POST with only the token header.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/seller/withdraw/bankInfo")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("getBrankInfo", clazz, onHttpRequestCallBack));
    }

    /**
     * 申请提现的功能
     * @param token
     * @param money
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void applyMoney(String token,String money,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // money is sent under the key amount, exactly as the caller formats it.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/seller/withdraw/withdraw")
                .addHeader("access_token", token)
                .addParams("amount",money)
                .build()
                .execute(new OnDefaultRequestCallBack2("applyMoney", clazz, onHttpRequestCallBack));
    }

    /**
     *获取account信息
     * @param token
     * @param clazz
     * @param onHttpRequestCallBack
     */
    public void getImAccountInfo(String token,Class<T> clazz, OnHttpRequestCallBack<T> onHttpRequestCallBack){
        // POST with only the token header, sent to /getImInfo at the root of BASE_URL.
        OkHttpUtils.post()
                .url(Urls.BASE_URL + "/getImInfo")
                .addHeader("access_token", token)
                .build()
                .execute(new OnDefaultRequestCallBack2("getImAccountInfo", clazz, onHttpRequestCallBack));
    }
}
