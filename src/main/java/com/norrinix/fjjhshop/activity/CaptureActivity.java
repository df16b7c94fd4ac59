package com.norrinix.fjjhshop.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.norrinix.fjjhshop.lib_zxing.activity.CodeUtils;
import com.norrinix.fjjhshop.lib_zxing.camera.CameraManager;
import com.norrinix.fjjhshop.lib_zxing.view.ViewfinderView;

/**
 * The scanner: shows the camera's preview on the subclass's surface under its viewfinder and
 * decodes the preview frames until one holds a barcode or QR code, which goes to the callback.
 */
public abstract class CaptureActivity extends BaseAct implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean decoding = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraManager.init(this);
    }

    /** The surface the preview is drawn on. */
    public abstract SurfaceHolder getHolder();

    public abstract ViewfinderView getViewfinderView();

    public Activity getActivity() {
        return this;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = getHolder();
        if (holder != null) {
            holder.addCallback(this);
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                surfaceCreated(holder);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CameraManager.get().closeDriver();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (CameraManager.get().openDriver(holder)) {
            continuePreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraManager.get().closeDriver();
    }

    /** Goes on decoding the preview after a result was handled or a frame held none. */
    public void continuePreview() {
        decoding = true;
        CameraManager.get().requestPreviewFrame(this);
        if (getViewfinderView() != null) {
            getViewfinderView().drawViewfinder();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeFrame(data, size.width, size.height);
    }

    /** Decodes one preview frame (its luminance plane); a found code ends the decoding. */
    public void decodeFrame(byte[] data, int width, int height) {
        if (!decoding || analyzeCallback == null) {
            return;
        }
        String text = CodeUtils.decode(data, width, height);
        if (text != null) {
            decoding = false;
            analyzeCallback.onAnalyzeSuccess((Bitmap) null, text);
        } else {
            CameraManager.get().requestPreviewFrame(this);
        }
    }
}
