/*
 * Collects a shop's registration details in one form and submits them to the server. onCreate
 * injects the views, registers for EventBus events and calls getShopData, which pre-fills values
 * the server already holds and locks the name, image and site rows that came back filled. Each row
 * opens a separate editor activity; the edited value comes back as a DataSynEvent, and
 * onDataSynEvent stores it in a field and shows it. A new location triggers getJmInfo, which looks
 * up jmId and jmName by district code. The shop image is picked, uploaded by pushFile, and its URL
 * kept in image. The commit button runs ShopData's checks and then getData, which posts every
 * field and opens MainAct on status "200".
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.bean.VendorBaan;
import com.norrinix.fjjhshop.dialog.SelectDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.imchat.ImManager;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.OssUpLoadFileUtil;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Uses initToolBar, showDialog, cancelDialog, showToast and setDialog, which are not defined here
 * and so come from BaseAct.
 */
public class AddShopDetails extends BaseAct {
    @ViewInject(R.id.lat_me_details_name)
    LinearLayout lat_me_details_name;

    @ViewInject(R.id.lat_me_details_image)
    RelativeLayout lat_me_details_image;

    @ViewInject(R.id.iv_me_details)
    ImageView iv_me_details;

    @ViewInject(R.id.tv_shop_hin)
    TextView tv_shop_hin;

    @ViewInject(R.id.lat_me_details_phone)
    LinearLayout lat_me_details_phone;

    @ViewInject(R.id.lat_me_details_affiche)
    LinearLayout lat_me_details_affiche;

    @ViewInject(R.id.lat_me_details_start_time)
    LinearLayout lat_me_details_start_time;

    @ViewInject(R.id.lat_me_details_shut_time)
    LinearLayout lat_me_details_shut_time;

    @ViewInject(R.id.lat_me_details_site)
    LinearLayout lat_me_details_site;

    @ViewInject(R.id.lat_me_details_serve)
    LinearLayout lat_me_details_serve;

    @ViewInject(R.id.tv_me_details_name)
    TextView tv_me_details_name;

    @ViewInject(R.id.tv_me_details_phone)
    TextView tv_me_details_phone;

    @ViewInject(R.id.tv_me_details_affiche)
    TextView tv_me_details_affiche;

    @ViewInject(R.id.tv_me_details_start_time)
    TextView tv_me_details_start_time;

    @ViewInject(R.id.tv_me_details_shut_time)
    TextView tv_me_details_shut_time;

    @ViewInject(R.id.tv_me_details_site)
    TextView tv_me_details_site;

    @ViewInject(R.id.tv_me_details_serve)
    TextView tv_me_details_serve;

    /**
     * Panel for the two join-type choices: the jmlx row shows it, and a tap on the root layout or
     * a choice in setSelect hides it.
     */
    @ViewInject(R.id.lat_me_details_select)
    LinearLayout lat_me_details_select;

    @ViewInject(R.id.lat_me_details_jms)
    LinearLayout lat_me_details_jms;

    @ViewInject(R.id.lat_me_details_jms_name)
    TextView lat_me_details_jms_name;

    @ViewInject(R.id.lat_me_details_jmlx)
    LinearLayout lat_me_details_jmlx;

    @ViewInject(R.id.lat_me_details_jmlx_name)
    TextView lat_me_details_jmlx_name;

    @ViewInject(R.id.lat_me_details_select_one)
    TextView lat_me_details_select_one;

    @ViewInject(R.id.lat_me_details_select_two)
    TextView lat_me_details_select_two;

    @ViewInject(R.id.lat_shop_details)
    LinearLayout lat_shop_details;

    @ViewInject(R.id.but_shop_commit)
    Button but_shop_commit;

    @ViewInject(R.id.textView)
    TextView textView;

    @ViewInject(R.id.tv_me_details_hin)
    TextView tv_me_details_hin;

    /**
     * These flags start true and getShopData sets each to false when the server already has that
     * value. onClick then ignores taps on the matching row, so the fetched value can't be
     * replaced.
     */
    private boolean IsShopName=true;
    private boolean IsShopImage=true;
    private boolean IsShopSite=true;

    /**
     * These fields start null and are filled by onDataSynEvent, getShopData, getJmInfo or
     * pushFile; getData sends them as they are, so a field that was never set goes out as null.
     */
    private String shopname;
    private String image;
    private String phone;
    private String shop_Affiche;
    /**
     * Holds start and end joined as "start-end"; case 3 of onDataSynEvent builds it.
     */
    private String opentime;
    private String provinceCode  ;
    private String provinceName  ;
    private String cityCodes     ;
    private String cityName      ;
    private String districtCode  ;
    private String districtName  ;
    private String jmId          ;
    private String jmName        ;
    private String latitudea     ;
    private String longitude     ;
    private String site_detail   ;
    private String advantage     ;
    private String shopServer    ;
    private String label         ;

    /**
     * selectTv and lxStr are parallel: index 0 and 1 of each match the positions passed to
     * setSelect.
     */
    private TextView[] selectTv;
    /**
     * -1 means no join type chosen yet, which ShopData refuses; setSelect sets 0 or 1, and getData
     * sends that value.
     */
    private int lxType = -1;
    private String[] lxStr;

    /**
     * Both picker launches in dialogShow use this code, and onActivityResult checks for it.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    public ArrayList<ImageItem> images = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come before initData, which uses the injected views. Registration comes
        // before any editor can be opened, so events posted by those editors reach this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_me_details);
        x.view().inject(this);
        initToolBar("录入信息");
        initData();
        EventBus.getDefault().register(this);
        getShopData();
    }

    private void initData() {
        // Shows the entry-only parts of the act_me_details layout: the commit button, hint texts
        // and the two join rows.
        lat_shop_details.setVisibility(View.VISIBLE);
        but_shop_commit.setVisibility(View.VISIBLE);
        tv_shop_hin.setVisibility(View.VISIBLE);
        tv_me_details_hin.setVisibility(View.VISIBLE);
        tv_me_details_name.setHint("(每月只能修改一次)");
        tv_me_details_affiche.setHint("(暂可不填)");
        tv_me_details_serve.setHint("(暂可不填)");

        lat_me_details_jms.setVisibility(View.VISIBLE);
        lat_me_details_jmlx.setVisibility(View.VISIBLE);

        // Built in a fixed order so that index 0 is the first choice view with the first label.
        selectTv = new TextView[]{lat_me_details_select_one, lat_me_details_select_two};
        lxStr = new String[]{"自主入驻", "受邀入驻"};
    }

    @Event(value = {R.id.lat_me_details_name,R.id.lat_me_details_image,R.id.lat_me_details_phone
            ,R.id.lat_me_details_affiche,R.id.lat_me_details_start_time,R.id.lat_me_details_shut_time
            ,R.id.lat_me_details_site,R.id.lat_me_details_serve,R.id.but_shop_commit,
            R.id.lat_me_details_jmlx, R.id.lat_me_details_root, R.id.lat_me_details_select_one, R.id.lat_me_details_select_two})
    private void onClick(View view){
        // Bound by xUtils to every id listed in @Event. A fresh Intent is made on each click, but
        // only the branches that open an activity use it.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.lat_me_details_name:
                // When getShopData found a name on the server, the tap does nothing.
                if (IsShopName){
                intent.setClass(this,ActShopNameSeting.class);
                startActivity(intent);
                }
                break;
            case R.id.lat_me_details_image:
                if (IsShopImage){
                dialogShow();
                }
                break;
            case R.id.lat_me_details_phone:
                intent.setClass(this,ActMessgPhone.class);
                startActivity(intent);
                break;
            case R.id.lat_me_details_affiche:
                intent.setClass(this,ActShopAffiche.class);
                startActivity(intent);
                break;
            // The start and shut rows open the same ActShopTime, and a single type-3 event brings
            // both times back.
            case R.id.lat_me_details_start_time:
                intent.setClass(this,ActShopTime.class);
                startActivity(intent);
                break;
            case R.id.lat_me_details_shut_time:
                intent.setClass(this,ActShopTime.class);
                startActivity(intent);
                break;
            case R.id.lat_me_details_site:
                if (IsShopSite){
                intent.setClass(this,ActShopSiteNew.class);
                startActivity(intent);
                }
                break;
            case R.id.lat_me_details_serve:
                intent.setClass(this,ActShopServe.class);
                startActivity(intent);
                break;
            case R.id.but_shop_commit:
                 // Commit goes through ShopData's checks first; getData is reached only when all
                 // of them pass.
                 ShopData();
                break;

            case R.id.lat_me_details_jmlx:
                lat_me_details_select.setVisibility(View.VISIBLE);
                break;
            case R.id.lat_me_details_root:
                lat_me_details_select.setVisibility(View.GONE);
                break;
            case R.id.lat_me_details_select_one:
                setSelect(0);
                break;
            case R.id.lat_me_details_select_two:
                setSelect(1);
                break;
        }
    }

    /**
     * Example: position 1 turns the second view #FB3244 and the first #363636, stores lxType = 1,
     * shows lxStr[1] and hides the panel.
     */
    private void setSelect(int position) {
        for (int i = 0; i < selectTv.length; i++) {
            if (i == position) {
                selectTv[i].setTextColor(Color.parseColor("#FB3244"));
            } else {
                selectTv[i].setTextColor(Color.parseColor("#363636"));
            }
        }
        lxType = position;
        lat_me_details_jmlx_name.setText(lxStr[position]);
        lat_me_details_select.setVisibility(View.GONE);

    }

    /**
     * Checks run in a fixed order, and the first one that fails shows its toast and returns. The
     * site check reads the TextView rather than the fields, so a site shown by getShopData passes
     * too. With lxType still -1 the lxType == 1 test doesn't match, so the -1 check below catches
     * it.
     */
    public void ShopData(){
        if (TextUtils.isEmpty(image)){
            showToast("请上传店招图片");return;
        }
        if (TextUtils.isEmpty(shopname)){
            showToast("店铺名称不能为空");return;
        }
        if (TextUtils.isEmpty(phone)){
            showToast("联系人不能为空");return;
        }
        if (TextUtils.isEmpty(opentime)){
            showToast("请选择营业时间");return;
        }
        if (TextUtils.isEmpty(tv_me_details_site.getText().toString().trim())){
            showToast("请输入店铺位置");return;
        }
        if (lxType == 1 && TextUtils.isEmpty(jmId)) {
            showToast("不存在加盟商，你可以选择自助入驻");
            return;
        }
        if (lxType == -1) {
            showToast("请选择入驻类型");
            return;
        }
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent dataSynEvent){
        // Runs on the main thread. The type string is parsed as an int, and a type with no case
        // here is ignored.
        switch (Integer.valueOf(dataSynEvent.getType())) {
            case 0:
                shopname= dataSynEvent.getContent();
                tv_me_details_name.setText(dataSynEvent.getContent());
                break;
            case 1:
                shop_Affiche= dataSynEvent.getContent();
                tv_me_details_affiche.setText(dataSynEvent.getContent());
                break;
            case 2:
                phone= dataSynEvent.getContent();
                tv_me_details_phone.setText(dataSynEvent.getContent());
                break;
            case 3:
                // Example: content "A" and end time "B" give opentime "A-B"; the two TextViews
                // show "A" and "B" separately.
                opentime = dataSynEvent.getContent() + "-" + dataSynEvent.getEndTime();
                tv_me_details_start_time.setText(dataSynEvent.getContent());
                tv_me_details_shut_time.setText(dataSynEvent.getEndTime());
                break;
            // A new location replaces all the address fields and the shown site text.
            case 4:
                provinceCode = dataSynEvent.getProvinceCode();
                provinceName = dataSynEvent.getProvinceName();
                cityCodes = dataSynEvent.getCityCodes();
                cityName = dataSynEvent.getCityName();
                districtCode = dataSynEvent.getDistrictCode();
                districtName = dataSynEvent.getDistrictName();
                latitudea = dataSynEvent.getLatitudea();
                longitude = dataSynEvent.getLongitude();
                site_detail = dataSynEvent.getSiteDetail();
                tv_me_details_site.setText(provinceName+cityName+ districtName + site_detail);
                // The old jmId is cleared before the lookup, so an id found for a previous
                // district can't be submitted if the new lookup returns no data or fails.
                jmId = "";
                lat_me_details_jms_name.setText("");
                getJmInfo();
                break;
            // getEndTime carries a second part here. Both parts set give "content,end", only
            // content gives content, only the end time gives that end time, and neither gives "".
            case 5:
                if (!TextUtils.isEmpty(dataSynEvent.getContent())){
                    shopServer= dataSynEvent.getContent();
                    tv_me_details_serve.setText(shopServer);
                    if (!TextUtils.isEmpty(dataSynEvent.getEndTime())){
                        shopServer = dataSynEvent.getContent()+","+dataSynEvent.getEndTime();
                        tv_me_details_serve.setText(shopServer);
                    }
                }else {
                    if (!TextUtils.isEmpty(dataSynEvent.getEndTime())){
                        shopServer = dataSynEvent.getEndTime();
                        tv_me_details_serve.setText(shopServer);
                    }else {
                        shopServer = "";
                        tv_me_details_serve.setText(shopServer);
                    }
                }
                break;
        }
    }

    /**
     * The loading dialog is cancelled in all three callbacks. Each value is applied only when the
     * server returns it non-empty.
     */
    public void getShopData() {
        showDialog();
        HttpRequest.getRequest().getVendor(App.getApp().getTokenId(), VendorBaan.class, new OnHttpRequestCallBack<VendorBaan>() {
            @Override
            public void onHttpResponse(VendorBaan response) {
                cancelDialog();
                if (!TextUtils.isEmpty(response.getData().getName())){
                    tv_me_details_name.setText(response.getData().getName());
                    IsShopName=false;
                    shopname = response.getData().getName();
                }
                if (!TextUtils.isEmpty(response.getData().getImage())){
                    Glide.with(AddShopDetails.this).load(response.getData().getImage())
                            .into(iv_me_details);
                    IsShopImage=false;
                    image = response.getData().getImage();
                }
                // The site needs both the trading area and the address. The shown text joins them,
                // but site_detail keeps only the address, and the other address fields come from
                // the response.
                if (!TextUtils.isEmpty(response.getData().getTradingArea())&&!TextUtils.isEmpty(response.getData().getAddr())){
                    tv_me_details_site.setText(response.getData().getTradingArea() + response.getData().getAddr());
                    IsShopSite=false;

                    provinceCode = response.getData().getProvinceCode();
                    provinceName = response.getData().getProvinceName();
                    cityCodes = response.getData().getCityCodes();
                    cityName = response.getData().getCityName();
                    districtCode = response.getData().getDistrictCode();
                    districtName = response.getData().getDistrictName();
                    latitudea = response.getData().getLatitude();
                    longitude = response.getData().getLongitude();
                    site_detail = response.getData().getAddr();

                    // Same reset-then-lookup as case 4, so jmId always matches the district just
                    // loaded.
                    jmId = "";
                    lat_me_details_jms_name.setText("");
                    getJmInfo();
                }
            }
            @Override
            public void onHttpError(int erroCode, String msg) {
                cancelDialog();
                // Error messages that contain "null" are not shown.
                if (!msg.contains("null")){showToast(msg);}
            }
            @Override
            public void onHttpComplete() {
                cancelDialog();
            }
        });
    }

    private void getJmInfo() {
        // Queries with the current districtCode. A status other than "200" changes nothing, which
        // leaves jmId at the "" the caller set.
        HttpRequest.getRequest().getJmInfo(App.getApp().getTokenId(), districtCode, BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean response) {
                if (response.getStatus().equals("200")) {
                    try {
                        if(response.getData() != null){
                            // data is turned into its string form and parsed as a JSON object to
                            // read "id" and "agentName".
                            String nameCode = "" + response.getData();
                            JSONObject jsonObject;
                            jsonObject = new JSONObject(nameCode);
                            // If "id" is absent, jmId becomes empty, so the lxType 1 check in
                            // ShopData refuses it.
                            jmId = jsonObject.optString("id","");
                            // A missing "agentName" leaves jmName null, and the name view shows
                            // empty text.
                            jmName = jsonObject.optString("agentName",null);
                            lat_me_details_jms_name.setText(jmName);
                        }else {
                            jmId = "";
                            lat_me_details_jms_name.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onHttpError(int erroCode, String msg) {
                cancelDialog();
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    public void getData() {
        showDialog();
        // Arguments go in this fixed order. shop_Affiche and shopServer may still be null, since
        // their hints mark them optional, and jmId may be "" when lxType is 0.
        HttpRequest.getRequest().addShopDetails(App.getApp().getTokenId(),shopname, image, opentime, phone, shop_Affiche, longitude, latitudea, site_detail
                , shopServer, provinceCode, provinceName, cityCodes, cityName, districtCode, districtName
                , jmId, jmName, lxType
                , BaseBean.class, new OnHttpRequestCallBack() {
                    @Override
                    public void onHttpResponse(BaseBean response) {
                        cancelDialog();
                        // Only status "200" leads on. It triggers getImLoginInfo, opens MainAct
                        // and finishes this activity; any other status only closes the dialog.
                        if (response.getStatus().equals("200")){
                            showToast("信息录入成功");
                            ImManager.getImManager().getImLoginInfo();
                            Intent intent=new Intent(AddShopDetails.this,MainAct.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onHttpError(int erroCode, String msg) {
                        cancelDialog();
                        showToast(msg);
                    }

                    @Override
                    public void onHttpComplete() {

                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 对话框
     */
    public void dialogShow(){
       // Position 0 opens ImageGridActivity with "TAKE" set to true, and position 1 opens it with
       // a limit of one image. Both use REQUEST_CODE_SELECT.
       setDialog(new SelectDialog.SelectDialogListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               switch (position){
                   case 0:
                       Intent intent = new Intent(AddShopDetails.this, ImageGridActivity.class);
                       intent.putExtra("TAKE", true); // 是否是直接打开相机
                       startActivityForResult(intent, REQUEST_CODE_SELECT);
                       break;
                   case 1:
                       ImagePicker.getInstance().setSelectLimit(1);
                       Intent intent1 = new Intent(AddShopDetails.this, ImageGridActivity.class);
                       startActivityForResult(intent1, REQUEST_CODE_SELECT);
                       break;
               }
           }
       });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 with REQUEST_CODE_SELECT and non-null data is handled; the first
        // item in "extra_result_items" is the one used.
        if (resultCode == 1004){
            if (data != null && requestCode == REQUEST_CODE_SELECT){
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null){
                    // The preview appears at once at 244 by 186, but image is set only when the
                    // upload succeeds, so ShopData keeps refusing until then.
                    pushFile("shop_image.jpg", images.get(0).path);
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(0).path, iv_me_details, 244, 186);
                }
            }
        }
    }

    /**
     * 上传图片到OSS
     */
    public void pushFile(String name, String path) {
        // The key is "fjjh_store_img/<userDataId>/<millis>_shop_image.jpg", and the current time
        // in milliseconds makes each upload a new object.
        String objectName = "fjjh_store_img/" + App.getApp().getUserDataId() + "/" + new Date().getTime() + "_" + name;
        OssUpLoadFileUtil ossFile = App.getApp().instance;
        ossFile.pushFile(objectName, path, new OssUpLoadFileUtil.OnOSSUploadFileListener() {
            @Override
            public void onFileUpLoadSuccess(String url) {
                showToast("图片上传成功");
                // Success replaces image with the uploaded URL; an error leaves any earlier value
                // in place.
                image = url;
            }

            @Override
            public void onFileUpLoadError() {
                showToast("图片上传失败");
            }
        });
    }
}
