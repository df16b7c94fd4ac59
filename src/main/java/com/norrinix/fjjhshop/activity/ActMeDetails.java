/*
 * Lets a merchant view and edit the shop profile: image, name, slogan, phone, opening hours,
 * address and advantages. Each row click opens an editor screen, the image picker, or, for the
 * name, a once-a-month notice. Changes arrive as DataSynEvent through EventBus, and onDataSynEvent
 * turns each one into a row update plus an addVendorInfo or addVendorInfoSite request. Every
 * successful save calls getData, which reloads the vendor record, caches it in App and repaints
 * the rows through setData. EventBus registration happens in onCreate and is undone in onDestroy.
 */
package com.norrinix.fjjhshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.bean.VendorBaan;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
import com.norrinix.fjjhshop.dialog.SelectDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.norrinix.fjjhshop.utils.DateUtils;
import com.norrinix.fjjhshop.utils.OssUpLoadFileUtil;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 店铺
 */
public class ActMeDetails extends BaseAct implements View.OnClickListener{
    @ViewInject(R.id.lat_me_details_image)
    private RelativeLayout lat_me_details_image;
    @ViewInject(R.id.lat_me_details_affiche)
    private LinearLayout lat_me_details_affiche;
    @ViewInject(R.id.lat_me_details_start_time)
    private LinearLayout lat_me_details_start_time;
    @ViewInject(R.id.lat_me_details_shut_time)
    private LinearLayout lat_me_details_shut_time;
    @ViewInject(R.id.lat_me_details_phone)
    private LinearLayout lat_me_details_phone;
    @ViewInject(R.id.lat_me_details_serve)
    private LinearLayout lat_me_details_serve;
    @ViewInject(R.id.lat_me_details_name)
    private LinearLayout lat_me_details_name;
    @ViewInject(R.id.lat_me_details_site)
    private LinearLayout lat_me_details_site;

    @ViewInject(R.id.iv_me_details)
    private ImageView iv_me_detailsl;
    @ViewInject(R.id.tv_me_details_name)
    private TextView tv_me_details_name;
    @ViewInject(R.id.tv_me_details_affiche)
    private TextView tv_me_details_affiche;
    @ViewInject(R.id.tv_me_details_start_time)
    private  TextView tv_me_details_start_time;
    @ViewInject(R.id.tv_me_details_shut_time)
    private  TextView tv_me_details_shut_time;
    @ViewInject(R.id.tv_me_details_site)
    private  TextView tv_me_details_site;
    @ViewInject(R.id.tv_me_details_phone)
    private TextView tv_me_details_phone;
    @ViewInject(R.id.tv_me_details_serve)
    private TextView tv_me_details_serve;


    /**
     * Request code used by both the camera and album picks. onActivityResult handles a result only
     * when it carries this code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Start and close times taken from the last vendor opentime that split into at least two
     * parts.
     */
    public  String shut_time;
    public  String start_time;
    private  String shopname;
    /**
     * Joined start-end string sent as the opentime value. Example: 09:00 and 22:00 become
     * 09:00-22:00.
     */
    private  String opentime;
    private  String shop_Affiche;
    private  String label;
    /**
     * Advantage text built in event case 5. It is also sent with address saves.
     */
    private  String shopServer;
    private  String advantage;//商家优势
    private   String provinceCode;
    private   String provinceName;
    private   String cityCodes;
    private   String cityName;
    private   String districtCode;
    private   String districtName;
    private   String site_detail;
    /**
     * Coordinates loaded by setData and replaced by address events before being sent with the
     * address save.
     */
    private  String latitudea;
    private  String longitude;

    private  String phone;
    private  String image ;
    /**
     * Picker result list; only its first item is uploaded and shown.
     */
    public ArrayList<ImageItem> images = null;

    /**
     * Filled by setData from the last name-change stamp, passed through stampToDate3 and
     * DateUtils.subMonth. The name row compares it with the current time to choose between the
     * notice and the editor.
     */
    public String nameModifyTime = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_me_details);
        x.view().inject(this);
        initToolBar("个人信息");
        // Registered before any load, so DataSynEvent posts reach onDataSynEvent while this screen
        // exists.
        EventBus.getDefault().register(this);
        initData();
        getData();
    }

    private void initData() {
        lat_me_details_image.setOnClickListener(this);
        lat_me_details_affiche.setOnClickListener(this);
        lat_me_details_phone.setOnClickListener(this);
        lat_me_details_start_time.setOnClickListener(this);
        lat_me_details_shut_time.setOnClickListener(this);
        lat_me_details_serve.setOnClickListener(this);
        lat_me_details_name.setOnClickListener(this);
        lat_me_details_site.setOnClickListener(this);

    }

    /**
     * Fills every row from a vendor response and refreshes the cached coordinates and name-change
     * value. It reads the fields of vendor.getData() directly, so the response must carry data.
     */
    public void setData(VendorBaan vendor){
        Glide.with(this).load(vendor.getData().getImage()).into(iv_me_detailsl);
        tv_me_details_name.setText(vendor.getData().getName());
        tv_me_details_affiche.setText(vendor.getData().getLabel());
        // Phone numbers are stored joined by ^ and shown comma-separated. Example: 111^222 shows
        // as 111,222.
        tv_me_details_phone.setText(vendor.getData().getPhone().replace("^", ","));
        // Opening hours arrive as start-end. Example: 08:00-20:00 gives start 08:00 and shut
        // 20:00. With fewer than two parts, the time rows and fields keep their previous values.
        String time[] = vendor.getData().getOpentime().split("-");
        if(time.length >= 2 ) {
            start_time = time[0];
            shut_time = time[1];
            tv_me_details_start_time.setText(time[0]);
            tv_me_details_shut_time.setText(time[1]);
        }

        // The address row shows the trading area followed directly by the street address, with no
        // separator.
        tv_me_details_site.setText(vendor.getData().getTradingArea() + vendor.getData().getAddr());
        tv_me_details_serve.setText(vendor.getData().getAdvantage());

        latitudea = vendor.getData().getLatitude();
        longitude = vendor.getData().getLongitude();
        //获取店铺名称修改时间
        nameModifyTime = vendor.getData().getNameModifyTime();
        // Converts the stamp to a date string, then shifts it by a month through
        // DateUtils.subMonth for the once-a-month name rule.
        nameModifyTime = AppUtils.stampToDate3(nameModifyTime);
        nameModifyTime = DateUtils.subMonth(nameModifyTime);
    }

    @Override
    public void onClick(View v) {
        // A single intent serves whichever branch runs; the image branch does not use it.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.lat_me_details_image:
                dialogShow();
                break;
            case R.id.lat_me_details_affiche:
                intent.setClass(this,ActShopAffiche.class);
                // The slogan and phone editors are seeded from the vendor data cached in App,
                // which getData refreshes, not from the text on screen.
                intent.putExtra("affiche" ,App.getApp().getVendorData().getLabel());
                startActivity(intent);
                break;
            case R.id.lat_me_details_phone:
                intent.setClass(this,ActMessgPhone.class);
                intent.putExtra("phone" ,App.getApp().getVendorData().getPhone());
                startActivity(intent);
                break;
            // Both time rows open the same editor and pass both current times, trimmed from the
            // screen.
            case R.id.lat_me_details_start_time:
                intent.setClass(this,ActShopTime.class);
                intent.putExtra("start_time", tv_me_details_start_time.getText().toString().trim());
                intent.putExtra("shut_time",tv_me_details_shut_time.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.lat_me_details_shut_time:
                intent.setClass(this,ActShopTime.class);
                intent.putExtra("start_time", tv_me_details_start_time.getText().toString().trim());
                intent.putExtra("shut_time",tv_me_details_shut_time.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.lat_me_details_serve:
                intent.setClass(this,ActShopServe.class);
                // The advantage editor gets the displayed text, which may be two parts joined by a
                // comma.
                intent.putExtra("ShopServe", tv_me_details_serve.getText().toString());
                startActivity(intent);
                break;
            // The name may change once a month: until a month after the last change the notice
            // shows instead of the editor.
            case R.id.lat_me_details_name:
                // The current time is passed first and the stored name-change value second; a true
                // result shows the notice.
                if (DateUtils.compare_date(AppUtils.presentTime(), nameModifyTime)) {
                    showDeleteDialog();
                } else {
                    intent.setClass(this,ActShopNameSeting.class);
                    intent.putExtra("name", tv_me_details_name.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.lat_me_details_site:
                // The address editor is opened without extras.
                intent.setClass(this,ActShopSiteNew.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //获取从子界面传递过来的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
        // The event type is parsed from a string. Types outside 0 to 5 fall through without any
        // change.
        switch (Integer.valueOf(event.getType())){
            case 0://修改名字
                shopname = event.getContent();
                tv_me_details_name.setText(event.getContent());
                addVendorInfo("name", shopname);
                break;
            case 1://修改标语
                shop_Affiche = event.getContent();
                tv_me_details_affiche.setText(event.getContent());
                addVendorInfo("label",shop_Affiche);
                break;
            case 2://修改电话
                phone = event.getContent();
                // The raw ^-joined value is saved while the row shows commas.
                tv_me_details_phone.setText(event.getContent().replace("^", ","));
                addVendorInfo("phone",phone);
                break;
            case 3://选择营业时间
                // Stored in the same start-end shape that setData splits.
                opentime = event.getContent() +"-"+ event.getEndTime();
                tv_me_details_start_time.setText(event.getContent());
                tv_me_details_shut_time.setText(event.getEndTime());
                addVendorInfo("opentime",opentime);
                break;
            case 4://修改地址
                provinceCode = event.getProvinceCode();
                provinceName = event.getProvinceName();
                cityCodes = event.getCityCodes();
                cityName = event.getCityName();
                districtCode = event.getDistrictCode();
                districtName = event.getDistrictName();

                latitudea = event.getLatitudea();
                longitude = event.getLongitude();
                site_detail = event.getSiteDetail();
                // The row shows province, city, district and detail concatenated. The save sends
                // each code and name separately, along with the current shopServer value.
                tv_me_details_site.setText(provinceName + cityName + districtName + site_detail);
                addVendorInfoSite(longitude,latitudea,site_detail,shopServer,provinceCode,provinceName,cityCodes,cityName,districtCode,districtName);
                break;
            case 5://修改优势
                // Joins the event's two parts. If both content and endTime are set, the result is
                // content,endTime (A and B become A,B). If only one is set, that one is used. If
                // neither is set, the result is an empty string, which is still saved.
                if (!TextUtils.isEmpty(event.getContent())) {
                    shopServer = event.getContent();
                    tv_me_details_serve.setText(shopServer);
                    if (!TextUtils.isEmpty(event.getEndTime())) {
                        shopServer = event.getContent() + "," + event.getEndTime();
                        tv_me_details_serve.setText(shopServer);
                    }
                } else if (!TextUtils.isEmpty(event.getEndTime())) {
                    shopServer = event.getEndTime();
                    tv_me_details_serve.setText(shopServer);
                }else{
                    shopServer = "";
                    tv_me_details_serve.setText(shopServer);
                }
                addVendorInfo("advantage",shopServer);
                break;
        }
    }
    /*修改个人信息*/
    public void addVendorInfo(String key ,String value){
        HttpRequest.getRequest().addVendorInfo(App.getApp().getTokenId(), key, value, BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean data) {
                showToast("修改成功");
                getData();
            }

            @Override
            public void onHttpError(int code, String message) {
                showToast(message);
            }

            @Override
            public void onHttpComplete() {
            }
        });
    }

    /**
     * Offers the camera (which 0) or the album (which 1). Both open the picker screen with
     * REQUEST_CODE_SELECT. Camera mode is chosen through the TAKE extra, and album mode is limited
     * to a single pick on the shared picker instance.
     */
    public void dialogShow(){
            setDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                    switch (which){
                        case 0://拍照
                            Intent intent = new Intent(ActMeDetails.this, ImageGridActivity.class);
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent,REQUEST_CODE_SELECT);
                            break;
                        case 1://相册
                            ImagePicker.getInstance().setSelectLimit(1);  //选中数量限制
                            intent = new Intent(ActMeDetails.this, ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SELECT); //同样的调用方式
                            break;
                    }
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null){
                    // The upload starts and the local file is shown at once, before the server
                    // confirms the new image.
                    pushFile("shop_image", images.get(0).path);
                    Glide.with(this).load(images.get(0).path).into(iv_me_detailsl);

                }
            }
        }
    }

    //上传店铺图片
    public void pushFile(String type,String path){
        showDialog();
        Random random = new Random();
        int num = random.nextInt();
        num = random.nextInt(100);
        String defaultName = "fjjh_store_img/" + App.getApp().getUserId_2() + "/" + type + num + ".jpg";
        App.getApp().instance.pushFile(defaultName, path, new OssUpLoadFileUtil.OnOSSUploadFileListener() {
            @Override
            public void onFileUpLoadSuccess( String url) {
                image = url;
                addVendorInfo("image", image);
                cancelDialog();
            }

            @Override
            public void onFileUpLoadError() {
                cancelDialog();
                showToast("图片上传失败");
            }
        });
    }

    /**
     * Sends the whole address in one request: coordinates, detail, advantage text and the
     * province, city and district codes and names. Success toasts and reloads through getData.
     */
    public void addVendorInfoSite(String longitude,String latitudea,String siteDetail,String shopServer,String provinceCode,String provinceName,
    String cityCodes,String cityName,String districtCode,String districtName){
        HttpRequest.getRequest().addVendorInfoSite(App.getApp().getTokenId(),longitude,latitudea,siteDetail,shopServer,provinceCode,provinceName,
                cityCodes,cityName,districtCode,districtName,BaseBean.class, new OnHttpRequestCallBack() {
                    @Override
                    public void onHttpResponse(BaseBean data) {
                        showToast("店铺位置修改成功");
                        getData();
                    }

                    @Override
                    public void onHttpError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onHttpComplete() {

                    }
                });
    }

    /**
     * Fetches the vendor record, caches it in App with saveApiVend, then repaints the rows through
     * setData.
     */
    public void getData() {
        showDialog();
        HttpRequest.getRequest().getVendor(App.getApp().getTokenId(), VendorBaan.class, new OnHttpRequestCallBack<VendorBaan>() {

            @Override
            public void onHttpResponse(VendorBaan data) {
                App.getApp().saveApiVend(data);
                setData(data);
                cancelDialog();

            }

            @Override
            public void onHttpError(int code, String message) {
                cancelDialog();
                // Error messages that contain the text null are not toasted.
                if(!message.contains("null")){
                    showToast(message);
                }
            }

            @Override
            public void onHttpComplete() {
                cancelDialog();
            }
        });

    }
    /*
    * 店铺名称每月只能修改一次的提示框
    * */
    private void showDeleteDialog() {
        DefaultConfirmDialog deleteDialog = new DefaultConfirmDialog(this, false);
        deleteDialog.setMessage("店铺名称每月只能修改一次!");
        deleteDialog.setLeftButton("我知道了");
        deleteDialog.setRightButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            }
        });
        deleteDialog.show();
    }
}
