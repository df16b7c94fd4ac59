/*
 * Dialog that starts downloading a file as soon as it is constructed and shows the progress as a
 * percentage. The file at path is saved as fjjh.apk in the external storage root through an
 * OkHttpUtils FileCallBack. Progress reaches the bar and the label through a Handler. On success
 * or failure, the dialog is cancelled and the listener is told. Back presses and outside touches
 * are ignored, so only these outcomes close the dialog.
 */
package com.norrinix.fjjhshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DialogUpdate extends Dialog {
    private ProgressBar pbUpdate;
    private TextView tvProgress;
    private OnUpdateListener onUpdateListener;

    public DialogUpdate(@NonNull Context context, String path, OnUpdateListener onUpdateListener) {
        super(context);
        this.onUpdateListener = onUpdateListener;
        setContentView(R.layout.dialog_update);
        // The download begins here, before show is called.
        initView(path);
    }

    private void initView(String path) {
        pbUpdate = (ProgressBar) findViewById(R.id.pbUpdate);
        tvProgress = (TextView) findViewById(R.id.tvProgress);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        update(path);
    }

    private void update(String path) {
        OkHttpUtils.get().url(path).build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "fjjh.apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error, the listener is told before the dialog is cancelled; on
                        // success, the order is reversed.
                        if (onUpdateListener != null) {
                            onUpdateListener.onError();
                        }
                        cancel();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        cancel();
                        Log.e("------>", "-----onResponse---onResponse----->" + response.getPath());
                        if (onUpdateListener != null) {
                            onUpdateListener.onResponse(response, id);
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress is taken as a fraction, so 0.5 becomes message code 50, which
                        // handleMessage shows as 50 on the bar and as "50%".
                        handler.sendEmptyMessage((int) (progress * 100));
                    }
                });
    }

    /**
     * Created on the thread that constructs the dialog, so updates are handled on that thread's
     * looper. pbUpdate and tvProgress must already be found, which initView does before the
     * download starts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pbUpdate.setProgress(msg.what);
            tvProgress.setText(msg.what + "%");
        }
    };

    public interface OnUpdateListener {
        void onResponse(File response, int id);

        void onError();
    }
}
