/*
 * Edit screen for an existing coupon that reuses the create layout. It loads the coupon by id on
 * page 1, shows its fields and keeps name, amount, start time, condition and threshold in fields,
 * while the name and both money inputs are disabled. Only the count and the end date can be
 * changed. On confirm those two values are sent together with the kept values, then a DataSynEvent
 * is posted and the screen closes.
 */
package com.norrinix.fjjhshop.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.bean.DiscountCouponExamineBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//优惠卷编辑
public class ActDiscountCouponRedact extends BaseAct {


    @ViewInject(R.id.edt_discount_coupon_redact_name)
    EditText edt_discount_coupon_redact_name;

    @ViewInject(R.id.edt_discount_coupon_redact_end_money)
    EditText edt_discount_coupon_redact_end_money;

    @ViewInject(R.id.edt_discount_coupon_redact_number)
    EditText edt_discount_coupon_redact_number;

    @ViewInject(R.id.tv_discount_coupon_examine_discounts_money)
    EditText tv_discount_coupon_examine_discounts_money;

    @ViewInject(R.id.edt_discount_coupon_redact_start_time)
    TextView edt_discount_coupon_redact_start_time;

    @ViewInject(R.id.tv_discount_coupon_redact_start_time)
    TextView tv_discount_coupon_redact_start_time;

    @ViewInject(R.id.edt_discount_coupon_redact_end_time)
    TextView edt_discount_coupon_redact_end_time;

    @ViewInject(R.id.tv_discount_coupon_redact_end_time)
    TextView tv_discount_coupon_redact_end_time;

    @ViewInject(R.id.tv_discount_coupon_examine_discounts_condition)
    TextView tv_discount_coupon_examine_discounts_condition;

    @ViewInject(R.id.but_discount_coupon_redact)
    Button but_discount_coupon_redact;

    public String couponId;
    /**
     * Set only by getData's response and sent back unchanged by editVendorCoupon; until that
     * response arrives they hold null.
     */
    private String name;
    private String discounts_money;
    private String start_time;
    private String costLimitMoney;
    private String Condition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_discount_coupon_redact);
        x.view().inject(this);
        initToolBar("优惠券编辑");
        // couponId stays null when the intent has no "couponId" extra, and that null is used by
        // both the load and the edit requests.
        if (getIntent().getStringExtra("couponId") != null) {
            couponId = getIntent().getStringExtra("couponId");
        }
        // Locks the fields that cannot be edited before getData fills them.
        initData();
        getData();
    }

    public void initData() {
        // The name and both money inputs are locked; the start-time and condition views have no
        // click binding here, so they cannot change either.
        edt_discount_coupon_redact_name.setEnabled(false);
        edt_discount_coupon_redact_end_money.setEnabled(false);
        tv_discount_coupon_examine_discounts_money.setEnabled(false);

    }

    @Event(value = {R.id.tv_discount_coupon_redact_end_time, R.id.edt_discount_coupon_redact_end_time, R.id.but_discount_coupon_redact})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_discount_coupon_redact_end_time://结束时间
            case R.id.edt_discount_coupon_redact_end_time:
                // Only the end date has a picker here; the start date is shown as the server sent
                // it.
                showTimePickerDialog(this, 0, edt_discount_coupon_redact_end_time);
                break;
            case R.id.but_discount_coupon_redact://确定
                // Although named end_money, this holds the coupon count from the number field; it
                // is passed as editVendorCoupon's number parameter.
                String end_money = edt_discount_coupon_redact_number.getText().toString().trim();
                // The end of the day is added, so the new end date covers that whole day; the
                // empty check below tests the raw field because this string is never empty.
                String end_time = edt_discount_coupon_redact_end_time.getText().toString().trim() + " 23:59:59";
                if (TextUtils.isEmpty(end_money)) {
                    showToast("请输入优惠券数量");
                } else if (TextUtils.isEmpty(edt_discount_coupon_redact_end_time.getText().toString().trim())) {
                    showToast("请选择优惠券结束时间");
                } else {
                    editVendorCoupon(end_money, end_time);
                }
                break;
        }
    }

    //时间选择器
    public static void showTimePickerDialog(Activity activity, int themeResId, final TextView tv) {
        // Calendar才能获取年月日的时间
        Calendar calendar = Calendar.getInstance();
        // 弹出的Dialog用户选择好日期后点击完成会调用OnDateSetListener的onDateSet()方法
        new DatePickerDialog(activity, themeResId,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        tv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    //修改优惠券

    public void editVendorCoupon(String number, String endTime) {

        showDialog();
        // The unchanged values come from the fields kept by getData, so a confirm sent before that
        // response arrives carries nulls for them.
        HttpRequest.getRequest().editVendorCoupon(App.getApp().getTokenId(), couponId, endTime, number, name, discounts_money, start_time, costLimitMoney, Condition, BaseBean.class, new OnHttpRequestCallBack() {
            public void onHttpResponse(BaseBean orgInfo) {
                cancelDialog();
                showToast("优惠券修改成功");
                // Subscribers such as coupon lists are told to reload before this screen closes.
                EventBus.getDefault().post(new DataSynEvent());
                finish();
            }

            public void onHttpError(int errorCode, String msg) {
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
        // Only page 1 is requested, because just the coupon's own fields are used and not its
        // record list.
        HttpRequest.getRequest().vendorDetailList(App.getApp().getTokenId(), couponId, 1, DiscountCouponExamineBean.class, new OnHttpRequestCallBack<DiscountCouponExamineBean>() {
            @Override
            public void onHttpResponse(DiscountCouponExamineBean orgInfo) {
                edt_discount_coupon_redact_name.setText(orgInfo.getData().getTitle());//名称
                name = orgInfo.getData().getTitle();
                edt_discount_coupon_redact_start_time.setText(orgInfo.getData().getBeginTime());//开始时间
                start_time = orgInfo.getData().getBeginTime();
                tv_discount_coupon_examine_discounts_condition.setText(orgInfo.getData().getCondition());//条件
                Condition = orgInfo.getData().getCondition();
                tv_discount_coupon_examine_discounts_money.setText(orgInfo.getData().getMoney());//金额
                discounts_money = orgInfo.getData().getMoney();

                // A null or empty threshold from the server is stored as "", so the edit request
                // always receives a string here.
                if (!TextUtils.isEmpty(orgInfo.getData().getCostLimitMoney())) {
                    costLimitMoney = orgInfo.getData().getCostLimitMoney();
                } else {
                    costLimitMoney = "";
                }

                // The loading dialog is closed only after every field has been filled, and
                // onHttpError closes it on failure.
                cancelDialog();
            }

            public void onHttpError(int errorCode, String msg) {
                cancelDialog();
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {

            }
        });

    }
}
