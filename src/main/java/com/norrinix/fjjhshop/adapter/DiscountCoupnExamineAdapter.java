/*
 * Lists DiscountCouponExamineRecords as item_discount_coupon_examine rows showing creation date,
 * nick name and formatted total money. No listeners are installed, so the rows only display data.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.DiscountCouponExamineRecords;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

import java.util.List;

public class DiscountCoupnExamineAdapter extends YRecyclerViewAdapter<DiscountCoupnExamineAdapter.CoupnExamineViewHolder> {
    Context mycontext;
    LayoutInflater inflater;
    List<DiscountCouponExamineRecords> couponRecords;

    /**
     * Keeps the caller's list reference, so records added to it appear on the next bind.
     */
    public DiscountCoupnExamineAdapter(Context mycontext, List<DiscountCouponExamineRecords> couponRecords) {
        super(mycontext);
        this.mycontext = mycontext;
        this.inflater = LayoutInflater.from(mycontext);
        this.couponRecords = couponRecords;
    }

    /**
     * Returns 0 for a null or empty list and its size otherwise, so a missing list renders no rows
     * instead of throwing.
     */
    @Override
    public int getItemSize() {
        return couponRecords == null || couponRecords.size() == 0 ? 0 : couponRecords.size();
    }

    @Override
    public void onBindViewMHolder(CoupnExamineViewHolder viewHolder, int i, int i1) {
        DiscountCouponExamineRecords data = couponRecords.get(i);
        viewHolder.item_coupon_examine_time.setText(data.getCreateDate());
        viewHolder.item_coupon_examine_name.setText(data.getNickName());
        // The total is converted by Double.valueOf and unboxed to a primitive double before
        // AppUtils.format_2_money produces the displayed text.
        viewHolder.item_coupon_examine_money.setText(AppUtils.format_2_money(Double.valueOf(data.getTotalMoney()).doubleValue()));
    }

    @Override
    public CoupnExamineViewHolder onMCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CoupnExamineViewHolder(inflater.inflate(R.layout.item_discount_coupon_examine, viewGroup, false));
    }

    /**
     * Created only through onMCreateViewHolder, it looks up the three text views once per inflated
     * row so binds only set text.
     */
    class CoupnExamineViewHolder extends RecyclerView.ViewHolder {
        TextView item_coupon_examine_time;//时间
        TextView item_coupon_examine_name;//昵称
        TextView item_coupon_examine_money;//金额

        public CoupnExamineViewHolder(View inflate) {
            super(inflate);
            item_coupon_examine_time = (TextView) inflate.findViewById(R.id.item_coupon_examine_time);
            item_coupon_examine_name = (TextView) inflate.findViewById(R.id.item_coupon_examine_name);
            item_coupon_examine_money = (TextView) inflate.findViewById(R.id.item_coupon_examine_money);
        }
    }
}
