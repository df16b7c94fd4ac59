/*
 * Scanner screen built on CaptureActivity. It supplies the preview SurfaceView holder and the
 * viewfinder overlay, receives decode results through the AnalyzeCallback methods, and routes them
 * by the type extra. With type 1, a scanned or typed exchange code goes to the exchange screens;
 * otherwise a barcode or QR result goes to ActCommoditySeek, and manual entry goes to ActBarCode.
 * Camera permission is requested on every create with code 321, and a denial shows a dialog that
 * points the user to the system settings. A torch button toggles the camera's flash mode.
 */
package com.norrinix.fjjhshop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.lib_zxing.activity.CodeUtils;
import com.norrinix.fjjhshop.lib_zxing.camera.CameraManager;
import com.norrinix.fjjhshop.lib_zxing.view.ViewfinderView;

import org.jetbrains.annotations.NotNull;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActCapture extends CaptureActivity implements CodeUtils.AnalyzeCallback {

    @ViewInject(R.id.capture_sf)
    SurfaceView capture_sf;
    @ViewInject(R.id.viewfinder_view)
    ViewfinderView viewfinder_view;

    @ViewInject(R.id.btnMenu)
    ImageButton btnMenu;         //返回

    @ViewInject(R.id.capture_import_code)
    LinearLayout capture_import_code;//手动输入兑换码
    @ViewInject(R.id.capture_openLight_im)
    ImageView capture_openLight_im;//手电筒图标
    @ViewInject(R.id.capture_openLight_tv)
    TextView capture_openLight_tv;//手电筒文字
    @ViewInject(R.id.capture_openLight_lat)
    LinearLayout capture_openLight_lat;//手电筒布局
    private Camera camera;
    private int type;                   // 0：条形码或者二维码
    // 1：兑换码
    private AlertDialog dialog;
    @ViewInject(R.id.toolbar)
    android.support.v7.widget.Toolbar toolbar;
    @ViewInject(R.id.tvTitle)
    TextView tvTitle;

    // 扫码所需要的相机权限
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout, injected views and analyze callback are all in place before super.onCreate
        // runs last, so any use of getHolder, getViewfinderView or the callback during the
        // parent's onCreate finds them set.
        setContentView(R.layout.activity_capture);
        x.view().inject(this);
        type = getIntent().getIntExtra("type", 0);
        initData();
        // 设置解析 回调
        setAnalyzeCallback(this);
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 隐藏手机状态栏
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 申请相机权限
        ActivityCompat.requestPermissions(this, PERMISSIONS, 321);
    }

    /**
     * 权限的判断。
     */
    private boolean getJudgeDiction() {
        // Below API 23, permissions are granted at install, so the check returns true. From 23
        // onward, a missing camera grant shows the request dialog and returns false.
        if (Build.VERSION.SDK_INT >= 23) {
            // 如果SDK大于23 判断权限
            int hasCameraPermission = ContextCompat.checkSelfPermission(
                    ActCapture.this, PERMISSIONS[0]);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                // 如果没有获得权限，申请权限。
                showDialogTipUserRequestPermission();
                return false;
            } else {
                return true;
            }
        } else {// 如果SDK小于23 真接返回true。
            return true;
        }
    }

    /**
     * 第一次权限业务。
     */
    private void showDialogTipUserRequestPermission() {
        // Cannot be dismissed by tapping outside: the positive button asks for the permission
        // again with code 321, and the negative button closes the scanner.
        new AlertDialog.Builder(this)
                .setTitle("相机权限不可用")
                .setMessage(
                        "由于需要使用相机扫描；\n"
                                + "否则，您将无法正常使用附近酒行商家版本")
                .setPositiveButton("立即开启",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // 请求权限。
                                ActivityCompat.requestPermissions(ActCapture.this,
                                        PERMISSIONS, 321);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setCancelable(false).show();
    }

    private void showDialogTipUserGoToAppSettting() {
        // Keeps a second settings dialog from stacking on one that is already showing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Stored in dialog so that a later grant in onRequestPermissionsResult can dismiss it;
        // setCancelable(false) keeps it up until its button is pressed.
        dialog = new AlertDialog.Builder(this).setTitle("摄像头打开失败")
                .setMessage("请在手机的“设置>应用>附近酒行商家版>权限>拍照和录像”，设置为允许再试试")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }

    @Event({R.id.capture_openLight_lat, R.id.capture_import_code})
    private void onClick(View view) {
        // One Intent serves both manual-entry targets; each branch finishes the scanner, so back
        // from the entry screen skips it.
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.capture_openLight_lat:
                openOfOff();// 打开手电筒
                break;

            case R.id.capture_import_code://手动输入兑换码
                if (type == 1) {
                    intent.setClass(this, InputExchangeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    intent.setClass(this, ActBarCode.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    private void openOfOff() {
        // The camera is fetched again on each toggle, so the parameters match the camera currently
        // open.
        if (isCanOpenCamera()) {
            Camera.Parameters parameter = camera.getParameters();
            // A null flash mode means the camera reports no flash, so the torch is left alone.
            if (parameter.getFlashMode() == null) {
                return;
            }
            // From "off" it switches to torch; any other mode, torch included, switches back to
            // off, and the label and icon selection follow.
            if (parameter.getFlashMode().contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                capture_openLight_tv.setText("关闭手电筒");
                capture_openLight_im.setSelected(true);
            } else {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                capture_openLight_tv.setText("打开手电筒");
                capture_openLight_im.setSelected(false);
            }
            // Changes to the Parameters object take effect only once they are written back to the
            // camera.
            camera.setParameters(parameter);
        }
    }

    /**
     * The parent class gets its preview surface and overlay from these two overrides.
     */
    @Override
    @org.jetbrains.annotations.Nullable
    public SurfaceHolder getHolder() {
        return capture_sf.getHolder();
    }

    @NotNull
    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinder_view;
    }


    private boolean isCanOpenCamera() {
        // Stores the result in camera for openOfOff. Null means no open camera, so the settings
        // dialog is shown and the torch is not changed.
        camera = CameraManager.get().getCamera();
        if (camera == null) {
            showDialogTipUserGoToAppSettting();
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-OK return for request 123 re-checks the permission. If it is still denied and
        // no rationale would be shown, the user is pointed to settings; if a rationale would be
        // shown, the scanner closes; if it was granted, a toast confirms it.
        if (resultCode != RESULT_OK) {
            if (requestCode == 123) {
                if (Build.VERSION.SDK_INT >= 23) {
                    int hasCameraPermission = ContextCompat.checkSelfPermission(
                            ActCapture.this, PERMISSIONS[0]);
                    if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                        if (!shouldShowRequestPermissionRationale(PERMISSIONS[0])) {
                            showDialogTipUserGoToAppSettting();
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // Handles the request made on create and from the rationale dialog, both with code 321.
        // The grant is re-read with checkSelfPermission rather than taken from grantResults: a
        // denial shows the settings dialog, and a grant dismisses any settings dialog still
        // showing.
        switch (requestCode) {
            case 321:
                if (Build.VERSION.SDK_INT >= 23) {
                    int i = ContextCompat.checkSelfPermission(this, PERMISSIONS[0]);
                    Log.e("------->", "------i---->" + i);
                    if (i == PackageManager.PERMISSION_DENIED) {
                        // 权限被拒绝，提示去设置中开启
                        showDialogTipUserGoToAppSettting();
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        // An empty result is treated as a failed scan: continuePreview resumes scanning instead of
        // leaving the screen.
        if (TextUtils.isEmpty(result)) {
            showToast("扫码失败");
            continuePreview();
        } else {
            if (type == 1) {
                Intent intent = new Intent(this, ChangeResultsActivity.class);
                intent.putExtra("code", result);
                startActivity(intent);
                finish();
            } else {
                // Setting RESULT_OK before finishing lets a caller that started the scanner for a
                // result see success, while the decoded text itself travels to ActCommoditySeek in
                // the "result" extra.
                Intent intent = new Intent(this, ActCommoditySeek.class);
                intent.putExtra("result", result);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onAnalyzeFailed() {
        showToast("扫码失败");
        continuePreview();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
