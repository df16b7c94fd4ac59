/*
 * Lets the user edit the account's settlement bank card by loading the saved card and location,
 * validating the card number remotely, choosing province, city and district from server lists, and
 * submitting everything with an SMS code. Loading the account fills the form and the stored codes,
 * then starts card validation and the city and district lookups. Picking a province cascades into
 * a city request and then a district request through shared fields. Submit sends the codes held in
 * provinceCode, cityCodes and districtCode and the bank names set by the last successful
 * validation, so these must be current before updateAccountInfo runs.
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
import com.norrinix.fjjhshop.bean.AccountInfoBean;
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
 * Implements the countdown listener so the timer started after a code request can drive the code
 * button's label and enabled state through onTick and onFinish.
 */
public class ActSettleCompileBank extends BaseAct implements MyCountDownTimer.OnMyCountDownTimerListener {

    /**
     * Card number input; on submit its trimmed text must equal validatedAccountNo before any other
     * field is checked.
     */
    @ViewInject(R.id.ed_settle_bank_card)
    EditText ed_settle_bank_card;
    /**
     * 银行卡标志
     */
    @ViewInject(R.id.im_settle_bank_image)
    ImageView im_settle_bank_image;
    /**
     * 卡名
     */
    @ViewInject(R.id.tv__settle_bank_name)
    TextView tv__settle_bank_name;

    /**
     * Branch name input, sent as bankBranch on submit.
     */
    @ViewInject(R.id.ed_settle_bank_branch)
    EditText ed_settle_bank_branch;

    /**
     * Shows province, city and district names joined together; submit checks only that this text
     * is non-empty.
     */
    @ViewInject(R.id.ed_settle_bank_site)
    TextView ed_settle_bank_site;
    /**
     * Tapping loads the province list and opens the province dialog.
     */
    @ViewInject(R.id.bank_site_spin1)
    TextView bank_site_spin1;
    /**
     * Tapping opens the city dialog over cityCodeslist as it stands.
     */
    @ViewInject(R.id.bank_site_spin2)
    TextView bank_site_spin2;
    /**
     * Tapping opens the district dialog over district as it stands.
     */
    @ViewInject(R.id.bank_site_spin3)
    TextView bank_site_spin3;

    @ViewInject(R.id.ed_settle_bank_code)
    EditText ed_settle_bank_code;
    /**
     * Sends the SMS code; it is disabled while the countdown runs.
     */
    @ViewInject(R.id.tv_settle_bank_getcode)
    TextView tv_settle_bank_getcode;

    @ViewInject(R.id.but_settle_bank_commit)
    Button but_settle_bank_commit;

    /**
     * Backing lists for the three dialogs; each response replaces the whole list, so a dialog
     * position always indexes the latest list it was built with.
     */
    private List<ProvinceListbean> Province;
    private List<ProvinceListbean> cityCodeslist;
    private List<ProvinceListbean> district;

    /**
     * Codes and names of the current selection, filled from the saved account, overwritten by
     * dialog picks and by the first-entry fallback, and sent unchanged on submit.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCodes;
    private String cityName;
    private String districtCode;
    private String districtName;
    /**
     * Short bank code from the last card that passed validation; it is appended to the logo URL
     * and sent with the update.
     */
    private String bankShortname;
    /**
     * Display name that BankUtils maps from the short code; submit passes it as the bank name.
     */
    String bankname;
    /**
     * Card number that last passed validation; any edit to the field blocks submit until that new
     * number passes too.
     */
    private String validatedAccountNo;

    /**
     * Base of the logo image URL; the short bank code is appended to it.
     */
    String imageurl = "https://apimg.alipay.com/combo.png?d=cashier&t=";
    /**
     * Id of the saved bank record from getAccountInfo; it stays null when the account has no bank
     * info.
     */
    String AccountInfoId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settle_bank);
        // Injection must come before initData, which attaches a listener to an injected view.
        x.view().inject(this);
        initToolBar("银行卡编辑");
        initData();
        getAccountInfo();
    }

    private void initData() {
        // The lists start empty, so a city or district dialog opened before any response has
        // nothing to show.
        Province = new ArrayList<>();
        cityCodeslist = new ArrayList<>();
        district = new ArrayList<>();

        // Validation runs when the card field loses focus, and on submit for a number not yet
        // validated. The bank name and short code used on submit come from the last card that passed.
        ed_settle_bank_card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each time the field loses focus a request is sent, even if the number has not
                // changed.
                if (!hasFocus) {
                    validateBankCard(ed_settle_bank_card.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Checks the number on the server. Only a validated card of type DC updates the logo, names
     * and validatedAccountNo. A rejected card leaves the earlier values in place, so submit still
     * refuses the new text.
     */
    public void validateBankCard(final String accountNo) {
        HttpRequest.getRequest().validateBankCard(App.getApp().getTokenId(), accountNo, SettleBankBean.class, new OnHttpRequestCallBack<SettleBankBean>() {
            @Override
            public void onHttpResponse(SettleBankBean settleBankBean) {
                // The validity check comes before the type check, so an invalid number shows the
                // wrong-number message and never the credit-card one.
                if (!settleBankBean.getData().isValidated()) {
                    showToast("请输入正确的银行卡号!");
                } else if (!settleBankBean.getData().getCardType().equals("DC")) {//不是借记卡
                    showToast("对不起，不支持信用卡!");
                } else {//获得图片
                    Glide.with(ActSettleCompileBank.this).load(imageurl + settleBankBean.getData().getBank()).into(im_settle_bank_image);
                    bankShortname = settleBankBean.getData().getBank();
                    bankname = BankUtils.getValue(bankShortname);
                    tv__settle_bank_name.setText(BankUtils.getValue(bankShortname));
                    validatedAccountNo = accountNo;
                }
            }

            @Override
            public void onHttpError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * Loads the saved account with a blocking dialog; the dialog is dismissed on both response and
     * error.
     */
    public void getAccountInfo() {
        showDialog();
        HttpRequest.getRequest().getAccountInfo(App.getApp().getTokenId(), AccountInfoBean.class, new OnHttpRequestCallBack<AccountInfoBean>() {
            @Override
            public void onHttpResponse(AccountInfoBean bean) {
                cancelDialog();
                // With no bank info the form stays blank and every code stays null, so submit
                // stops at the empty card number.
                if(bean.getData().getBankInfo()!=null) {
                    ed_settle_bank_card.setText(bean.getData().getBankInfo().getAccount());//银行卡号
                    //获取图片
                    validateBankCard(bean.getData().getBankInfo().getAccount());

                    ed_settle_bank_branch.setText(bean.getData().getBankInfo().getBankBranch());//银行网点
                    AccountInfoId = bean.getData().getBankInfo().getId();
                    // Names are joined with no separator, for example "A" + "B" + "C" gives "ABC".
                    ed_settle_bank_site.setText(bean.getData().getBankInfo().getProvinceName() + bean.getData().getBankInfo().getCityName() + bean.getData().getBankInfo().getDistrictName());//银行地点
                    bank_site_spin1.setText(bean.getData().getBankInfo().getProvinceName());//省份
                    bank_site_spin2.setText(bean.getData().getBankInfo().getCityName());//城市
                    bank_site_spin3.setText(bean.getData().getBankInfo().getDistrictName());//区县

                    // The saved codes are stored so submit can send them. Both requests below
                    // keep the saved city or district when the list they return contains it, and
                    // otherwise take the first entry. The city response also starts a second
                    // district request.
                    provinceCode = bean.getData().getBankInfo().getProvinceCode();
                    provinceName = bean.getData().getBankInfo().getProvinceName();
                    cityCodes = bean.getData().getBankInfo().getCityCode();
                    cityName = bean.getData().getBankInfo().getCityName();
                    districtCode = bean.getData().getBankInfo().getDistrictCode();
                    districtName = bean.getData().getBankInfo().getDistrictName();
                    // Two district requests can follow: this direct one and the one chained from
                    // the city response. getdistrict drops any response whose city no longer
                    // matches cityCodes.
                    getCityByParent(provinceCode);
                    getdistrict(cityCodes);
                }
            }

            @Override
            public void onHttpError(int code, String msg) {
                cancelDialog();
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * xUtils routes taps on these five view ids to this method.
     */
    @Event({R.id.tv_settle_bank_getcode, R.id.but_settle_bank_commit, R.id.bank_site_spin1, R.id.bank_site_spin2, R.id.bank_site_spin3})
    private void onClick(View view) {
        switch (view.getId()) {
            /**
             *   银行卡编辑 提交按钮
             */
            case R.id.but_settle_bank_commit:
                String accountNo = ed_settle_bank_card.getText().toString().trim();
                String bankBranch = ed_settle_bank_branch.getText().toString().trim();
                String bankAddress = ed_settle_bank_site.getText().toString().trim();
                String validate = ed_settle_bank_code.getText().toString().trim();
                // Fields are checked in this order, and only the first empty or unvalidated one is
                // reported. The address check reads the combined location text, not the stored codes.
                if (TextUtils.isEmpty(accountNo)) {
                    showToast("银行卡号不能为空");
                } else if (!accountNo.equals(validatedAccountNo)) {
                    // Validation only starts here; the user has to tap submit again after it
                    // succeeds.
                    validateBankCard(accountNo);
                    showToast("正在验证银行卡，请稍后再提交");
                } else if (TextUtils.isEmpty(bankBranch)) {
                    showToast("开户支行不能为空");
                } else if (TextUtils.isEmpty(bankAddress)) {
                    showToast("请选择开户地区");
                } else if (TextUtils.isEmpty(validate)) {
                    showToast("请输入验证码");
                } else {//银行卡编辑 提交
                    // Only the bank name comes from this screen's validation; the location codes
                    // and short code are read from fields inside updateAccountInfo.
                    updateAccountInfo(accountNo, bankname, bankBranch, validate);
                }
                break;
            /**
             *   发送验证码
             */
            case R.id.tv_settle_bank_getcode:
                // The code goes to the telephone of the logged-in user, not to a number typed on
                // this screen.
                getCode(App.getApp().getUser_2().getTelephone());
                break;
            case R.id.bank_site_spin1:
                getProvinceList();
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
     * Sends the edited card with the record id, the location codes and names, and the SMS code. On
     * success it notifies listeners and closes the screen.
     */
    public void updateAccountInfo(String accountNo, String bankname, String bankBranch, String validate) {
        showDialog();
        HttpRequest.getRequest().updateAccountInfo(App.getApp().getTokenId(), AccountInfoId, accountNo, bankname, bankBranch, bankShortname, provinceCode, provinceName, cityCodes, cityName, districtCode, districtName, validate, BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean baseBean) {
                cancelDialog();
                showToast("银行卡修改成功");
                // Posting DataSynEvent before finish lets subscribers refresh their data after
                // this screen closes.
                EventBus.getDefault().post(new DataSynEvent());
                finish();
            }

            @Override
            public void onHttpError(int code, String msg) {
                cancelDialog();
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * Fetches the provinces on every tap. Errors are ignored, so a failed request simply opens no
     * dialog.
     */
    public void getProvinceList() {
        HttpRequest.getRequest().getProvinceList(ProvinceBean.class, new OnHttpRequestCallBack<ProvinceBean>() {
            @Override
            public void onHttpResponse(ProvinceBean bean) {
                Province = bean.getData();
                dialogShowProvince();
            }

            @Override
            public void onHttpError(int code, String msg) {

            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * The current city stays selected if the list contains it, otherwise the first city becomes the
     * selection, and its districts are loaded at once. This keeps the
     * address complete without opening the city dialog.
     */
    public void getCityByParent(String ep) {
        HttpRequest.getRequest().getCityByParent(ep, ProvinceBean.class, new OnHttpRequestCallBack<ProvinceBean>() {
            @Override
            public void onHttpResponse(ProvinceBean bean) {
                // The old list object is emptied before the reference moves to the new data, so a
                // dialog still holding the old list sees it empty.
                cityCodeslist.clear();
                cityCodeslist = bean.getData();
                // If the saved code is absent from the list, indexOfCode returns 0 and the first
                // city becomes the selection.
                int index = indexOfCode(cityCodeslist, cityCodes);
                cityCodes = bean.getData().get(index).getCode();
                cityName = bean.getData().get(index).getName();
                // Until the district response arrives, the combined text shows only the province
                // and the city.
                ed_settle_bank_site.setText(provinceName + cityName);
                bank_site_spin2.setText(cityName);
                getdistrict(cityCodes);
            }

            @Override
            public void onHttpError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * Loads the children of city code ep into district through the same endpoint that lists
     * cities.
     */
    public void getdistrict(final String ep) {
        HttpRequest.getRequest().getCityByParent(ep, ProvinceBean.class, new OnHttpRequestCallBack<ProvinceBean>() {
            @Override
            public void onHttpResponse(ProvinceBean bean) {
                // Drops stale replies: if the user picks city X and then city Y, the reply for X
                // arrives with ep X while cityCodes is Y, so it is ignored.
                if (!TextUtils.equals(ep, cityCodes)) {
                    return;
                }
                district.clear();
                district = bean.getData();
                // After a province change districtCode is null, so the first district is chosen.
                int index = indexOfCode(district, districtCode);
                districtCode = bean.getData().get(index).getCode();
                districtName = bean.getData().get(index).getName();
                bank_site_spin3.setText(districtName);
                ed_settle_bank_site.setText(provinceName + cityName + districtName);
            }

            @Override
            public void onHttpError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * Picking a province clears every city and district value and label, then requests cities.
     * With the codes null, the first city and then its first district are chosen.
     */
    public void dialogShowProvince() {
        DistrictDialog districtDialog = new DistrictDialog(this, new DistrictDialog.DistrictDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceCode = Province.get(position).getCode();
                provinceName = Province.get(position).getName();
                // Nulling the codes makes indexOfCode fall back to index 0 in both responses.
                cityCodes = null;
                cityName = null;
                districtCode = null;
                districtName = null;
                cityCodeslist.clear();
                district.clear();
                bank_site_spin2.setText("");
                bank_site_spin3.setText("");
                ed_settle_bank_site.setText("");
                getCityByParent(provinceCode);
                bank_site_spin1.setText(provinceName);

            }
        }, Province);
        // This method runs from a network callback, so the activity may already be finishing when
        // the dialog would be shown.
        if (!isFinishing()) {
            districtDialog.show();
        }
    }

    /**
     * A city pick keeps the old districtCode; the district reply keeps it if the new list contains
     * it and otherwise takes the first district. The combined text waits for that reply.
     */
    public void dialogShowCity() {

        DistrictDialog districtDialog = new DistrictDialog(this, new DistrictDialog.DistrictDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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

    /**
     * A district pick needs no request; it updates the label and the combined text directly.
     */
    public void dialogShowDistrict() {
        DistrictDialog districtDialog = new DistrictDialog(this, new DistrictDialog.DistrictDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtCode = district.get(position).getCode();
                districtName = district.get(position).getName();
                bank_site_spin3.setText(districtName);
                ed_settle_bank_site.setText(provinceName + cityName + districtName);
            }
        }, district);
        if (!isFinishing()) {
            districtDialog.show();
        }
    }

    /**
     * Requests an SMS code with the purpose "account". The countdown starts on both success and
     * error, so the button is locked for the same time either way.
     */
    public void getCode(String tel) {
        showDialog();
        HttpRequest.getRequest().logGetCode(tel, "account", BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean bean) {
                cancelDialog();
                showToast("验证码已经发送到你手机,请注意查收!");
                // 60 * 1000 = 60000 ms, that is sixty seconds.
                startTimerTask(60 * 1000);
            }

            @Override
            public void onHttpError(int code, String msg) {
                cancelDialog();
                showToast(msg);
                startTimerTask(60 * 1000);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * Linear scan using TextUtils.equals, so a null code matches an entry whose code is null. With
     * no match it returns 0.
     */
    private int indexOfCode(List<ProvinceListbean> list, String code) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getCode(), code)) {
                return i;
            }
        }
        return 0;
    }

    private MyCountDownTimer mTimer;

    private void startTimerTask(final long millisInFuture) {
        // The old timer is cancelled first so that two timers never write the label at once.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // A 1000 ms interval calls onTick about once a second.
        mTimer = new MyCountDownTimer(millisInFuture, 1000,
                this);
        mTimer.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors, so 59999 ms shows as 59 s.
        tv_settle_bank_getcode.setText("重新获取"
                + String.valueOf(millisUntilFinished / 1000) + "s");
        tv_settle_bank_getcode.setEnabled(false);
    }

    @Override
    public void onFinish() {
        tv_settle_bank_getcode.setText("获取验证码");
        // Clearing the reference means the next startTimerTask has no timer left to cancel.
        mTimer = null;
        tv_settle_bank_getcode.setEnabled(true);
    }
}
