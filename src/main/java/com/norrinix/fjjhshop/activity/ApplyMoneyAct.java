/*
 * Lets the user withdraw money from the account balance to a bank card. On start it fetches the
 * available balance and the bank card label. Amounts are kept as whole hundredths of the currency
 * unit and shown as decimals. A TextWatcher limits the input to at most two decimals and seven
 * integer digits and repairs leading "." or "0". After each edit it shows either the balance or a
 * warning when the amount is over the balance, and it enables the button only when the field has
 * text. Submitting converts the text to hundredths and sends a withdrawal request, and a success
 * closes the screen.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ApplyMoneyAct extends BaseAct implements TextWatcher {
    @ViewInject(R.id.apply_toast)
    TextView apply_toast;
    @ViewInject(R.id.apply_money_linear)
    LinearLayout apply_money_linear;
    @ViewInject(R.id.apply_money)
    TextView apply_money;
    @ViewInject(R.id.apply_bnt)
    TextView apply_bnt;
    @ViewInject(R.id.apply_ed)
    EditText apply_ed;
    @ViewInject(R.id.apply_brank)
    TextView apply_brank;
    /**
     * Maximum digits allowed after the decimal point in the amount field.
     */
    private int digits = 2;//限制小数位数
    /**
     * Available balance in hundredths, taken from available_amount; it stays 0 until the balance
     * request succeeds, so until then any positive amount shows the over-balance warning.
     */
    private long allp = 0;  //账户余额
    /**
     * Balance as display text, used by the withdraw-all action.
     */
    private String allpStr = "0.00";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_apply);
        x.view().inject(this);
        initToolBar("账户提现");
        initData();
        getBalanceInfo();
        getBrankInfo();
    }

    /**
     * xUtils routes clicks on these two ids here during injection.
     */
    @Event({R.id.apply_all, R.id.apply_bnt})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_all:
                // Filling the field runs afterTextChanged, so the warning and button state refresh
                // at once.
                apply_ed.setText(allpStr);
                break;
            case R.id.apply_bnt:
                checkInfo();
                break;
        }
    }

    private void checkInfo() {
        String str = apply_ed.getText().toString();
        if (TextUtils.isEmpty(str)) {
            // An empty field counts as 0, which fails the positive check below instead of
            // throwing.
            str = "0";
        }
        // Amount in hundredths of the unit, rounded: "12.5" gives 1250 and "12.34" gives 1234.
        long p = Math.round(Double.parseDouble(str) * 100);
        // Only positive amounts are sent. The server receives hundredths as a string, for example
        // "1250" for 12.5, and the balance is not checked here.
        if (p > 0) {
            applyMoney("" + p);
        } else {
            showToast("请输入正确金额");
        }
    }

    public void initData() {
        apply_ed.addTextChangedListener(this);
        // This first call leaves the button unclickable while the field starts empty.
        setBntCheck();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().contains(".")) {
            // Extra decimals are cut off, not rounded. For "12.345", the dot is at index 2 and 6 -
            // 1 - 2 = 3 > 2, so the text becomes "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                CharSequence cut = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                // setText inside afterTextChanged runs this watcher again with the shortened text,
                // so that nested call does the remaining checks.
                apply_ed.setText(cut);
                apply_ed.setSelection(cut.length());
            }
        }
        // A lone "." becomes "0." with the cursor placed after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            String text = "0" + s;
            apply_ed.setText(text);
            apply_ed.setSelection(2);
            checks();
            return;
        }

        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // A leading zero followed by anything but "." is cut back to "0": "05" becomes "0",
            // while "0.5" is kept.
            if (!s.toString().substring(1, 2).equals(".")) {
                apply_ed.setText(s.subSequence(0, 1));
                apply_ed.setSelection(1);
                checks();
                return;
            }
        }
        String str = s.toString();
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        int length = str.length();
        // Without a decimal point the text is capped at 7 characters: "12345678" becomes
        // "1234567".
        if (str.indexOf(".") < 0) {
            if (length > 7) {
                CharSequence cut = s.subSequence(0, 7);
                apply_ed.setText(cut);
                apply_ed.setSelection(cut.length());
            }
        }
        checks();
    }

    private void setToast() {
        String trim = apply_ed.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            trim = "0";
        }
        double d = Double.parseDouble(trim);
        long p = Math.round(d * 100);
        // The typed amount is compared in hundredths with the balance. With a balance of 12050,
        // "120.6" gives 12060 > 12050 and shows the warning, while "120.5" shows the balance.
        if (p > allp) {
            apply_toast.setVisibility(View.VISIBLE);
            apply_money_linear.setVisibility(View.GONE);
        } else {
            apply_money_linear.setVisibility(View.VISIBLE);
            apply_toast.setVisibility(View.GONE);
        }
    }

    private void checks() {
        setToast();
        setBntCheck();
    }

    private void setBntCheck() {
        boolean a = TextUtils.isEmpty(apply_ed.getText().toString());
        // The button is clickable and shown as selected only while the field has text; the amount
        // itself is checked later in checkInfo.
        apply_bnt.setClickable(!a);
        apply_bnt.setSelected(!a);
    }


    //获取余额信息
    public void getBalanceInfo() {
        HttpRequest.getRequest().getBalanceInfo(App.getApp().getTokenId(), BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean result) {
                if (result.getData() != null) {
                    try {
                        // The data object is turned into a string and parsed again as JSON. A
                        // parse error is only logged and leaves the balance at its previous value.
                        String data = result.getData() + "";
                        JSONObject jobData = new JSONObject(data);
                        allp = jobData.optLong("available_amount", 0);
                        allpStr = douToStr(allp + "");
                        apply_money.setText(allpStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Errors are ignored, so the balance stays at 0 and "0.00".
            @Override
            public void onHttpError(int errorNo, String strMsg) {

            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    //获取银行卡信息
    private void getBrankInfo() {
        HttpRequest.getRequest().getBrankInfo(App.getApp().getTokenId(), BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean result) {
                if (result.getData() != null) {
                    try {
                        String data = result.getData() + "";
                        JSONObject jobData = new JSONObject(data);
                        String num = jobData.optString("accountNumber", "暂无");
                        String str = jobData.optString("accountBank", "暂无");
                        // Builds a label like "BankName（1234）"; a missing key shows "暂无" in its
                        // place.
                        str += "（" + num + "）";
                        apply_brank.setText(str);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onHttpError(int errorNo, String strMsg) {

            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * 申请提现
     */
    private void applyMoney(String str) {
        // The dialog is closed on success, on error and again on completion. A success shows a
        // toast and closes this screen.
        showDialog();
        HttpRequest.getRequest().applyMoney(App.getApp().getTokenId(), str, BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {

            @Override
            public void onHttpResponse(BaseBean result) {
                cancelDialog();
                showToast("操作成功");
                finish();
            }

            @Override
            public void onHttpError(int errorNo, String strMsg) {
                cancelDialog();
                showToast(strMsg);
            }

            @Override
            public void onHttpComplete() {
                cancelDialog();
            }
        });
    }

    private String douToStr(String m) {
        // "0.##" drops trailing zeros: 12050 gives "120.5" and 100 gives "1".
        double d = Double.parseDouble(m) / 100;
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(d);
    }
}
