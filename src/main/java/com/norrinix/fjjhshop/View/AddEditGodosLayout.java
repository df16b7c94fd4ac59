/*
 * Pop-up panel, inflated from layout_addedit_goods, for adding or editing one goods entry's price,
 * stock and purchase limit. The host supplies an AddDialogListener that says whether activity mode
 * is on, shows toasts and handles the confirm button. The listener must be set before setInfo,
 * checkInfo or a confirm tap, since these call it without a null check. setInfo fills the fields
 * from a goods record and decides which ones are editable. Text watchers copy each field into a
 * string and mark it changed, and the price watcher also trims the input to a valid amount; the
 * host then calls checkInfo and reads the getters.
 */
package com.norrinix.fjjhshop.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.GoodsDetailsBean;

/*
    编辑或添加弹窗
 */
public class AddEditGodosLayout extends LinearLayout implements View.OnClickListener {
    private ImageView addedit_goods_cancel;
    private EditText addedit_goods_price, addedit_goods_stock, addedit_goods_num;
    private TextView addedit_goods_times;
    private TextView addedit_goods_bnt;
    private AddDialogListener listener;
    /**
     * Latest text of the price, stock and limit fields as copied by the watchers; setInfo seeds
     * them and the getters return them.
     */
    private String Price = "", stoke = "", num = "";
    /**
     * Maximum number of decimal places that the price watcher keeps.
     */
    private int digits = 2;
    int auditState = 0;
    /**
     * Set by the text watchers to record which field changed. Cleared when the view is set to
     * GONE and after setInfo fills the fields.
     */
    private boolean isEdit1 = false, isEdit2 = false, isEdit3 = false;

    public AddEditGodosLayout(Context context) {
        super(context);
        initLayout();
    }

    public AddEditGodosLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public AddEditGodosLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public void setListener(AddDialogListener listener) {
        this.listener = listener;
    }

    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_addedit_goods, this);
        addedit_goods_cancel = (ImageView) findViewById(R.id.addedit_goods_cancel);
        addedit_goods_times = (TextView) findViewById(R.id.addedit_goods_times);
        addedit_goods_price = (EditText) findViewById(R.id.addedit_goods_price);
        addedit_goods_stock = (EditText) findViewById(R.id.addedit_goods_stock);
        addedit_goods_num = (EditText) findViewById(R.id.addedit_goods_num);
        addedit_goods_bnt = (TextView) findViewById(R.id.addedit_goods_bnt);
        initAction();
    }

    @Override
    public void onClick(View v) {
        // The close icon hides the panel through setVisibility(GONE), which also clears the change
        // flags; the confirm button only notifies the listener and does not call checkInfo itself.
        if (v.getId() == R.id.addedit_goods_cancel) {
            setVisibility(GONE);
        } else if (v.getId() == R.id.addedit_goods_bnt) {
            listener.onBntClick();

        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.GONE) {
            isEdit1 = false;
            isEdit2 = false;
            isEdit3 = false;
        }
        super.setVisibility(visibility);
    }

    /**
     * In activity mode, stock and limit are filled from the record, and the price shows the
     * activity price once the goods has joined an activity, otherwise the normal price. Outside
     * activity mode only the price is filled, and stoke and num keep whatever they held before.
     */
    public void setInfo(GoodsDetailsBean.GoodsDetailsData goosData) {
        if (listener.isAct()) {
            Price = goosData.getActivityPrice();
            stoke = goosData.getStock() + "";
            num = goosData.getBuyLimit() + "";
            addedit_goods_stock.setText("" + goosData.getStock());
            addedit_goods_num.setText("" + goosData.getBuyLimit());
            // Each setText fires the matching watcher, which sets the change flag and overwrites
            // the copied string with the field text, so Price ends up as the displayed price, not
            // necessarily the activity price assigned above.
            if (goosData.getActivityType() != 0) {//已加入活动
                addedit_goods_price.setText(goosData.getActivityPrice());
            } else {//未加入活动，拿价格
                addedit_goods_price.setText(goosData.getGoodsPrice());
            }
        } else {
            Price = goosData.getGoodsPrice();
            addedit_goods_price.setText(goosData.getGoodsPrice());
        }
        // The setText calls above set the watchers' flags; clearing them here means only the
        // user's own edits count as changes in checkInfo.
        isEdit1 = false;
        isEdit2 = false;
        isEdit3 = false;
        // Activity goods with audit state 1 show their begin--end display period and allow only
        // the stock to change; every other case enables all three fields.
        if (listener.isAct() && goosData.getAuditState() == 1) {
            addedit_goods_times.setText("商品展示时间：" + goosData.getBeginTime() + "--" + goosData.getEndTime());
            setEdEnable(addedit_goods_price, false);
            setEdEnable(addedit_goods_stock, true);
            setEdEnable(addedit_goods_num, false);
        } else {
            setEdEnable(addedit_goods_price, true);
            setEdEnable(addedit_goods_stock, true);
            setEdEnable(addedit_goods_num, true);

        }
    }

    /**
     * Switches focus, enabled state and touch focus together, so a disabled field can neither be
     * typed into nor take focus.
     */
    private void setEdEnable(EditText ed, boolean can) {
        ed.setFocusable(can);
        ed.setEnabled(can);
        ed.setFocusableInTouchMode(can);
    }

    /**
     * Called once from initLayout; the watchers stay attached for the life of the view.
     */
    public void initAction() {
        addedit_goods_cancel.setOnClickListener(this);
        addedit_goods_bnt.setOnClickListener(this);

        addedit_goods_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEdit1 = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isEdit1 = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Normalizes the price after each change; each setText below re-enters this
                // watcher with the corrected text, which is then checked again.
                isEdit1 = true;
                Price = addedit_goods_price.getText().toString();
                if (s.toString().contains(".")) {
                    // Cuts the price to the allowed decimals: in "12.345" the point is at index 2
                    // with 3 digits after it, so the first 2+2+1 = 5 characters, "12.34", are
                    // kept.
                    if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                        CharSequence text = s.toString().subSequence(0,
                                s.toString().indexOf(".") + digits + 1);
                        addedit_goods_price.setText(text);
                        addedit_goods_price.setSelection(text.length());
                        Price = addedit_goods_price.getText().toString();
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    String text = "0" + s;
                    addedit_goods_price.setText(text);
                    addedit_goods_price.setSelection(2);
                    Price = addedit_goods_price.getText().toString();
                    return;
                }

                // A leading zero that is not followed by a point is cut down to "0": "05" becomes
                // "0", while "0.5" passes.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        addedit_goods_price.setText(s.subSequence(0, 1));
                        addedit_goods_price.setSelection(1);
                        Price = addedit_goods_price.getText().toString();
                        return;
                    }
                }
                // An empty field counts as "0" only for this length check; the field itself stays
                // empty and Price stays "".
                String content = s.toString();
                if (TextUtils.isEmpty(content)) {
                    content = "0";
                }
                int lent = content.length();
                // Without a decimal point, at most 7 integer digits are kept: "12345678" becomes
                // "1234567".
                if (content.indexOf(".") < 0 && lent > 7) {//限制整数位数
                    CharSequence text = s.subSequence(0, 7);
                    addedit_goods_price.setText(text);
                    addedit_goods_price.setSelection(text.length());
                    Price = addedit_goods_price.getText().toString();
                }
            }
        });
        // The stock and limit watchers only set their flag and copy the raw text; no format rules
        // apply to them.
        addedit_goods_stock.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEdit2 = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isEdit2 = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                isEdit2 = true;
                stoke = addedit_goods_stock.getText().toString();
            }
        });
        addedit_goods_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEdit3 = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isEdit3 = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                isEdit3 = true;
                num = addedit_goods_num.getText().toString();
            }
        });
    }


    //0-小时   1-天  2-月
    public void setTimeInfo(int time, int type) {
        // Shows a duration with a unit picked by type: time 3 with type 1 gives "商品展示时间：3天", and
        // any type other than 0, 1 or 2 shows the number with no unit.
        String typeStr = "";
        if (type == 0) {
            typeStr = "小时";
        } else if (type == 1) {
            typeStr = "天";
        } else if (type == 2) {
            typeStr = "月";
        }
        addedit_goods_times.setText("商品展示时间：" + time + typeStr);
    }

    /**
     * Checks in order that a price is present, a stock is present and at least one field changed.
     * The first failure shows its toast through the listener and returns false. The purchase limit
     * is not checked, because getBuyLimit supplies a default.
     */
    public boolean checkInfo() {
        if (TextUtils.isEmpty(Price)) {
            listener.toShowToast("请输入价格");
            return false;
        }
        if (TextUtils.isEmpty(stoke)) {
            listener.toShowToast("请输入库存");
            return false;
        }
        if (!isEdit()) {
            listener.toShowToast("没有更改数据");
            return false;
        }
        return true;
    }

    public boolean isEdit() {
        return isEdit1 || isEdit2 || isEdit3;
    }

    public String getActivityPrice() {
        return Price;
    }


    /**
     * An empty limit becomes "0" and is kept in num, so later calls also return "0".
     */
    public String getBuyLimit() {
        if (TextUtils.isEmpty(num))
            num = "0";
        return num;
    }

    public String getStock() {
        return stoke;
    }

    /**
     * Host callbacks: onBntClick for the confirm button, isAct to choose activity mode in setInfo,
     * and toShowToast for checkInfo's messages.
     */
    public interface AddDialogListener {
        void onBntClick();

        boolean isAct();

        void toShowToast(String text);

    }


}
