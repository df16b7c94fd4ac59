/*
 * Lets the user fix a shop's position on an AMap map together with a province, city and district,
 * then hands the result back through EventBus. A one-shot location fix, a map tap, or a forward
 * geocode of typed text or a chosen district all end in addMark. addMark moves the single marker
 * and starts a reverse geocode, whose result fills the detail field and, through setSpin, drives
 * the chained province, city and district HTTP lookups. The dialogs run the same chain but take
 * the first entry at each lower level and then geocode the district name. The shared isonitem flag
 * decides which of these two behaviours the district step follows, and commit validates the fields
 * and posts a type-4 DataSynEvent before finishing.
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
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
 * 店铺定位
 */
public class ActShopSiteNew extends BaseAct implements LocationSource, AMapLocationListener, AMap.OnMyLocationChangeListener,AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Receives onCreate, onPause, onResume, onDestroy and onSaveInstanceState forwarded from this
     * activity; its onCreate runs before initData asks it for the map.
     */
    @ViewInject(R.id.map_shop_site)
    MapView map_shop_site;
    /**
     * Fetched once in initData; setUpMap registers this activity as its location source and tap
     * listener.
     */
    AMap aMap;
    /**
     * Checked on commit with request code 1; a refusal reported for that code leads to the
     * settings prompt.
     */
    String[] mPermissionList = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    //省份城市区域数据
    private List<ProvinceListbean> ProvinceData;
    /**
     * Cities of the current province, filled in place with clear and addAll, so the list object
     * given to the city dialog is the one the callbacks update.
     */
    private List<ProvinceListbean> cityCodesData;
    /**
     * Districts of the current city, filled the same way; it feeds dialogShowDistrict and the name
     * match in getdistrict.
     */
    private List<ProvinceListbean> districtData;

    /**
     * Latitude of the current marker as text, written by addMark and onLocationChanged and sent on
     * commit; it is still null if no marker has been placed.
     */
    private String latitudea;
    /**
     * Longitude counterpart of latitudea, always written together with it.
     */
    private String longitude;
    //选择的省市区
    private String provinceName;
    /**
     * Each code field is set together with its name field from the same list entry.
     */
    private String provinceCode;
    private String cityName;
    /**
     * Code of the selected city, taken from cityCodesData together with cityName.
     */
    private String cityCodes;
    private String districtCode;
    /**
     * getdistrict sets this to null when a reverse-geocoded district name has no list match, so
     * commit then stops with the district prompt.
     */
    private String districtName;

    private String SpinndistrictName;


    @ViewInject(R.id.tv_province_name)
    TextView tv_province_name;//省份
    @ViewInject(R.id.tv_city_name)
    TextView tv_city_name;//选择城市
    @ViewInject(R.id.tv_district_name)
    TextView tv_district_name;//选择区县
    /**
     * Shows the province, city and district names joined together, as returned by the last reverse
     * geocode.
     */
    @ViewInject(R.id.tv_shop_site_city)
    TextView tv_shop_site_city;//定位到的城市
    /**
     * The search key geocodes this text; every marker move then overwrites it with the street part
     * from the reverse geocode.
     */
    @ViewInject(R.id.ed_shop_site_detail)
    EditText ed_shop_site_detail;//详细地址
    @ViewInject(R.id.but_shop_site_commit)
    Button but_shop_site_commit;//提交

    /**
     * Created in activate only when none exists, and stopped, destroyed and nulled by deactivate,
     * so each activation builds a fresh one-shot client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * The only marker this screen shows; addMark removes it before adding the next one.
     */
    private Marker mMapMarker;
    private Marker centerMarker;
    private MarkerOptions markerOption = null;
    private List<Marker> markerList = new ArrayList<Marker>();
    /**
     * Yellow default icon given to every marker addMark adds.
     */
    private BitmapDescriptor ICON_YELLOW = BitmapDescriptorFactory
            .defaultMarker(BitmapDescriptorFactory.HUE_YELLOW);
    /**
     * Listener the map passes to activate; fixes are shown and used only while it is non-null, so
     * a fix arriving after deactivate is ignored.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Geocoder of the latest forward search, replaced on each doSearchQuery call.
     */
    private GeocodeSearch search;

    /**
     * Views are injected before the map view's onCreate and initData, because both use injected
     * fields. SpinnerData creates the lists before any HTTP callback or setSpin touches them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_site);
        initToolBar("店铺位置");
        x.view().inject(this);
        map_shop_site.onCreate(savedInstanceState);
        initData();
        SpinnerData();
        getProvinceList();
        markerOption  = new MarkerOptions().draggable(true);

    }


    /**
     * Empty lists let the clear/addAll callbacks and the loops in setSpin run safely before any
     * server data arrives.
     */
    public void SpinnerData(){
        ProvinceData = new ArrayList<>();
        cityCodesData = new ArrayList<>();
        districtData = new ArrayList<>();

    }


    /**
     * 省市区定位
     */
    private  void setSpin(String province, String cityName, String districtName){
        // The four municipalities' city names are rewritten to their "城区" form before comparison
        // with cityCodesData; for example "上海市" becomes "上海城区". Every other name is compared
        // unchanged.
        String city = "";
        if(cityName.equals("重庆市")){
            city ="重庆城区";
        }else  if(cityName.equals("北京市")){
            city ="北京城区";
        }else  if(cityName.equals("天津市")){
            city ="天津城区";
        }else  if(cityName.equals("上海市")){
            city ="上海城区";
        }else {
            city =cityName;
        }
        // A province whose trimmed name equals the geocoded one resets isonitem and starts the
        // city lookup with the wanted city and district names. If the province list hasn't arrived
        // or nothing matches, no lookup starts and the codes keep their earlier values.
        for (int j = 0; j<ProvinceData.size(); j++){
            String provinces =ProvinceData.get(j).getName().trim();
            if(provinces.equals(province)){
                isonitem=false;
                provinceCode=ProvinceData.get(j).getCode();
                provinceName=ProvinceData.get(j).getName();
                getCityByParent(provinceCode,city,districtName);

            }
        }
        // The names shown come from the geocode rather than from the lists, so they appear even
        // when no entry matched.
        tv_province_name.setText(province);
        tv_city_name.setText(city);
        tv_district_name.setText(districtName);
    }



    /**
     * Both overloads forward the saved state to the map view.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        map_shop_site.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map_shop_site.onSaveInstanceState(outState);
    }

    /**
     * deactivate stops and destroys the location client whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        map_shop_site.onPause();
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_shop_site.onResume();
    }

    /**
     * The location client is destroyed only if it still exists; after onPause's deactivate it is
     * already null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_shop_site.onDestroy();
        if(null != mlocationClient){
            mlocationClient.onDestroy();
        }
    }

    private void initData(){
        // The null check makes the map fetch and setUpMap run only once.
        if (aMap == null) {
            aMap = map_shop_site.getMap();
            setUpMap();
        }
        ed_shop_site_detail.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置软键盘的搜索按钮
        ed_shop_site_detail.setInputType(InputType.TYPE_CLASS_TEXT);
        ed_shop_site_detail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event can be null for IME actions, so it is checked before its key code is read;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doSearchQuery(ed_shop_site_detail.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 根据地址名称查询经纬度
     */
    public void doSearchQuery(String addressName) {
        // cityName limits the search to the selected city and is null until a city has been
        // chosen. The result comes back to this activity's onGeocodeSearched, which moves the
        // marker.
        GeocodeQuery query = new GeocodeQuery(addressName, cityName);
        search = new GeocodeSearch(this);
        search.getFromLocationNameAsyn(query);
        search.setOnGeocodeSearchListener(this);
    }

    @Event(value={R.id.but_shop_site_commit,
            R.id.tv_province_name,
            R.id.tv_city_name,
            R.id.tv_district_name},
            type = View.OnClickListener.class)
    private void onClick(View view) {
        // xUtils wires this method to the four views listed in @Event.
        switch (view.getId()){
            case R.id.but_shop_site_commit:
                // Commit continues only when PermissionUtil reports the location permission for
                // request code 1; otherwise the click does nothing more here.
                if (PermissionUtil.registerPermission(this,mPermissionList,1)) {
                    String ed_shop_site = ed_shop_site_detail.getText().toString().trim();
                    // The checks run in this order, so only the first missing item is reported:
                    // province, city, district, then the detail text.
                    if (TextUtils.isEmpty(provinceName)) {
                        showToast("请选择省份");
                        return;
                    }
                    if (TextUtils.isEmpty(cityName)) {
                        showToast("请选择市");
                        return;
                    }
                    if (TextUtils.isEmpty(districtName)) {
                        showToast("请选择区县");
                        return;
                    }


                    if (TextUtils.isEmpty(ed_shop_site)) {
                        showToast("请输入详细地址");
                        return;
                    }
                    // The coordinates are the strings last written by addMark or
                    // onLocationChanged, and they are null if no marker was ever placed.
                    DataSynEvent dataSynEvent = new DataSynEvent();
                    dataSynEvent.setType(4);
                    dataSynEvent.setProvinceCode(provinceCode);
                    dataSynEvent.setProvinceName(provinceName);
                    dataSynEvent.setCityCodes(cityCodes);
                    dataSynEvent.setCityName(cityName);
                    dataSynEvent.setDistrictCode(districtCode);
                    dataSynEvent.setDistrictName(districtName);
                    dataSynEvent.setLatitudea(latitudea);
                    dataSynEvent.setLongitude(longitude);
                    dataSynEvent.setSiteDetail(ed_shop_site);

                    EventBus.getDefault().post(dataSynEvent);

                    finish();
                }
                break;
            case R.id.tv_province_name:
                dialogShowProvince();
                break;

            case R.id.tv_city_name:
                dialogShowCity();
                break;

            case R.id.tv_district_name:
                dialogShowDistrict();
                break;
        }
    }
    /**
     * 选择省份
     */
    public void dialogShowProvince() {
        // A province pick reloads cities with empty names, so getCityByParent takes the first city
        // and getdistrict the first district. That district is then geocoded and the marker moves.
        DistrictDialog mDialog = new DistrictDialog(this, new DistrictDialog.DistrictDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                provinceCode=ProvinceData.get(position).getCode();
                provinceName=ProvinceData.get(position).getName();
                getCityByParent(provinceCode,"","");
                tv_province_name.setText(provinceName);
            }
        },ProvinceData);
        // The dialog is shown only while the activity is not finishing.
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * True only after getCityByParent matched a city name passed in from a reverse geocode.
     * getdistrict then matches the district by name and starts no search, so the user's marker is
     * not moved to the district's geocoded point. setSpin, the city dialog and the empty-name
     * branch of getCityByParent set it back to false.
     */
    boolean isonitem = false;
    /**
     * 选择区县
     */
    public void dialogShowDistrict() {
        // A district pick geocodes the district name within the current city, and the resulting
        // marker move reverse geocodes and refills the fields.
        DistrictDialog mDialog = new DistrictDialog(this, new DistrictDialog.DistrictDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                districtCode=districtData.get(position).getCode();
                districtName=districtData.get(position).getName();
                tv_district_name.setText(districtName);
                doSearchQuery(districtName);
            }
        },districtData);
        if (!isFinishing()) {
            mDialog.show();
        }
    }
    /**
     * 选择城市
     */
    public void dialogShowCity() {
        DistrictDialog mDialog = new DistrictDialog(this, new DistrictDialog.DistrictDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Clearing the flag makes getdistrict take the first district of the new city and
                // geocode it.
                isonitem = false;
                cityCodes=cityCodesData.get(position).getCode();
                cityName=cityCodesData.get(position).getName();
                tv_city_name.setText(cityName);
                getdistrict(cityCodesData.get(position).getCode(),"");

            }
        },cityCodesData);
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1, the one used on commit, is handled; a refusal reported by
        // PermissionUtil brings up the prompt.
        if (1 == requestCode) {
            boolean b = PermissionUtil.onRequestPermissionsResult(requestCode,permissions,grantResults,1);
            if (!b) {
                showDialogTipUserRequestPermission();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 提示用户打开相应权限
     * */
    private void showDialogTipUserRequestPermission() {

        // setCancelable(false) leaves the user only two ways out: opening the app settings, or
        // leaving the screen through finish.
        new AlertDialog.Builder(this).setTitle("定位限不可用")
                .setMessage("由于需要位置定位；\n\n\n 立即去设置->权限 ->存储")
                .setPositiveButton("立即去设置",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goToAppSetting();
                            }
                        }).setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false).show();

    }

    /**
     * 跳转到当前应用的设置界面
     * */
    private void goToAppSetting() {
        Intent intent = new Intent();
        // Opens the system details page of this package, addressed by a "package:" URI built from
        // getPackageName, with request code 123.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }

    /**
     * 获取省份列表
     */

    public void getProvinceList() {
        // The response replaces ProvinceData and selects the first province, which cascades to its
        // first city and first district. The complete and error callbacks are empty, so a failed
        // request leaves the province list empty.
        HttpRequest.getRequest().getProvinceList(ProvinceBean.class, new OnHttpRequestCallBack<ProvinceBean>(){

            @Override
            public void onHttpResponse(ProvinceBean result) {
                ProvinceData = result.getData();
                provinceCode=result.getData().get(0).getCode();
                provinceName=result.getData().get(0).getName();
                getCityByParent(provinceCode,"","");
                tv_province_name.setText(provinceName);
            }

            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int errorNo, String errorStr) {

            }
        });
    }


    /**
     * 获取城市列表
     */

    public void getCityByParent(String code, String city, String districtName) {
        HttpRequest.getRequest().getCityByParent(code, ProvinceBean.class, new OnHttpRequestCallBack<ProvinceBean>(){

            @Override
            public void onHttpResponse(ProvinceBean result) {
                // The city list is refilled in place before either branch reads it.
                cityCodesData.clear();
                cityCodesData.addAll(result.getData());
                // An empty name picks the first city. isonitem is cleared here, so when the
                // district response comes back it takes the first district and searches.
                if(TextUtils.isEmpty(city)){
                    cityCodes=cityCodesData.get(0).getCode();
                    cityName=cityCodesData.get(0).getName();
                    getdistrict(cityCodesData.get(0).getCode(),"");
                    tv_city_name.setText(cityName);
                    isonitem = false;
                }else {
                    // Trimmed names are compared. On a match, isonitem is set before getdistrict
                    // so the district response matches districtName. With no match, the city
                    // fields keep their earlier values and no district lookup starts.
                    for (int j = 0; j<cityCodesData.size(); j++){
                        String citys =cityCodesData.get(j).getName().trim();
                        if(citys.equals(city)){
                            isonitem=true;
                            cityCodes=cityCodesData.get(j).getCode();
                            cityName=cityCodesData.get(j).getName();
                            getdistrict(cityCodesData.get(j).getCode(),districtName);
                        }
                    }
                }
            }

            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int errorNo, String errorStr) {

            }
        });
    }


    /**
     * 获取区列表
     */

    public void getdistrict(String code, String district) {
        // Calls the same getCityByParent endpoint with a city code, so the children returned are
        // that city's districts.
        HttpRequest.getRequest().getCityByParent(code, ProvinceBean.class, new OnHttpRequestCallBack<ProvinceBean>(){

            @Override
            public void onHttpResponse(ProvinceBean result) {
                districtData.clear();
                districtData.addAll(result.getData());
                // Outside a reverse-geocode chain, the first district is selected, shown and
                // geocoded, which moves the marker.
                if(!isonitem){
                    districtCode=districtData.get(0).getCode();
                    districtName=districtData.get(0).getName();
                    tv_district_name.setText(districtName);
                    doSearchQuery(districtName);
                }else{
                    // The selection is cleared first, so an unmatched name leaves both values null
                    // while the text view keeps the geocoded name from setSpin; no search starts
                    // here.
                    districtCode = null;
                    districtName = null;
                    for (int j = 0; j<districtData.size(); j++){
                        String districts =districtData.get(j).getName().trim();
                        if(districts.equals(district)){
                            districtCode=districtData.get(j).getCode();
                            districtName=districtData.get(j).getName();
                        }
                    }
                }

            }

            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int errorNo, String errorStr) {

            }
        });
    }


    private void setUpMap() {
        // Registering this activity as location source makes the map call activate and deactivate;
        // map taps go to onMapClick.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏缩放按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMapClickListener(this);
    }


    public void getadress(double lat, double lng) {
        // Reverse geocodes within a 200 m radius using AMap coordinates. A failing code, or a
        // missing result, address or formatted address, ends the callback with nothing changed.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null
                        || result.getRegeocodeAddress() == null
                        || result.getRegeocodeAddress().getFormatAddress() == null) {
                    return;
                }
                String addressName= result.getRegeocodeAddress().getFormatAddress();
                String provinceNames= result.getRegeocodeAddress().getProvince();
                String citys= result.getRegeocodeAddress().getCity();
                String districts= result.getRegeocodeAddress().getDistrict();
                // Removes the leading province, city and district text to leave the street part.
                // For example, "浙江省杭州市西湖区文三路" with "浙江省", "杭州市" and "西湖区" gives a prefix length of
                // 9 and the result "文三路". An address that does not start with exactly those three
                // names (a city named once) is kept whole.
                String citysname = provinceNames+citys+districts;
                String ResultMessage = addressName.startsWith(citysname) ? addressName.substring(citysname.length()) : addressName;
                // The label shows the joined names even when the address did not start with them.
                tv_shop_site_city.setText(citysname);
                ed_shop_site_detail.setText(ResultMessage);
                setSpin(provinceNames,citys,districts);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        geocodeSearch.getFromLocationAsyn(query);
    }

    String sitelatitudea;
    String sitelongitude;
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Once a fix has been stored, a later activation places the marker there instead of
        // locating again. The listener is not stored in that branch, so no fix is passed on.
        if(!TextUtils.isEmpty(sitelatitudea)&&!TextUtils.isEmpty(sitelongitude)){
            addMark(Double.valueOf(sitelatitudea),Double.valueOf(sitelongitude));
        }else {
            mListener = listener;
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                mlocationClient.setLocationListener(this);
                // A single high-accuracy fix is requested; it arrives in onLocationChanged.
                mLocationOption.setOnceLocation(true);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置高精度定位模式
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();// 启动定位
            }
        }

    }

    /**
     * 停止定位*/
    @Override
    public void deactivate() {
        // Dropping both the listener and the client means the next activate builds a new client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                LatLng curLatlng = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 16));
                latitudea = String.valueOf(aMapLocation.getLatitude());
                longitude = String.valueOf(aMapLocation.getLongitude());
                // Storing the fix here as well makes later activate calls reuse it instead of
                // locating again.
                sitelatitudea = String.valueOf(aMapLocation.getLatitude());
                sitelongitude = String.valueOf(aMapLocation.getLongitude());
                // addMark re-centres the map and reverse geocodes this point, so the address
                // fields fill in.
                addMark(aMapLocation.getLatitude(),aMapLocation.getLongitude());
            }
        }
    }


    @Override
    public void onMyLocationChange(Location location) {
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap moves the marker to the tapped point and starts its reverse geocode.
        markerOption.icon(ICON_YELLOW);
        addMark(latLng.latitude, latLng.longitude);
    }

    /**
     * 根据经纬度添加marker,并移动视角
     */
    private void addMark(double lat, double lng) {
        // At most one marker exists at a time. The coordinates are stored as strings and parsed
        // back to doubles for the reverse geocode, after the camera is centred and then zoomed to
        // 16 in two moves.
        if (null != mMapMarker) {
            mMapMarker.remove();
        }
        latitudea = String.valueOf(lat);
        longitude = String.valueOf(lng);
        MarkerOptions MarkerOptions = new MarkerOptions();
        MarkerOptions.draggable(false);
        MarkerOptions.icon(ICON_YELLOW);
        MarkerOptions.position(new LatLng(lat, lng));
        mMapMarker = aMap.addMarker(MarkerOptions);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                lat, lng)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        getadress(Double.valueOf(latitudea),Double.valueOf(longitude));

    }


    /**
     * 地址名称所对应的经纬度
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // 查询无结果时不处理
        if (result == null || result.getGeocodeAddressList() == null
                || result.getGeocodeAddressList().isEmpty()) {
            return;
        }
        // Only the first match is used and rCode is not checked; an empty result list changes
        // nothing. The reverse geocode that addMark starts then replaces the typed detail text
        // with the geocoded street part.
        GeocodeAddress geocodeAddress = result.getGeocodeAddressList().get(0);
        LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
        double  latitude = latLonPoint.getLatitude();
        double  longitude =latLonPoint.getLongitude();
        addMark(latitude,longitude);

    }

    /**
     * 经纬度所准对应的地址名称
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

    }


}
