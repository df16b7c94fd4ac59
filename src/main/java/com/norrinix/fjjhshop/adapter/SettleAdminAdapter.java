/*
 * Fills one row per SettleAdminList item through the hooks of YRecyclerViewAdapter. getItemSize
 * gives the row count, onMCreateViewHolder inflates a row, and onBindViewMHolder fills it.
 * AppUtils formats the creation time and both amounts.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.SettleAdminList;
import com.norrinix.fjjhshop.utils.AppUtils;

import java.util.List;

/**
 * The orders waiting for settlement: order number, time, paid amount and the amount settled to
 * the shop, in yuan.
 */
public class SettleAdminAdapter extends YRecyclerViewAdapter<SettleAdminAdapter.SettleAdminHolder> {
    private final LayoutInflater inflater;
    private final List<SettleAdminList> listData;

    public SettleAdminAdapter(Context context, List<SettleAdminList> listData) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getItemSize() {
        // A null list counts as empty, so no row is bound.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public void onBindViewMHolder(SettleAdminHolder holder, int position, int adapterPosition) {
        // Indexes the list by position, not by adapterPosition.
        SettleAdminList data = listData.get(position);
        holder.time.setText(AppUtils.stampToDate3(data.getCreateTime()));
        holder.number.setText("订单号：" + data.getOrderNo());
        // The paid and settled amounts both pass through AppUtils.getPercentage before they are
        // shown.
        holder.money.setText("实付：¥" + AppUtils.getPercentage(data.getRealPayPrice()));
        holder.allmoney.setText("结算：¥" + AppUtils.getPercentage(data.getSettleAmount()));
    }

    @Override
    public SettleAdminHolder onMCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettleAdminHolder(inflater.inflate(R.layout.item_settle_admin, parent, false));
    }

    static class SettleAdminHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView number;
        final TextView money;
        final TextView allmoney;

        /**
         * Looks the four text views up once per inflated row, so binding only sets their text.
         */
        SettleAdminHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_item_settle_order_time);
            number = itemView.findViewById(R.id.tv_item_settle_order_number);
            money = itemView.findViewById(R.id.tv_item_settle_order_money);
            allmoney = itemView.findViewById(R.id.tv_item_settle_order_allmoney);
        }
    }
}
