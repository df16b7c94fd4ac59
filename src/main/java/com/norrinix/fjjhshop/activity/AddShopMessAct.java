/*
 * Collects shop verification data (personal name, ID number, company name, credit code,
 * legal-person name and SMS code) together with four photos, then submits it all in one request.
 * Each photo area calls dialogShow, which stores the slot number in type and opens the image
 * picker from the camera or the gallery. The picked image comes back through onActivityResult to
 * postImage, which shows a preview and starts pushFile. The upload callback stores the returned
 * key in the field chosen by type at that moment, so type must not change before the upload
 * finishes. AddShopData checks every field and key before addShoopCommit sends them, and the
 * get-code label is locked by a 60-second countdown.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.dialog.SelectDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.MyCountDownTimer;
import com.norrinix.fjjhshop.utils.OssUpLoadFileUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddShopMessAct extends BaseAct implements View.OnClickListener ,MyCountDownTimer.OnMyCountDownTimerListener{

    @ViewInject(R.id.ed_addshop_name)
    private EditText ed_addshop_name;
    @ViewInject(R.id.ed_addshop_number)
    private EditText ed_addshop_number;
    @ViewInject(R.id.ed_addshop_company_name)
    private EditText ed_addshop_company_name;

    @ViewInject(R.id.ed_addshop_code)
    private EditText ed_addshop_code;
    @ViewInject(R.id.edt_addshop_cede)
    private EditText edt_addshop_cede;
    @ViewInject(R.id.but_addshoop_commit)
    private Button but_addshoop_commit;
    /**
     * This and the next three strings hold the key returned by a successful upload for slots 0 (ID
     * front), 1 (ID reverse), 2 (certificate) and 3 (signage); each stays null until its upload
     * succeeds, and AddShopData stops while any of them is empty.
     */
    private String idInHandImage_front;

    private String idInHandImage_reverse;
    private String businessLicenseImg;
    private String image;
    @ViewInject(R.id.tv_addshop_getcode)
    private TextView tv_addshop_getcode;
    @ViewInject(R.id.iv_addshop_certificate)
    private ImageView iv_addshop_certificate;
    @ViewInject(R.id.iv_addshop_signage)
    private ImageView iv_addshop_signage;
    @ViewInject(R.id.iv_addshop_reverse)
    private ImageView iv_addshop_reverse;
    @ViewInject(R.id.iv_addshop_front)
    private ImageView iv_addshop_front;
    @ViewInject(R.id.ed_addshop_legal_name)
    EditText ed_addshop_legal_name;
    @ViewInject(R.id.lat_addshop_certificate)
    private LinearLayout lat_addshop_certificate;
    @ViewInject(R.id.lat_addshop_signage)
    private LinearLayout lat_addshop_signage;
    @ViewInject(R.id.lat_addshop_front)
    private LinearLayout lat_addshop_front;
    @ViewInject(R.id.lat_addshop_reverse)
    private LinearLayout lat_addshop_reverse;
    @ViewInject(R.id.lat_addshop_front_null)
    LinearLayout lat_addshop_front_null;
    @ViewInject(R.id.im_addshop_front)
    ImageView im_addshop_front;
    @ViewInject(R.id.lat_addshop_certif)
    LinearLayout lat_addshop_certif;
    @ViewInject(R.id.im_addshop_revers)
    ImageView im_addshop_revers;
    @ViewInject(R.id.lat_addshop_reverse_null)
    LinearLayout lat_addshop_reverse_null;
    @ViewInject(R.id.lat_addshop_sign)
    LinearLayout lat_addshop_sign;
    public  ArrayList<ImageItem> images = null;
    /**
     * Photo slot being filled, 0 to 3. dialogShow sets it, and postImage and the upload callback
     * read it again, so it decides both which preview changes and which key field is written.
     */
    public int type = 0;
    /**
     * Countdown that locks the get-code label; null when no countdown is running.
     */
    private MyCountDownTimer mTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addshop_messg);
        initToolBar("添加店铺信息");
        // Injection runs after setContentView so the annotated fields can be found in the inflated
        // layout, and initData runs after it because it sets listeners on those fields.
        x.view().inject(this);
        initData();


    }

    /**
     * 绑定监听
     */
    private void initData() {
        but_addshoop_commit.setOnClickListener(this);
        lat_addshop_front.setOnClickListener(this);
        lat_addshop_reverse.setOnClickListener(this);
        lat_addshop_certificate.setOnClickListener(this);
        lat_addshop_signage.setOnClickListener(this);
        tv_addshop_getcode.setOnClickListener(this);
    }

    public final static int REQUEST_CODE_SELECT = 100;
    public final static int REQUEST_CODE_PREVIEW = 101;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_addshoop_commit:
                // 提交网络请求、
                AddShopData();
                break;
            case R.id.lat_addshop_front:
                dialogShow(0);
                break;
            case R.id.lat_addshop_reverse:
                dialogShow(1);
                break;
            case R.id.lat_addshop_certificate:
                dialogShow(2);
                break;
            case R.id.lat_addshop_signage:
                dialogShow(3);
                break;
            case R.id.tv_addshop_getcode:
                // The code goes to the phone number stored for the logged-in user, not to a number
                // typed on this form.
                getCode(App.getApp().getUser_2().getTelephone());
                break;
        }
    }

    public void dialogShow(int type){
        this.type = type;
        // Both dialog choices start ImageGridActivity with the same request code, so
        // onActivityResult treats camera and gallery results alike.
        setDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position){
                    case 0:
                        Intent intent = new Intent(AddShopMessAct.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    case 1:
                        // The gallery path limits the selection to one image; onActivityResult
                        // uses only the first item in any case.
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intentPicker = new Intent(AddShopMessAct.this, ImageGridActivity.class);
                        startActivityForResult(intentPicker, REQUEST_CODE_SELECT);
                        break;
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 for REQUEST_CODE_SELECT with non-null data is handled; any other
        // outcome leaves the form unchanged.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    postImage(images.get(0).path);
                }
            }
        }
    }
    public void postImage(String path) {
        switch (type){
            case 0:
                // For each slot the placeholder is hidden and the preview is shown before the
                // upload has finished, so a visible image does not mean its key has been stored
                // yet.
                lat_addshop_front_null.setVisibility(View.GONE);
                im_addshop_front.setVisibility(View.VISIBLE);
                pushFile("identity_front.jpg", path);
                ImagePicker.getInstance().getImageLoader().displayImage(this, path, im_addshop_front, 244, 186);
                break;
            case 1:
                lat_addshop_reverse_null.setVisibility(View.GONE);
                im_addshop_revers.setVisibility(View.VISIBLE);
                pushFile("identity_reverse.jpg", path);
                ImagePicker.getInstance().getImageLoader().displayImage(this, path, im_addshop_revers, 244, 186);
                break;
            case 2:
                lat_addshop_certif.setVisibility(View.GONE);
                iv_addshop_certificate.setVisibility(View.VISIBLE);
                pushFile("certificate.jpg", path);
                ImagePicker.getInstance().getImageLoader().displayImage(this, path, iv_addshop_certificate, 244, 186);
                break;
            case 3:
                lat_addshop_sign.setVisibility(View.GONE);
                iv_addshop_signage.setVisibility(View.VISIBLE);
                pushFile("signage.jpg", path);
                ImagePicker.getInstance().getImageLoader().displayImage(this, path, iv_addshop_signage, 244, 186);
                break;
        }
    }
    /**
     * 获取验证码
     *
     * @param phone
     */
    public void getCode(String phone) {
        // A progress dialog stays up until the server answers; success and error both close it and
        // show a toast.
        showDialog();
        HttpRequest.getRequest().logGetCode(phone, "authentication", BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean result) {
                cancelDialog();
                showToast("验证码已经发送到你手机,请注意查收!");
                startTimerTask(60000L);
            }

            @Override
            public void onHttpError(int errorNo, String strMsg) {
                cancelDialog();
                showToast(strMsg);

                // The countdown also starts on error, so the label is locked for 60 seconds
                // however the request ends.
                startTimerTask(60000L);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * 完善店铺信息
     */
    public void AddShopData() {
        // Fields are trimmed and checked in a fixed order, and the first failing check shows its
        // toast and returns. The order is name, ID number, both ID photo keys, company, credit
        // code, legal name, name match, certificate key, signage key and SMS code.
        String name = ed_addshop_name.getText().toString().trim();
        String number = ed_addshop_number.getText().toString().trim();
        String company = ed_addshop_company_name.getText().toString().trim();
        String code = ed_addshop_code.getText().toString().trim();
        String legal_name = ed_addshop_legal_name.getText().toString().trim();
        String p = edt_addshop_cede.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            showToast("身份证号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(idInHandImage_front)||TextUtils.isEmpty(idInHandImage_reverse)) {
            showToast("请上传身份证照片");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            showToast("企业名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("信用代码不能为空");
            return;
        }
        if (TextUtils.isEmpty(legal_name)) {
            showToast("法人姓名不能为空");
            return;
        }
        // The match is exact and case-sensitive after trimming, so "Li Ming" and "li ming" are
        // rejected.
        if (!name.equals(legal_name)) {
            showToast("个人姓名与法人姓名必须相同");
            return;
        }
        if (TextUtils.isEmpty(businessLicenseImg)) {
            showToast("请上传营业执照");
            return;
        }
        if (TextUtils.isEmpty(image)) {
            showToast("请上传店招");
            return;
        }
        if (TextUtils.isEmpty(p)) {
            showToast("请输入短信验证码");
            return;
        }
        addShoopCommit(name, number, company, code, p);
    }

    /**
     * @param name      姓名
     * @param number    身份证号码
     * @param company   企业名字
     * @param code      信用代码
     * @param p         验证码
     */
    public void addShoopCommit(String name, String number, String company, String code, String p) {

        // The two ID keys are joined with "^" into one value. For example, keys
        // "k1_identity_front.jpg" and "k2_identity_reverse.jpg" give
        // "k1_identity_front.jpg^k2_identity_reverse.jpg".
        String path = idInHandImage_front+"^"+idInHandImage_reverse;
        HttpRequest.getRequest().addShopMess(App.getApp().getTokenId(), name, number, path, company, code, businessLicenseImg, image, p, BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean result) {
                // On success the app opens ActInAppreve, and finish removes this form from the
                // back stack.
                Intent intent = new Intent(AddShopMessAct.this, ActInAppreve.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onHttpError(int errorNo, String strMsg) {
                // On error only a toast is shown; the typed fields and stored upload keys stay as
                // they are, so the user can submit again.
                showToast(strMsg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }


    public void pushFile(final String path, String url) {
        // The first parameter is the file name used in the object key, and the second is the local
        // image path that gets uploaded.
        showDialog();
        // The key is the folder "fjjh_store_img/", then the user data id, "/", the current time in
        // milliseconds, "_" and the file name, for example
        // "fjjh_store_img/42/<millis>_signage.jpg". The timestamp keeps repeated uploads for one
        // slot from sharing a key.
        final String uId = "fjjh_store_img/" + App.getApp().getUserDataId() + "" + "/" + new Date().getTime() + "_" + path;
        App.getApp().instance.pushFile(uId, url, new OssUpLoadFileUtil.OnOSSUploadFileListener() {
            @Override
            public void onFileUpLoadSuccess(String object) {
                cancelDialog();
                showToast("图片上传成功");

                // type is read when the callback fires, not when the upload started, so the key
                // lands in whichever slot is current at that moment.
                switch (type){
                    case 0:
                        idInHandImage_front = object;
                        break;
                    case 1:
                        idInHandImage_reverse = object;
                        break;
                    case 2:
                        businessLicenseImg = object;
                        break;
                    case 3:
                        image = object;
                        break;
                }

            }

            @Override
            public void onFileUpLoadError() {
                // On failure the slot's key field keeps its earlier value, or null if that slot
                // never uploaded, while the preview already shows the new image.
                cancelDialog();
                showToast("图片上传失败");
            }
        });
    }
    private void startTimerTask(long millisInFuture) {
        // Any running countdown is cancelled first so two timers never update the same label.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // A tick comes every 1000 ms, and this activity receives onTick and onFinish.
        mTimer = new MyCountDownTimer(millisInFuture, 1000, this);
        mTimer.start();

    }

    @Override
    public void onDestroy() {
        // The countdown is cancelled so its callbacks no longer touch this screen's views after it
        // is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * 剩余时长回调
     *
     * @param millisUntilFinished
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: 59999 ms shows "重新获取59s". The label is disabled
        // again on each tick.
        tv_addshop_getcode.setText("重新获取" + String.valueOf(millisUntilFinished / 1000) + "s");
        tv_addshop_getcode.setEnabled(false);
    }

    /**
     * 计时完毕的回调
     */
    @Override
    public void onFinish() {
        tv_addshop_getcode.setText("获取验证码");
        // Clearing mTimer lets startTimerTask and onDestroy see that no countdown is running.
        mTimer = null;
        tv_addshop_getcode.setEnabled(true);
    }
}
