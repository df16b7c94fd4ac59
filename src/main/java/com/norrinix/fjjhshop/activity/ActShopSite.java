/*
 * Lets the user choose a shop location on an AMap map, fill in a province, city, district and
 * detail address, then post the result over EventBus as a type 4 DataSynEvent and close. A point
 * can come from a one-shot device fix, a map tap, coordinates passed in the intent, or forward
 * geocoding of typed text or a picked district. Each of these routes ends in addMark, which
 * reverse geocodes the point; setSpin then matches the returned names against province, city and
 * district lists fetched through HttpRequest. Those lists and the selected codes are shared fields
 * changed by asynchronous callbacks, and isonitem tells the district callback whether to match a
 * name or take the first entry.
 */
package com.norrinix.fjjhshop.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.bean.ProvinceBean;
import com.norrinix.fjjhshop.bean.ProvinceListbean;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
import com.norrinix.fjjhshop.dialog.DistrictDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as the map's location source and location listener, receives map taps, and gets forward
 * geocoding results; reverse geocoding results go to a separate listener created in getadress.
 */
public  class ActShopSite extends BaseAct implements LocationSource,AMapLocationListener, AMap.OnMyLocationChangeListener, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {
    @ViewInject(R.id.map_shop_site)
    MapView map_shop_site;
    @ViewInject(R.id.tv_province_name)
    TextView tv_province_name;
    @ViewInject(R.id.tv_city_name)
    TextView tv_city_name;
    @ViewInject(R.id.tv_district_name)
    TextView tv_district_name;
    @ViewInject(R.id.ed_shop_site_detail)
    EditText ed_shop_site_detail;
    @ViewInject(R.id.but_shop_site_commit)
    Button but_shop_site_commit;
    @ViewInject(R.id.tv_shop_site_city)
    TextView tv_shop_site_city;
    @ViewInject(R.id.title_brack)
    ImageView title_brack;

    /**
     * Only coarse location is listed; it is checked when the user submits, under request code 1.
     */
    String[] mPermissionList = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private String provinceCode; //省编码
    private String provinceName; //省名字
    private String cityCode; //市编码
    private String cityName; //市名字
    private String districtCode; //区县编码
    private String districtName; //区县名字
    /**
     * Holds the selected city's code; this field, not cityCode, is what the submit event carries.
     */
    private String cityCodes;   //选中的市编码

    /**
     * Filled in place with clear/addAll by getCityByParent, so the same list object persists
     * across requests.
     */
    private  List<ProvinceListbean> cityCodesData; //市的集合
    private  List<ProvinceListbean> districtData; //区县的集合
    /**
     * Starts as an empty list from SpinnerData and is replaced by the server list once
     * getProvinceList responds; setSpin matches against whatever it holds at that moment.
     */
    private  List<ProvinceListbean> ProvinceData; //省的集合

    /**
     * Set by addMark and onLocationChanged as text from String.valueOf, and sent with the submit
     * event.
     */
    private String latitudea; //纬度
    private String longitude; //经度

    private String SpinndistrictName;


    // 地图控件
    AMap aMap;
    // 地址解析
    private GeocodeSearch search;

    private LocationSource.OnLocationChangedListener mListener;//定位监听器
    private AMapLocationClient mlocationClient;//定位客户端
    private AMapLocationClientOption mLocationOption;
    private Marker mMapMarker;
    private MarkerOptions markerOption = null;
    private List<Marker> markerList = new ArrayList<Marker>();
    private BitmapDescriptor ICON_YELLOW = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW);
    /**
     * Written only by onLocationChanged; once both are non-empty, activate re-marks this point
     * instead of starting a new fix.
     */
    String sitelatitudea;
    String sitelongitude;

    /**
     * When true, getdistrict picks the district whose name matches the requested one; when false
     * it takes the first district and geocodes it.
     */
    boolean isonitem = false;

    /**
     * Becomes true only in setSpin, i.e. after a reverse geocode result has filled the address;
     * back navigation then asks for confirmation.
     */
    private   boolean  isAlter=false;  //地址是否被修改过

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_site);
        initToolBar("店铺位置");
        // Injection must come before map_shop_site is used, since the MapView field is null until
        // xUtils binds it.
        x.view().inject(this);
        // The MapView needs the lifecycle forwarded from the activity, starting here with the
        // saved state.
        map_shop_site.onCreate(savedInstanceState);
        initData();
        SpinnerData();
        // Asynchronous; the province list arrives later and also defaults the province to its
        // first entry.
        getProvinceList();

        markerOption = new MarkerOptions().draggable(true);
        // Longitude is read only when latitudea is present, and both extras must parse as doubles
        // for Double.valueOf.
        if (getIntent().getStringExtra("latitudea") != null) {
            latitudea = getIntent().getStringExtra("latitudea");
            longitude = getIntent().getStringExtra("longitude");
            addMark(Double.valueOf(latitudea), Double.valueOf(longitude));
        }

    }

    //初始化数据集合
    public void SpinnerData() {
        ProvinceData = new ArrayList<>();
        cityCodesData = new ArrayList<>();
        districtData = new ArrayList<>();

    }

    //判断是否是四个直辖市格式
    private void setSpin(String province, String city, String district) {
        //为了判断是否修改了 省市
        isAlter=true;
        // The four municipalities are rewritten to the "城区" form before being matched by name in
        // getCityByParent; for example, 上海市 becomes 上海城区.
        if (city.equals("重庆市")) {
            city = "重庆城区";
        } else if (city.equals("北京市")) {
            city = "北京城区";
        } else if (city.equals("天津市")) {
            city = "天津城区";
        } else if (city.equals("上海市")) {
            city = "上海城区";
        }

            // A matching province starts the city request, which receives the city and district
            // names so the later callbacks can select them by name.
            for (int i = 0; i < ProvinceData.size(); i++) {
                if (ProvinceData.get(i).getName().trim().equals(province)) {
                    provinceCode = ProvinceData.get(i).getCode();
                    provinceName= ProvinceData.get(i).getName();
                    getCityByParent(provinceCode, city, district);
                }
            }
            // The text views show the geocoded names whether or not a list entry matched, so the
            // labels can differ from the stored codes.
            tv_province_name.setText(province);
            tv_city_name.setText(city);
            tv_district_name.setText(district);

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map restore its own state; the PersistableBundle overload above does not
        // forward to the MapView.
        map_shop_site.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_shop_site.onPause();
        // Stops and destroys the location client and clears it, so activate builds a fresh client
        // the next time it is called.
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_shop_site.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_shop_site.onDestroy();
        // Usually already null here, because onPause runs deactivate first.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }

    }

    //初始化数据
    private void initData() {
        // Guards setUpMap so the listeners and UI settings are registered only once per map
        // instance.
        if (aMap == null) {
            aMap = map_shop_site.getMap();
            setUpMap(); //初始化地图
        }

        ed_shop_site_detail.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ed_shop_site_detail.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        ed_shop_site_detail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击发送或回车时搜索地址
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //搜索事件
                    doSearchQuery(ed_shop_site_detail.getText().toString().trim());
                    // Returning true consumes a send action or an Enter key event; any other
                    // action returns false and gets default handling.
                    return true;
                }
                return false;
            }
        });

        title_brack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: confirm only when a reverse geocode has changed the
                // address.
                if (isAlter) {
                    showDeleteDialog();
                }else{
                    finish();
                }
            }
        });




    }

    //根据详情地址进行地图定位
    public void doSearchQuery(String address) {
        // cityName limits the search to the selected city and may still be null before a city has
        // been chosen.
        GeocodeQuery query = new GeocodeQuery(address, cityName);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        // A new GeocodeSearch is created on every call; its result reaches onGeocodeSearched,
        // which moves the marker and starts a reverse geocode.
        search = new GeocodeSearch(this);
        search.getFromLocationNameAsyn(query);// 发起异步地理编码请求
        search.setOnGeocodeSearchListener(this);
    }

    /**
     * xUtils binds this private method as the click handler for the three region labels and the
     * submit button.
     */
    @Event(value = {R.id.tv_province_name, R.id.tv_district_name, R.id.but_shop_site_commit, R.id.tv_city_name}, type = View
            .OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province_name:
                //选择省份
                dialogShowProvince();
                break;
            case R.id.tv_city_name:
                //选择城市
                dialogShowCity();
                break;
            case R.id.tv_district_name:
                //选择区县
                dialogShowDistrict();
                break;

            case R.id.but_shop_site_commit:
                //点击提交
                if (PermissionUtil.registerPermission(this, mPermissionList, 1)) {
                    String siteDetail = ed_shop_site_detail.getText().toString().trim();
                    // Fields are checked in order province, city, district, detail, and only the
                    // first missing one is reported.
                    if (TextUtils.isEmpty(provinceName)) {
                        showToast("请选择省份");
                    } else if (TextUtils.isEmpty(cityName)) {
                        showToast("请选择市");
                    } else if (TextUtils.isEmpty(districtName)) {
                        showToast("请选择区县");
                    } else if (TextUtils.isEmpty(siteDetail)) {
                        showToast("请输入详细地址");
                    } else {
                        // The event carries the marker coordinates last set by addMark or
                        // onLocationChanged, not a fresh geocode of the typed detail.
                        DataSynEvent event = new DataSynEvent();
                        event.setType(4);
                        event.setProvinceCode(provinceCode);
                        event.setProvinceName(provinceName);
                        event.setCityCodes(cityCodes);
                        event.setCityName(cityName);
                        event.setDistrictCode(districtCode);
                        event.setDistrictName(districtName);
                        event.setLatitudea(latitudea);
                        event.setLongitude(longitude);
                        event.setSiteDetail(siteDetail);
                        EventBus.getDefault().post(event);
                        // Finishing here skips the unsaved-changes dialog, because the data has
                        // just been posted.
                        finish();
                    }
                }
                break;
        }
    }



    //区县弹出框
    public void dialogShowDistrict() {
        DistrictDialog dialog = new DistrictDialog(ActShopSite.this, new DistrictDialog.DistrictDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes districtData, which was filled by the latest getdistrict
                // response.
                districtCode = districtData.get(position).getCode();
                districtName = districtData.get(position).getName();
                tv_district_name.setText(districtName);
                // Geocoding the district name moves the marker; addMark then reverse geocodes it,
                // so setSpin may rewrite all three labels from that result.
                doSearchQuery(districtName); //查询市和区

            }
        }, districtData);
        // Showing a dialog on a finishing activity would fail, so it is skipped in that case.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    //省弹出框
    public void dialogShowProvince() {
        DistrictDialog dialog = new DistrictDialog(ActShopSite.this, new DistrictDialog.DistrictDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceCode = ProvinceData.get(position).getCode();
                provinceName = ProvinceData.get(position).getName();
                // Empty names make getCityByParent take the first city, and then getdistrict take
                // that city's first district.
                getCityByParent(provinceCode, "", ""); //获取城市
                tv_province_name.setText(provinceName);

            }
        }, ProvinceData);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    //城市弹出框
    public void dialogShowCity() {
        DistrictDialog dialog = new DistrictDialog(ActShopSite.this, new DistrictDialog.DistrictDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared before the request so the district callback takes the first district of
                // the new city rather than matching an old name.
                isonitem = false;
                cityCodes = cityCodesData.get(position).getCode();
                cityName = cityCodesData.get(position).getName();
                tv_city_name.setText(cityName);
                //通过市 获取到具体的区县
                getdistrict(cityCodesData.get(position).getCode(), "");

            }
        }, cityCodesData);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The settings prompt appears only for request code 1 when PermissionUtil reports the
        // grant as not satisfied.
        if (1 == requestCode && !PermissionUtil.onRequestPermissionsResult
                (requestCode, permissions, grantResults, 1)) {
            showDialogTipUserRequestPermission();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 提示用户提供权限
     */
    private void showDialogTipUserRequestPermission() {

        // Non-cancelable, so the user must either open settings or leave the screen with 取消, which
        // finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle("定位限不可用")
                .setMessage("由于需要位置定位；\n\n" +
                        "\n 立即去设置->权限 ->存储")
                .setPositiveButton
                        ("立即去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                goToAppSetting();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).setCancelable(false).show();
    }

    /**
     * 跳转到权限设置界面
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI aimed at this app opens its own details page in system settings.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }

    //获取省
    public void getProvinceList() {
        HttpRequest.getRequest().getProvinceList(ProvinceBean.class, new OnHttpRequestCallBack<ProvinceBean>() {
            @Override
            public void onHttpResponse(ProvinceBean obj) {
                // The whole list is replaced, and the first province becomes the default
                // selection; get(0) throws if the server returns an empty list.
                ProvinceData = obj.getData();
                provinceCode = obj.getData().get(0).getCode();
                provinceName = obj.getData().get(0).getName();
            }

            @Override
            public void onHttpError(int error, String msg) {

            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    //根据名称匹配 城市
    public void getCityByParent(String provinceCode, final String name, final String districts) {
        HttpRequest.getRequest().getCityByParent(provinceCode, ProvinceBean.class, new OnHttpRequestCallBack<ProvinceBean>() {
            @Override
            public void onHttpResponse(ProvinceBean obj) {
                //获取市
                cityCodesData.clear();
                // Replaces the city list in place.
                cityCodesData.addAll(obj.getData());
                // An empty name means a manual province choice, so the first city is taken.
                // Otherwise each city whose trimmed name equals the given name is selected, and
                // its districts are requested.
                if (TextUtils.isEmpty(name)) {
                    cityCodes = cityCodesData.get(0).getCode();
                    cityName = cityCodesData.get(0).getName();
                    //获取区县
                    getdistrict(cityCodesData.get(0).getCode(), "");
                    tv_city_name.setText(cityName);
                    // The district request is asynchronous, so this reset still takes effect
                    // before the district callback reads isonitem.
                    isonitem = false;
                } else {

                    for (int i = 0; i < cityCodesData.size(); i++) {
                        if (cityCodesData.get(i).getName().trim().equals(name)) {
                            // Makes the coming district callback match districts by name instead
                            // of defaulting; if no city matches, isonitem and the current city
                            // stay as they were.
                            isonitem = true;
                            cityCodes = cityCodesData.get(i).getCode();

                            cityName = cityCodesData.get(i).getName();
                            getdistrict(cityCodes, districts);
                        }
                    }
                }

            }

            @Override
            public void onHttpError(int error, String msg) {

            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    //根据城区符合 区县
    public void getdistrict(String citys, final String districts) {
        // Districts come from the same parent-code endpoint, using the city code as the parent.
        HttpRequest.getRequest().getCityByParent(citys, ProvinceBean.class, new OnHttpRequestCallBack<ProvinceBean>() {

            @Override
            public void onHttpResponse(ProvinceBean obj) {
                districtData.clear();
                districtData.addAll(obj.getData());
                // Default path: take the first district, show it and geocode it. That geocode
                // leads through addMark and setSpin back here with isonitem true, so the chain
                // stops after one round.
                if (!isonitem) {
                    districtCode = districtData.get(0).getCode();
                    districtName = districtData.get(0).getName();
                    tv_district_name.setText(districtName);
                    doSearchQuery(districtName);
                } else {
                    // The name-match path does not update the district label, because setSpin has
                    // already set it; if no district matches, the previous code and name are kept.
                    for (int i = 0; i < districtData.size(); i++) {
                        if (districtData.get(i).getName().trim().equals(districts)) {
                            isonitem = true;
                            districtCode = districtData.get(i).getCode();
                            districtName = districtData.get(i).getName();
                        }
                    }
                }
            }

            @Override
            public void onHttpError(int error, String msg) {

            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    //初始化要显示的地图
    private void setUpMap() {
        // Registers this activity as the map's location source, so the map calls activate and
        // deactivate on it.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setZoomControlsEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // LOCATION_TYPE_LOCATE locates once and centers the map on the fix.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMapClickListener(this);

    }

    //进行逆地址解析 //通过经纬度逆地址解析获取省市区
    public void getadress(double latitudea, double longitude) {
        // A separate GeocodeSearch with its own listener keeps reverse results apart from the
        // search field used for forward geocoding.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // Searches within 200 meters of the point, with coordinates given in AMap's own system.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitudea, longitude), 200,
                GeocodeSearch.AMAP);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Any non-success code or missing address leaves the labels and fields untouched.
                if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                        || regeocodeResult.getRegeocodeAddress() == null) {
                    return;
                }
                String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                String  p = regeocodeResult.getRegeocodeAddress().getProvince();
                String  c = regeocodeResult.getRegeocodeAddress().getCity();
                String  d= regeocodeResult.getRegeocodeAddress().getDistrict();

                // Takes the detail text as whatever follows province, city and district joined
                // together when the formatted address starts with exactly that prefix, and the
                // whole formatted address otherwise. For example, with p "浙江省", c "杭州市" and d "西湖区", the first 3+3+3 = 9
                // characters are skipped.
                String address= p+c +d ;
                String detailaddress = formatAddress.startsWith(address) ? formatAddress.substring(address.length()) : formatAddress;
                // This label shows the joined province, city and district, and the edit box
                // receives only the remainder.
                tv_shop_site_city.setText(address);
                ed_shop_site_detail.setText(detailaddress);
                //通过详细地址 获取 省名字  城市名字  县名字
                setSpin(p,c,d);

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 激活定位
     * 定位触发
     */

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // If an earlier fix is known, the point is re-marked without starting the location client
        // again.
        if (!TextUtils.isEmpty(sitelatitudea) && !TextUtils.isEmpty(sitelongitude)) {
            addMark(Double.valueOf(sitelatitudea), Double.valueOf(sitelongitude));
        } else {
            mListener = onLocationChangedListener;

            // The client is built only when absent; deactivate clears it, so each activate after a
            // pause creates and starts a new one.
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(this);
                //只定位一次
                mLocationOption.setOnceLocation(true);
                //需要返回地址信息
                mLocationOption.setNeedAddress(true);
                // Disabling the cache asks for a fresh fix instead of a stored earlier one.
                mLocationOption.setLocationCacheEnable(false);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mlocationClient.setLocationOption(mLocationOption);
                //启动定位
                mlocationClient.startLocation();
            }
        }

    }

    //停止定位
    @Override
    public void deactivate() {
        // Clearing the listener makes any late location callback do nothing, because
        // onLocationChanged checks it first.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    //定位回调方法
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Error code 0 is success; failed fixes are ignored and leave the map as it was.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                // Forwarding the fix lets the map draw its own my-location indicator.
                mListener.onLocationChanged(amapLocation);
                LatLng mLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 16));
                // These copies are kept so a later activate can reuse the fix; addMark sets
                // latitudea and longitude again anyway.
                sitelatitudea = String.valueOf(amapLocation.getLatitude());
                sitelongitude = String.valueOf(amapLocation.getLongitude());
                latitudea = String.valueOf(amapLocation.getLatitude());
                longitude = String.valueOf(amapLocation.getLongitude());
                addMark(amapLocation.getLatitude(), amapLocation.getLongitude());
            }
        }
    }

    @Override
    public void onMyLocationChange(Location location) {

    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Only the shared markerOption is changed here; addMark builds its own MarkerOptions with
        // the same yellow icon.
        markerOption.icon(ICON_YELLOW);
        addMark(latLng.latitude, latLng.longitude);
    }

    //进行点标记 显示经纬度
    private void addMark(double latitude, double longitude) {
        //移除上一个标记
        if (null != mMapMarker) {
            // Removing the previous marker keeps at most one marker on the map.
            mMapMarker.remove();
        }

        // The coordinates are stored as text for the submit event and parsed back below;
        // String.valueOf followed by Double.valueOf gives back the same double.
        this.latitudea = String.valueOf(latitude);  //赋值到纬度上
        this.longitude = String.valueOf(longitude); //赋值到经度上
        MarkerOptions markerOptions = new MarkerOptions();
        // 设置Marker不可拖动
        markerOptions.draggable(false);
        // 设置图标
        markerOptions.icon(ICON_YELLOW);
        // 设置位置
        markerOptions.position(new LatLng(latitude, longitude));
        mMapMarker = aMap.addMarker(markerOptions);
        // Two camera moves are used: first center on the point, then set zoom 16.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                latitude, longitude)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        //经纬度解析省市县
        getadress(Double.valueOf(latitudea), Double.valueOf(this.longitude));

    }


    //根据地址解析出经纬度 ，进行而定点的标记
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        //没有查询结果时不做标记
        if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
                || geocodeResult.getGeocodeAddressList().isEmpty()) {
            return;
        }
        // With several candidates, the first one is taken.
        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0); //第一条数据
        LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
        addMark(latLonPoint.getLatitude(), latLonPoint.getLongitude());

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onBackPressed() {
        // Without a reverse-geocoded change, the screen closes directly.
        if (isAlter) {
            showDeleteDialog();
        }else{
            finish();
        }

    }

    /**
     * 显示放弃修改的确认对话框
     */
    private void showDeleteDialog() {
        DefaultConfirmDialog alertDialog = new DefaultConfirmDialog(this, false);
        alertDialog.setMessage("你的修改未保存，返回后将会丢失");
        alertDialog.setLeftButton("取消");
        // Confirming finishes the activity without posting an event, so the edited address is
        // dropped.
        alertDialog.setRightButton("确定返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                finish();
            }
        });
        alertDialog.show();
    }
}
