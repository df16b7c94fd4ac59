/*
 * Form for creating a coupon: name, amount, count, start and end dates, and a use condition that
 * is either unconditional or a spend threshold. Date fields are filled from a date picker, and the
 * condition is picked from a two-entry dialog that also sets type and shows or hides the threshold
 * row. On confirm, initData reads every field, checks them in a fixed order and shows a toast for
 * the first one that fails. When all checks pass it calls addVendor, which posts the coupon, sends
 * a DataSynEvent and closes the screen.
 */
package com.norrinix.fjjhshop.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.dialog.SelectDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//创建优惠券
public class ActDiscountCouponFound extends BaseAct {
    @ViewInject(R.id.but_discount_coupon_redact)
    Button but_discount_coupon_redact;

    @ViewInject(R.id.lat_discount_coupon_full)
    LinearLayout lat_discount_coupon_full;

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

    /**
     * Entries of the condition dialog; their index is the position that dialogShow's listener
     * switches on, so the order must match cases 0 and 1.
     */
    List<String> list;
    public String name;
    public String coupon_redact_number;
    public String start_time;
    public String end_time;
    public String discounts_money;
    public String end_money;
    public String Condition;
    /**
     * 0 means unconditional and 1 means spend threshold; it is set only by the dialog listener and
     * decides which branch initData takes.
     */
    int type = 0;//用于优惠券条件判断


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_discount_coupon_redact);
        x.view().inject(this);
        initToolBar("创建优惠券");

        list = new ArrayList<>();
        list.add("无条件使用");
        list.add("满减");


        initView();


    }


    public void initView() {
        // Both money fields take only digits with a decimal point, though an input such as "." can
        // still get through, and parseAmount treats that as 0.
        tv_discount_coupon_examine_discounts_money.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        edt_discount_coupon_redact_end_money.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);

    }

    /**
     * xUtils binds clicks on these ids to this method when x.view().inject runs; each date's label
     * and its field open the same picker.
     */
    @Event(value = {R.id.tv_discount_coupon_redact_end_time, R.id.edt_discount_coupon_redact_end_time, R.id.tv_discount_coupon_redact_start_time, R.id.edt_discount_coupon_redact_start_time, R.id.but_discount_coupon_redact, R.id.tv_discount_coupon_examine_discounts_condition})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_discount_coupon_examine_discounts_condition://选择使用条件
                dialogShow();
                break;
            case R.id.tv_discount_coupon_redact_start_time://开始时间
            case R.id.edt_discount_coupon_redact_start_time:
                // The picked date is written into the field view and not the label, and initData
                // reads the date back from that field.
                showTimePickerDialog(this, 0, edt_discount_coupon_redact_start_time);
                break;
            case R.id.tv_discount_coupon_redact_end_time://结束时间
            case R.id.edt_discount_coupon_redact_end_time:
                showTimePickerDialog(this, 0, edt_discount_coupon_redact_end_time);
                break;
            case R.id.but_discount_coupon_redact://确定

                initData();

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
                        // DatePicker months start at 0, so monthOfYear 2 is shown as 3; the parts
                        // are not zero-padded, so a single-digit month or day stays one digit.
                        tv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    //添加优惠券
    public void initData() {

        name = edt_discount_coupon_redact_name.getText().toString().trim();
        coupon_redact_number = edt_discount_coupon_redact_number.getText().toString().trim();
        // The time suffixes make the coupon cover whole days, from the start of the first day to
        // the last second of the end day. Because of them start_time and end_time are never empty,
        // so the date checks below test the raw field text instead.
        start_time = edt_discount_coupon_redact_start_time.getText().toString().toString().trim() + " 00:00:00";
        end_time = edt_discount_coupon_redact_end_time.getText().toString().trim() + " 23:59:59";
        discounts_money = tv_discount_coupon_examine_discounts_money.getText().toString().trim();
        end_money = edt_discount_coupon_redact_end_money.getText().toString().trim();

        // Shown condition text, filled in only by the dialog; an empty value means no condition
        // has been picked yet.
        String conditionText = tv_discount_coupon_examine_discounts_condition.getText().toString().trim();

        //判断输入的金额不能为0
        if (TextUtils.isEmpty(name)) {
            showToast("请输入优惠券名称");
        } else if (TextUtils.isEmpty(discounts_money)) {
            showToast("请输入优惠金额");
        } else if (TextUtils.isEmpty(coupon_redact_number)) {
            showToast("请输入优惠券数量");
        } else if (TextUtils.isEmpty(edt_discount_coupon_redact_start_time.getText().toString().trim())) {
            showToast("请选择发送时间");
        } else if (TextUtils.isEmpty(edt_discount_coupon_redact_end_time.getText().toString().trim())) {
            showToast("请选择结束时间");
        } else if (TextUtils.isEmpty(conditionText)) {
            showToast("请选择使用条件");
        } else if (parseAmount(discounts_money) == 0) {
            showToast("请输入正确的优惠券金额");
        } else if (type == 1) {
            // The threshold case also needs a non-zero threshold amount before the condition
            // string is built.
            if (TextUtils.isEmpty(end_money)) {
                showToast("请输入使用条件");
            } else if (parseAmount(end_money) == 0) {
                showToast("请输入正确的满减金额");
            } else {
                // The condition string is built from both amounts, so a threshold of 100 and an
                // amount of 10 give "满100减10".
                Condition = "满" + end_money + "减" + discounts_money;
                addVendor(name, coupon_redact_number, start_time, end_time, discounts_money, end_money, Condition);

            }
        } else {
            // In the unconditional case Condition keeps the value set by the dialog's first
            // option, and end_money is sent as whatever the hidden field holds, possibly empty.
            addVendor(name, coupon_redact_number, start_time, end_time, discounts_money, end_money, Condition);
        }
    }

    /**
     * Text that cannot be parsed counts as 0, so "abc" fails the same "not zero" checks as "0"
     * does instead of throwing.
     */
    private static double parseAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //对接接口 添加优惠券
    public void addVendor(String name, String coupon_redact_number, String start_time, String end_time, String discounts_money, String end_money, String Condition) {
        showDialog();
        // The request takes the values in a different order from this method's parameters: the
        // amount comes before the dates and the count after them.
        HttpRequest.getRequest().addVendorCoupon(App.getApp().getTokenId(), name, discounts_money, start_time, end_time, coupon_redact_number, end_money, Condition, BaseBean.class, new OnHttpRequestCallBack() {
            public void onHttpResponse(BaseBean orgInfo) {
                cancelDialog();
                showToast("优惠券创建成功");
                // Tells EventBus subscribers that coupon data changed, so list screens can reload
                // before this screen closes.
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

    public void dialogShow() {


        // setDialog shows the entries of list; position 0 and 1 map to those entries in the order
        // they were added in onCreate.
        setDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                switch (position) {
                    case 0:
                        // Only the unconditional option sets Condition here; for the threshold
                        // option initData builds Condition when the form is confirmed.
                        Condition = "无条件使用";
                        lat_discount_coupon_full.setVisibility(View.GONE);
                        tv_discount_coupon_examine_discounts_condition.setText("无条件使用");
                        type = 0;
                        break;
                    case 1:
                        lat_discount_coupon_full.setVisibility(View.VISIBLE);
                        tv_discount_coupon_examine_discounts_condition.setText("满减");
                        type = 1;
                        break;

                }
            }
        }, list);
    }


}
