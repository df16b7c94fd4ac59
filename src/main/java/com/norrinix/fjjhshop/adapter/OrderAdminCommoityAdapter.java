/*
 * Shows the goods of one order (image, name, paid price and quantity) inside an order row, and
 * opens ActOrderDetails for that order when any goods row is tapped. The order id is fixed at
 * construction, so every row of one adapter opens the same order.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.activity.ActOrderDetails;
import com.norrinix.fjjhshop.bean.OrderAdminDataGoodsItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class OrderAdminCommoityAdapter extends RecyclerView.Adapter<OrderAdminCommoityAdapter.OrderAdminCommoityViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<OrderAdminDataGoodsItem> orderGoodsItemPOS;
    private String orderId;

    public OrderAdminCommoityAdapter(Context context, List<OrderAdminDataGoodsItem> orderGoodsItemPOS, String orderId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.orderGoodsItemPOS = orderGoodsItemPOS;
        this.orderId = orderId;
    }

    @Override
    public OrderAdminCommoityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderAdminCommoityViewHolder(inflater.inflate(R.layout.item_order_admin_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderAdminCommoityViewHolder holder, int position) {
        OrderAdminDataGoodsItem orderAdminDataGoodsItem = orderGoodsItemPOS.get(position);
        Glide.with(context).load(orderAdminDataGoodsItem.getGoodsImage()).into(holder.item_order_admin_commodity_image);
        holder.item_order_admin_commodity_name.setText(orderAdminDataGoodsItem.getGoodsName());

        // A null or empty price falls back to "￥0.0". Otherwise the string is shown as received
        // after the currency sign, so "12.5" becomes "￥12.5".
        if (TextUtils.isEmpty(orderAdminDataGoodsItem.getRealPayPrice())) {
            holder.item_order_admin_commodity_money.setText("￥" + "0.0");

        } else {
            holder.item_order_admin_commodity_money.setText("￥" + orderAdminDataGoodsItem.getRealPayPrice());

        }

        // The quantity gets a multiplication sign in front, so "3" shows as "×3". A null or empty
        // quantity shows nothing, which also clears text left over from a recycled holder.
        if (TextUtils.isEmpty(orderAdminDataGoodsItem.getGoodsNum())) {
            holder.item_order_admin_commodity_specif.setText("");
        } else {
            holder.item_order_admin_commodity_specif.setText("×" + orderAdminDataGoodsItem.getGoodsNum());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the details activity from the adapter's context, with the order id stored
                // under the extra key "orderId".
                Intent intent = new Intent(context, ActOrderDetails.class);
                intent.putExtra("orderId", orderId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gives zero rows for a null or empty goods list, so an order with no goods binds an empty
        // inner list.
        return (orderGoodsItemPOS == null || orderGoodsItemPOS.size() == 0) ? 0 : orderGoodsItemPOS.size();
    }


    public class OrderAdminCommoityViewHolder extends RecyclerView.ViewHolder {
        ImageView item_order_admin_commodity_image;
        TextView item_order_admin_commodity_name, item_order_admin_commodity_money;
        TextView item_order_admin_commodity_specif;

        public OrderAdminCommoityViewHolder(View itemView) {
            super(itemView);
            item_order_admin_commodity_image = itemView.findViewById(R.id.item_order_admin_commodity_image);
            item_order_admin_commodity_name = itemView.findViewById(R.id.item_order_admin_commodity_name);
            item_order_admin_commodity_money = itemView.findViewById(R.id.item_order_admin_commodity_money);
            item_order_admin_commodity_specif = itemView.findViewById(R.id.item_order_admin_commodity_specif);
        }
    }
}
