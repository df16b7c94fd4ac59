/*
 * Binds a debit card as the settlement account from a card number, an opening region, a branch and
 * an SMS code. The server checks the card when its field loses focus and again on submit, and only
 * a "DC" result stores the bank names and the validatedCard that submit requires. The region is a
 * cascade of three server lists: a province choice reloads cities, a city choice reloads
 * districts, and each reload preselects the first entry, starting from the province list fetched
 * in onCreate. Requesting a code starts a 60-second countdown; a successful submit posts
 * DataSynEvent and closes the screen.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.bean.ProvinceBean;
import com.norrinix.fjjhshop.bean.ProvinceListbean;
import com.norrinix.fjjhshop.bean.SettleBankBean;
import com.norrinix.fjjhshop.dialog.DistrictDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.BankUtils;
import com.norrinix.fjjhshop.utils.MyCountDownTimer;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 绑定银行卡
 */

public class ActSettleBank extends BaseAct  implements MyCountDownTimer.OnMyCountDownTimerListener{
    @ViewInject(R.id.ed_settle_bank_card)
    EditText ed_settle_bank_card;
    @ViewInject(R.id.ed_settle_bank_branch)
    EditText ed_settle_bank_branch;//开户支行
    @ViewInject(R.id.ed_settle_bank_site)
    TextView ed_settle_bank_site;
    @ViewInject(R.id.tv__settle_bank_name)
    TextView tv__settle_bank_name;
    @ViewInject(R.id.ed_settle_bank_code)
    EditText ed_settle_bank_code;
    @ViewInject(R.id.tv_settle_bank_getcode)
    TextView tv_settle_bank_getcode;
    @ViewInject(R.id.but_settle_bank_commit)
    Button but_settle_bank_commit;
    @ViewInject(R.id.im_settle_bank_image)
    ImageView im_settle_bank_image;
    @ViewInject(R.id.bank_site_spin1)
    TextView bank_site_spin1;
    @ViewInject(R.id.bank_site_spin2)
    TextView bank_site_spin2;
    @ViewInject(R.id.bank_site_spin3)
    TextView bank_site_spin3;
    /**
     * At most one countdown runs at a time: startTimerTask cancels the old one, onFinish clears
     * the reference, and onDestroy cancels a running one.
     */
    private MyCountDownTimer mTimer;
    String type;
    /**
     * Logo address prefix; the bank short name returned by validation is appended to it to form
     * the image request.
     */
    String imageurl = "https://apimg.alipay.com/combo.png?d=cashier&t=";
    String bankname;
    /**
     * Card number that last passed validation as a "DC" card; submit sends only when the field
     * text equals it, and clearBank resets it to null.
     */
    private String validatedCard;
    /**
     * The short name and the bankname field stay null until a card passes validateBankCard as a
     * "DC" card. Submitting requires them to belong to the card being submitted.
     */
    private String bankShortname,provinceName,cityName,districtName,provinceCode,cityCodes,districtCode;
    String AccountInfoId;//编辑银行卡信息
    boolean isonitem = false;
    /**
     * Region lists shown by the three pickers; each is replaced by the matching server response
     * and indexed by the position the user picks.
     */
    private List<ProvinceListbean> Province;
    private List<ProvinceListbean> cityCodeslist;
    private List<ProvinceListbean> district;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settle_bank);
        x.view().inject(this);
        initToolBar("设置银行卡");
        initData();
        // SpinnerData must run before getProvinceList, because the city and district responses
        // call clear() on these lists.
        SpinnerData();
        getProvinceList();
    }

    public void initData() {
        ed_settle_bank_card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    // The card is checked when its field loses focus, and again on submit if not yet validated.
                    validateBankCard(ed_settle_bank_card.getText().toString().trim());

                }
            }
        });
    }

    public void SpinnerData() {
        Province = new ArrayList<>();
        cityCodeslist = new ArrayList<>();
        district = new ArrayList<>();
    }
    @Event(value = {R.id.but_settle_bank_commit, R.id.tv_settle_bank_getcode,R.id.bank_site_spin1,R.id.bank_site_spin2,R.id.bank_site_spin3})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_settle_bank_getcode:
                // The code goes to the logged-in user's phone number, not to a number entered on
                // this screen.
                getCode(App.getApp().getUser_2().getTelephone());
                break;

            case R.id.but_settle_bank_commit:
                // The checks run in order, and only the first failure is reported.
                String card = ed_settle_bank_card.getText().toString().trim();
                String branch = ed_settle_bank_branch.getText().toString().trim();
                String site = ed_settle_bank_site.getText().toString().trim();
                String code = ed_settle_bank_code.getText().toString().trim();
                if (TextUtils.isEmpty(card)) {
                    showToast("银行卡号不能为空");
                } else if (TextUtils.isEmpty(branch)) {
                    showToast("开户支行不能为空");
                } else if (TextUtils.isEmpty(site))  {
                    showToast("请选择开户地区");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (TextUtils.isEmpty(bankname) || !card.equals(validatedCard)) {
                    validateBankCard(card);
                    showToast("正在验证银行卡，请稍后再提交");
                } else {
                    // The bank short name and the region codes and names are not parameters;
                    // addAccountInfo reads them from the fields at send time.
                    addAccountInfo(card,bankname,branch,code);
                }
                break;

            case R.id.bank_site_spin1:
                dialogShowProvince();
                break;
            case R.id.bank_site_spin2:
                dialogShowCity();
                break;
            case R.id.bank_site_spin3:
                dialogShowDistrict();
                break;
        }
    }
    /**
     * On success, DataSynEvent subscribers are notified before this screen closes; on error the
     * form stays filled so the user can retry.
     */
    public void addAccountInfo(String cardno, String bankname, String depositbank, String smscode){
        showDialog();
        HttpRequest.getRequest().addAccountInfo(App.getApp().getTokenId(),
                cardno, bankname, depositbank, bankShortname, provinceCode, provinceName,
                cityCodes, cityName, districtCode, districtName,smscode, BaseBean.class, new OnHttpRequestCallBack() {
                    @Override
                    public void onHttpResponse(BaseBean data) {
                        cancelDialog();
                        showToast("银行卡绑定成功");
                        EventBus.getDefault().post(new DataSynEvent());
                        finish();
                    }

                    @Override
                    public void onHttpError(int errorCode, String msg) {
                        cancelDialog();
                        showToast(msg);
                    }

                    @Override
                    public void onHttpComplete() {

                    }
                });
    }
    /**
     * Same request shape as addAccountInfo plus AccountInfoId, which identifies the record being
     * edited; only the success toast differs.
     */
    public void updateAccountInfo(String cardno, String bankname, String depositbank, String smscode){
        showDialog();
        HttpRequest.getRequest().updateAccountInfo(App.getApp().getTokenId(),AccountInfoId,
                cardno, bankname, depositbank, bankShortname, provinceCode, provinceName,
                cityCodes, cityName, districtCode, districtName,smscode, BaseBean.class, new OnHttpRequestCallBack() {
                    @Override
                    public void onHttpResponse(BaseBean data) {
                        cancelDialog();
                        showToast("银行卡修改成功");
                        EventBus.getDefault().post(new DataSynEvent());
                        finish();
                    }

                    @Override
                    public void onHttpError(int errorCode, String msg) {
                        cancelDialog();
                        showToast(msg);
                    }

                    @Override
                    public void onHttpComplete() {

                    }
                });
    }
    /**
     * Sends "account" as the code purpose. The countdown starts after both success and error, so
     * the code button is disabled for 60 seconds either way.
     */
    public void getCode(String mobile) {
        showDialog();
        HttpRequest.getRequest().logGetCode(mobile, "account", BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean data) {
                cancelDialog();
                showToast("验证码已经发送到你手机,请注意查收!");
                startTimerTask(60000);
            }

            @Override
            public void onHttpError(int errorCode, String msg) {
                cancelDialog();
                showToast(msg);
                startTimerTask(60000);
            }

            @Override
            public void onHttpComplete() {
            }
        });
    }
    /**
     * Ticks once per second; onTick shows whole seconds left by integer division, e.g. 45300 ms
     * left shows 45s.
     */
    private void startTimerTask(long cutime) { if(mTimer != null){
        mTimer.cancel();
        mTimer = null;
    }
        mTimer = new MyCountDownTimer(cutime, 1000, this);
        mTimer.start();

    }
    //验证银行卡，只支持储蓄卡 cardType="DC"
    private void clearBank() {
        bankShortname = null;
        bankname = null;
        validatedCard = null;
        tv__settle_bank_name.setText("");
        im_settle_bank_image.setImageDrawable(null);
    }
    /**
     * The check is asynchronous, so its result may arrive after submit. cardno is captured so
     * validatedCard records the number actually checked, not whatever the field holds when the
     * response arrives.
     */
    public void validateBankCard(final String cardno) {
        HttpRequest.getRequest().validateBankCard(App.getApp().getTokenId(), cardno, SettleBankBean.class, new OnHttpRequestCallBack<SettleBankBean>() {
            @Override
            public void onHttpResponse(SettleBankBean data) {
                if (!data.getData().isValidated()) {
                    clearBank();
                    showToast("请输入正确的银行卡号!");
                }else{
                    // Only card type "DC" is accepted. Any other type clears the bank name, short
                    // name and logo.
                    if(!data.getData().getCardType().equals("DC")) {
                        clearBank();
                        showToast("对不起，不支持信用卡!");
                    }else{
                        // The logo address is imageurl followed by the bank short name.
                        Glide.with(ActSettleBank.this).load(imageurl+data.getData().getBank()).into(im_settle_bank_image);
                        bankShortname = data.getData().getBank();
                        // The display name, which submit also sends as bankname, is looked up from
                        // the short name through BankUtils.getValue.
                        bankname = BankUtils.getValue(bankShortname);
                        tv__settle_bank_name.setText(BankUtils.getValue(bankShortname));
                        validatedCard = cardno;
                    }
                }
            }

            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int errorCode, String msg) {
                // A failed request leaves any earlier validation state as it was.
                showToast(msg);
            }
        });
    }

    /**
     * 获取省级区域
     */
    public void getProvinceList(){
        // Also preselects the first province and triggers the city and district loads, so the site
        // field is filled before the user picks anything; errors are ignored, which leaves the
        // pickers empty.
        HttpRequest.getRequest().getProvinceList(ProvinceBean.class, new OnHttpRequestCallBack<ProvinceBean>() {
            @Override
            public void onHttpResponse(ProvinceBean data) {
                Province = data.getData();
                provinceCode = data.getData().get(0).getCode();
                provinceName = data.getData().get(0).getName();
                bank_site_spin1.setText(provinceName);
                getCityByParent(provinceCode);
            }
            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int errorCode, String msg) {

            }
        });
    }
    /**
     * 获取市级区域
     */
    public void getCityByParent(String parentid){
        HttpRequest.getRequest().getCityByParent(parentid, ProvinceBean.class, new OnHttpRequestCallBack<ProvinceBean>() {
            @Override
            public void onHttpResponse(ProvinceBean data) {
                // cityCodeslist now points at the response list; its first city, and later that
                // city's districts, become the current selection and override an earlier city
                // pick.
                cityCodeslist.clear();
                cityCodeslist = data.getData();
                cityCodes = data.getData().get(0).getCode();
                cityName = data.getData().get(0).getName();
                // The site text shows province and city until the district response appends the
                // district.
                ed_settle_bank_site.setText(provinceName + cityName);
                bank_site_spin2.setText(cityName);
                getdistrict(cityCodes);
            }
            @Override
            public void onHttpComplete() {
            }

            @Override
            public void onHttpError(int errorCode, String msg) {

            }
        });
    }

    /**
     * 获取县级区域
     */
    public void getdistrict(String parentid){
        // Districts come from the same endpoint as cities, with the city code as parent.
        HttpRequest.getRequest().getCityByParent(parentid, ProvinceBean.class, new OnHttpRequestCallBack<ProvinceBean>() {
            @Override
            public void onHttpResponse(ProvinceBean data){
                district.clear();
                district = data.getData();
                districtCode = data.getData().get(0).getCode();
                districtName = data.getData().get(0).getName();
                bank_site_spin3.setText(districtName);
                ed_settle_bank_site.setText(provinceName + cityName+districtName);
            }
            @Override
            public void onHttpComplete() {
            }

            @Override
            public void onHttpError(int errorCode, String msg) {
            }
        });
    }
    public void dialogShowDistrict() {
        DistrictDialog districtDialog = new DistrictDialog(this, new DistrictDialog.DistrictDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A district pick changes only the district; no request follows.
                districtCode = district.get(position).getCode();;
                districtName = district.get(position).getName();;
                bank_site_spin3.setText(districtName);
                ed_settle_bank_site.setText(provinceName + cityName+districtName);
            }
        }, district);
        // Skipped while the activity is finishing, since showing a dialog for a closing activity
        // can fail.
        if (!isFinishing()) {
            districtDialog.show();
        }
    }
    public void dialogShowProvince() {
        DistrictDialog districtDialog = new DistrictDialog(ActSettleBank.this, new DistrictDialog.DistrictDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A province pick only updates the code and name here; the city, the district and
                // the site text change when getCityByParent responds.
                provinceCode = Province.get(position).getCode();;
                provinceName = Province.get(position).getName();;
                getCityByParent(provinceCode);
                bank_site_spin1.setText(provinceName);
            }
        }, Province);
        if (!isFinishing()) {
            districtDialog.show();
        }
    }
    public void dialogShowCity() {
        DistrictDialog districtDialog = new DistrictDialog(this, new DistrictDialog.DistrictDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A city pick reloads districts; the district response then resets the district to
                // its first entry and rewrites the site text.
                cityCodes = cityCodeslist.get(position).getCode();
                cityName = cityCodeslist.get(position).getName();
                bank_site_spin2.setText(cityName);
                getdistrict(cityCodeslist.get(position).getCode());
            }
        }, cityCodeslist);
        if (!isFinishing()) {
            districtDialog.show();
        }
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Keeps the button disabled while the countdown runs, so a new code cannot be requested.
        tv_settle_bank_getcode.setText("重新获取" + String.valueOf(millisUntilFinished / 1000) + "s");
        tv_settle_bank_getcode.setEnabled(false);
    }

    @Override
    public void onFinish() {
        tv_settle_bank_getcode.setText("获取验证码");
        // Clearing mTimer here lets startTimerTask and onDestroy see that no timer is running.
        mTimer = null;
        tv_settle_bank_getcode.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Cancels a running countdown so onTick or onFinish cannot touch the views after the
        // activity is destroyed.
        if (mTimer != null)
            mTimer.cancel();
        super.onDestroy();
    }

}
