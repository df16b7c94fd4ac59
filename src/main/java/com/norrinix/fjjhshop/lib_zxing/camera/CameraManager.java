package com.norrinix.fjjhshop.lib_zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * The back camera for the scanner: opened on the preview surface, handing single preview frames
 * on request. Where the device has no camera, getCamera() is null and nothing is previewed.
 */
public class CameraManager {
    private static CameraManager instance;
    private Camera camera;
    private boolean previewing;

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager();
        }
    }

    public static CameraManager get() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    public Camera getCamera() {
        return camera;
    }

    /** Opens the camera onto the surface; false when there is no camera to open. */
    public boolean openDriver(SurfaceHolder holder) {
        try {
            if (camera == null) {
                if (Camera.getNumberOfCameras() == 0) {
                    return false;
                }
                camera = Camera.open();
            }
            if (camera == null) {
                return false;
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            if (!previewing) {
                camera.startPreview();
                previewing = true;
            }
            return true;
        } catch (Exception e) {
            closeDriver();
            return false;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }
}
