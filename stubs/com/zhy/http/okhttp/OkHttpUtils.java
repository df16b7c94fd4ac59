/*
 * Stand-in for com.zhy.http.okhttp (okhttputils), which no registry serves: the request builders
 * the app calls, sending real requests with okhttp 3 and reporting to the callbacks on the main
 * Looper.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpClient client;
    private static Handler handler;

    /**
     * Each call returns a new OkHttpUtils, while the client stays in one static field; okhttputils
     * instead keeps and returns one shared instance.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return new OkHttpUtils();
    }

    public static Builder get() {
        return new Builder("GET");
    }

    public static Builder post() {
        return new Builder("POST");
    }

    public static Builder postString() {
        return new Builder("STRING");
    }

    static void onMain(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    /** Hands a download's progress to its callback on the main Looper. */
    public static void onMainProgress(final Callback<?> callback, final float progress, final long total, final int id) {
        onMain(() -> callback.inProgress(progress, total, id));
    }

    /** One request: a GET with query parameters, a form POST, or a POST of a string body. */
    public static class Builder {
        private final String kind;
        private String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> params = new LinkedHashMap<>();
        private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
        private String content = "";

        Builder(String kind) {
            this.kind = kind;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder build() {
            return this;
        }

        public <T> void execute(final Callback<T> callback) {
            // The id handed to every callback is always 0 here; in okhttputils it is the value set
            // with the request builder's id call.
            final int id = 0;
            Request request;
            try {
                request = request();
            } catch (RuntimeException e) {
                // A request that cannot be built, such as one with a malformed URL, reaches
                // onError here with a null call on the main Looper, whereas okhttputils throws it
                // from execute.
                onMain(() -> callback.onError(null, e, id));
                return;
            }
            if (client == null) {
                client = new OkHttpClient();
            }
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onMain(() -> callback.onError(call, e, id));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed , reponse's code is : " + response.code());
                        }
                        T result = callback.parseNetworkResponse(response, id);
                        onMain(() -> callback.onResponse(result, id));
                    } catch (Exception e) {
                        onMain(() -> callback.onError(call, e, id));
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private Request request() {
            Request.Builder builder = new Request.Builder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
            if (kind.equals("GET")) {
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    httpUrl.addQueryParameter(param.getKey(), param.getValue());
                }
                return builder.url(httpUrl.build()).get().build();
            }
            RequestBody body;
            if (kind.equals("POST")) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (param.getValue() != null) {
                        form.add(param.getKey(), param.getValue());
                    }
                }
                body = form.build();
            } else {
                body = RequestBody.create(mediaType, content == null ? "" : content);
            }
            return builder.url(url).post(body).build();
        }
    }
}
