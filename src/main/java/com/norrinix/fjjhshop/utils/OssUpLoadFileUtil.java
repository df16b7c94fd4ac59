/*
 * Runs each upload on one background thread and hands the outcome back on the main thread.
 * pushFile queues a job; the job calls upload, which makes two blocking calls in order: it fetches
 * the temporary key, then puts the file with that key. A failure at any step, whether an error
 * status, a failed put or an exception, ends in onFileUpLoadError.
 */
package com.norrinix.fjjhshop.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.urls.Urls;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a local file to the object store. It first asks the vendor API (Urls.BASE_URL_OSS) for
 * a temporary key: the store's endpoint, bucket and security token. It then puts the file under
 * the object key and reports the file's URL, on the main thread.
 */
public class OssUpLoadFileUtil {
    public interface OnOSSUploadFileListener {
        void onFileUpLoadSuccess(String url);

        void onFileUpLoadError();
    }

    private final App app;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * One worker thread, so the uploads queued on one instance run one after another and in the
     * order they were pushed.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public OssUpLoadFileUtil(App app) {
        this.app = app;
    }

    public void pushFile(final String objectKey, final String localPath, final OnOSSUploadFileListener listener) {
        executor.execute(() -> {
            String url = null;
            try {
                // Any exception, such as a network failure, an unreadable reply or a missing
                // field, is caught here and leaves url null, so it reaches the error callback
                // instead of killing the worker.
                url = upload(objectKey, new File(localPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The lambda below can only capture an effectively final variable, and url is assigned
            // twice.
            final String result = url;
            // Posting to the main looper lets the listener touch views.
            main.post(() -> {
                if (result != null) {
                    listener.onFileUpLoadSuccess(result);
                } else {
                    listener.onFileUpLoadError();
                }
            });
        });
    }

    private String upload(String objectKey, File file) throws Exception {
        Request keyRequest = new Request.Builder().url(Urls.BASE_URL_OSS)
                .addHeader("access_token", app.getTokenId()).build();
        JSONObject key;
        // try-with-resources closes the key reply once its body has been read.
        try (Response response = client.newCall(keyRequest).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string());
            // When the status is not "200", the method returns before any put is sent.
            if (!Constent.SUCCESS.equals(reply.getString("status"))) {
                return null;
            }
            key = reply.getJSONObject("data");
        }
        // With endpoint E, bucket B and key "goods/1.jpg" the address is "E/B/goods/1.jpg". The
        // same text is both the target of the put and the URL reported on success.
        String url = key.getString("endpoint") + "/" + key.getString("bucket") + "/" + objectKey;
        Request put = new Request.Builder().url(url)
                .addHeader("x-oss-security-token", key.getString("securityToken"))
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        try (Response response = client.newCall(put).execute()) {
            // Any status outside 200–299 makes the result null and so leads to onFileUpLoadError.
            return response.isSuccessful() ? url : null;
        }
    }
}
