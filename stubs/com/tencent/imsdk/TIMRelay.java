/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk): the relay that carries this user's messages
 * through the vendor API replacement (paths im/login, im/send, im/receive, im/profile under the
 * system property fjjh.base.url). Received messages are fetched every half second while logged in.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TIMRelay {
    interface Result {
        void done(boolean ok, String desc);
    }

    private static final TIMRelay instance = new TIMRelay();
    private final OkHttpClient client = new OkHttpClient();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ScheduledFuture<?> polling;
    private String identifier;
    private String sig;

    static TIMRelay get() {
        return instance;
    }

    private static String base() {
        return System.getProperty("fjjh.base.url", "https://api.mall.example/fjjh") + "/im/";
    }

    private JSONObject post(String path, JSONObject body) throws Exception {
        Request request = new Request.Builder().url(base() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        try (Response response = client.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    private static boolean ok(JSONObject reply) {
        return reply != null && "200".equals(reply.getString("status"));
    }

    /**
     * Login is checked by the relay's HTTP endpoint, not by Tencent's IM service; only a reply
     * whose status is "200" counts as success and starts polling.
     */
    void login(String identifier, String sig, Result result) {
        executor.execute(() -> {
            try {
                JSONObject reply = post("login", new JSONObject().fluentPut("identifier", identifier).fluentPut("userSig", sig));
                if (ok(reply)) {
                    this.identifier = identifier;
                    this.sig = sig;
                    startPolling();
                }
                main.post(() -> result.done(ok(reply), reply == null ? "" : reply.getString("message")));
            } catch (Exception e) {
                main.post(() -> result.done(false, String.valueOf(e.getMessage())));
            }
        });
    }

    void logout() {
        if (polling != null) {
            polling.cancel(false);
            polling = null;
        }
        identifier = null;
        sig = null;
    }

    void send(String peer, TIMMessage msg, Result result) {
        final JSONArray elems = new JSONArray();
        try {
            for (TIMElem elem : msg.elems) {
                elems.add(toJson(elem));
            }
        } catch (Exception e) {
            main.post(() -> result.done(false, String.valueOf(e.getMessage())));
            return;
        }
        executor.execute(() -> {
            try {
                JSONObject reply = post("send", new JSONObject().fluentPut("identifier", identifier).fluentPut("userSig", sig)
                        .fluentPut("to", peer).fluentPut("elems", elems));
                main.post(() -> result.done(ok(reply), reply == null ? "" : reply.getString("message")));
            } catch (Exception e) {
                main.post(() -> result.done(false, String.valueOf(e.getMessage())));
            }
        });
    }

    void saveProfile(TIMUserProfile profile) {
        executor.execute(() -> {
            try {
                post("profile", new JSONObject().fluentPut("identifier", identifier).fluentPut("userSig", sig)
                        .fluentPut("nickName", profile.getNickName()).fluentPut("faceUrl", profile.getFaceUrl()));
            } catch (Exception ignored) {
            }
        });
    }

    private void startPolling() {
        if (polling == null) {
            // New messages are fetched 500 ms after the previous fetch ends, rather than being
            // pushed over a server connection as in the real SDK.
            polling = executor.scheduleWithFixedDelay(this::poll, 0, 500, TimeUnit.MILLISECONDS);
        }
    }

    private void poll() {
        if (identifier == null) {
            return;
        }
        try {
            JSONObject reply = post("receive", new JSONObject().fluentPut("identifier", identifier).fluentPut("userSig", sig));
            if (!ok(reply) || reply.getJSONArray("data") == null) {
                return;
            }
            for (Object o : reply.getJSONArray("data")) {
                JSONObject m = (JSONObject) o;
                TIMMessage msg = new TIMMessage();
                msg.timestamp = m.getLongValue("timestamp") > 0 ? m.getLongValue("timestamp") : msg.timestamp;
                for (Object e : m.getJSONArray("elems")) {
                    msg.addElement(fromJson((JSONObject) e));
                }
                TIMManager.getInstance().receive(m.getString("from"), msg, m.getString("nickName"), m.getString("faceUrl"));
            }
        } catch (Exception ignored) {
        }
    }

    private static JSONObject toJson(TIMElem elem) throws Exception {
        JSONObject json = new JSONObject().fluentPut("type", elem.getType().name());
        if (elem instanceof TIMTextElem) {
            json.put("text", ((TIMTextElem) elem).getText());
        } else if (elem instanceof TIMCustomElem) {
            json.put("data", Base64.encodeToString(((TIMCustomElem) elem).getData(), Base64.NO_WRAP));
            json.put("desc", ((TIMCustomElem) elem).getDesc());
        } else if (elem instanceof TIMImageElem) {
            byte[] bytes = Files.readAllBytes(new File(((TIMImageElem) elem).getPath()).toPath());
            json.put("data", Base64.encodeToString(bytes, Base64.NO_WRAP));
        } else if (elem instanceof TIMFileElem) {
            byte[] bytes = Files.readAllBytes(new File(((TIMFileElem) elem).getPath()).toPath());
            json.put("fileName", ((TIMFileElem) elem).getFileName());
            json.put("data", Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
        return json;
    }

    private static TIMElem fromJson(JSONObject json) {
        switch (json.getString("type")) {
            case "Custom":
                TIMCustomElem custom = new TIMCustomElem();
                custom.setData(Base64.decode(json.getString("data"), Base64.NO_WRAP));
                custom.setDesc(json.getString("desc"));
                return custom;
            case "Image":
                TIMImageElem image = new TIMImageElem();
                image.images.add(new TIMImage(json.getString("url")));
                return image;
            case "File":
                TIMFileElem file = new TIMFileElem();
                file.setFileName(json.getString("fileName"));
                file.data = json.getString("data") == null ? null : Base64.decode(json.getString("data"), Base64.NO_WRAP);
                return file;
            // Any type other than Custom, Image or File comes back as a text element, and a
            // received image holds only the URL the relay returns.
            default:
                TIMTextElem text = new TIMTextElem();
                text.setText(json.getString("text"));
                return text;
        }
    }
}
