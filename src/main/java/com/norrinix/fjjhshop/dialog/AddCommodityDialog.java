/*
 * Popup that lists four order filters, records which one was tapped and passes its label string to
 * a listener; it also has a method that colors the chosen row. The view fields and the onClick
 * handler carry xUtils annotations, so they are filled and wired only once xUtils has injected
 * this object along with its content view. A tap sets Position to a value from 1 to 4 and calls
 * oncheck. textColor then reads Position to highlight one row in col_d71e06 and set the others to
 * col_363636.
 */
package com.norrinix.fjjhshop.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AddCommodityDialog extends PopupWindow {

    /**
     * Used only to look up color resources in textColor.
     */
    public Activity Mycontext;
    @ViewInject(R.id.lat_dia_add_refund)
    LinearLayout lat_dia_add_refund;
    @ViewInject(R.id.dialog_add_order_refund)
    TextView dialog_add_order_refund;
    @ViewInject(R.id.lat_dia_add_close)
    LinearLayout lat_dia_add_close;
    @ViewInject(R.id.dialog_add_order_close)
    TextView dialog_add_order_close;
    @ViewInject(R.id.lat_dia_add_finish)
    LinearLayout lat_dia_add_finish;
    @ViewInject(R.id.dialog_add_order_finish)
    TextView dialog_add_order_finish;
    @ViewInject(R.id.lat_dia_add_low)
    LinearLayout lat_dia_add_low;
    @ViewInject(R.id.dialog_add_order_low)
    TextView dialog_add_order_low;

    /**
     * Must be set before any row is tapped, since onClick calls it without checking for null.
     */
    public DialogOrderOncleck dialogOrderOncleck;

    /**
     * Index of the highlighted row: 0 means none, 1 refund, 2 close, 3 finish and 4 low, matching
     * the row ids handled in onClick.
     */
    public int Position = 0;

    public AddCommodityDialog(@NonNull Activity context) {
        super();
        Mycontext = context;
    }

    /**
     * Does not run by itself after a tap; callers invoke it to repaint the rows. For example,
     * Position 2 paints the close row in col_d71e06 and the other three in col_363636. Position 0
     * paints all four in col_363636, and values outside 0 to 4 leave every color unchanged.
     */
    public void textColor() {
        switch (Position) {
            case 0:
                dialog_add_order_refund.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                dialog_add_order_close.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                dialog_add_order_finish.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                dialog_add_order_low.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                break;
            case 1:
                dialog_add_order_refund.setTextColor(Mycontext.getResources().getColor(R.color.col_d71e06));
                dialog_add_order_close.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                dialog_add_order_finish.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                dialog_add_order_low.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                break;
            case 2:
                dialog_add_order_close.setTextColor(Mycontext.getResources().getColor(R.color.col_d71e06));
                dialog_add_order_finish.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                dialog_add_order_refund.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                dialog_add_order_low.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                break;
            case 3:
                dialog_add_order_finish.setTextColor(Mycontext.getResources().getColor(R.color.col_d71e06));
                dialog_add_order_close.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                dialog_add_order_refund.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                dialog_add_order_low.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                break;
            case 4:
                dialog_add_order_low.setTextColor(Mycontext.getResources().getColor(R.color.col_d71e06));
                dialog_add_order_close.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                dialog_add_order_finish.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                dialog_add_order_refund.setTextColor(Mycontext.getResources().getColor(R.color.col_363636));
                break;
        }
    }

    public void setDialogOrderOncleck(DialogOrderOncleck dialogOrderOncleck) {
        this.dialogOrderOncleck = dialogOrderOncleck;
    }

    @Event({R.id.lat_dia_add_refund, R.id.lat_dia_add_close, R.id.lat_dia_add_finish, R.id.lat_dia_add_low})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.lat_dia_add_refund:
                Position = 1;
                // Each row sends its own fixed label string, and no other value reaches the
                // listener.
                dialogOrderOncleck.oncheck("退款中");
                break;
            case R.id.lat_dia_add_close:
                Position = 2;
                dialogOrderOncleck.oncheck("已关闭");
                break;
            case R.id.lat_dia_add_finish:
                Position = 3;
                dialogOrderOncleck.oncheck("已完成");
                break;
            case R.id.lat_dia_add_low:
                Position = 4;
                dialogOrderOncleck.oncheck("低分评价");
                break;
        }
    }

    /**
     * Receives the fixed label string of the tapped row.
     */
    public interface DialogOrderOncleck {

        void oncheck(String check);
    }
}
