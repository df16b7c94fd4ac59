/*
 * Binds order summaries for an order-management list: buyer name, phone, avatar, time, a
 * group-order marker, order number, amount, and a nested list of the order's goods built with
 * OrderAdminCommoityAdapter. Which of three views shows under the buyer depends on the order and
 * comment state and on the static Constent.OrderType; the three views are the site or status text,
 * a star rating and a countdown line. The site text itself depends on Constent.OrderSeekType. Both
 * static values are read at bind time, so rows bound after a change follow the new values. A tap
 * on a row passes the order id to the listener set by setItemOnclick.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.View.MyRatingBar;
import com.norrinix.fjjhshop.bean.OrderAdminData;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.norrinix.fjjhshop.utils.Constent;
import com.norrinix.fjjhshop.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderAdminAdapter extends YRecyclerViewAdapter<OrderAdminAdapter.OrderAdminViewHolder> {

    private LayoutInflater inflater;
    private List<OrderAdminData> listData;
    private Context context;

    public OrderAdminAdapter(Context context, List<OrderAdminData> listData) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getItemSize() {
        return (listData == null || listData.size() == 0) ? 0 : listData.size();
    }

    @Override
    public void onBindViewMHolder(OrderAdminViewHolder holder, int position, int viewType) {
        final OrderAdminData orderAdminData = listData.get(position);
        holder.item_order_admin_name.setText(orderAdminData.getOrderDispatchPO().getContactName());
        holder.item_order_admin_phone.setText(orderAdminData.getOrderDispatchPO().getContactPhone());
        holder.item_order_admin_time.setText(orderAdminData.getRealUpdateTime());
        Glide.with(context).load(orderAdminData.getUserHead()).into(holder.item_order_admin_im);
        if (orderAdminData.getIsGroupOrder() == 0) { //是否是拼团订单 1是 0不是
            holder.item_order_admin_ping.setVisibility(View.GONE);
        } else {
            holder.item_order_admin_ping.setVisibility(View.VISIBLE);
        }

        // Every path below sets the visibility of the countdown line, the rating bar and the site
        // text, so a recycled holder keeps no state from an earlier order. Only orders with state
        // "4" and comment state "1" under OrderType 1 show the rating; all others show the site
        // text.
        if (orderAdminData.getOrderState().equals("4") && orderAdminData.getCommentState().equals("1")) {
            if (Constent.OrderType == 1) {
                holder.item_order_admin_site.setVisibility(View.GONE);
                holder.item_order_details_evaluate.setVisibility(View.VISIBLE);
                holder.item_order_details_evaluate.setCountSelected(orderAdminData.getCommentScore());

                // The countdown can appear only when IsDeleteLowScore is null or any value other
                // than "1".
                boolean isHello = orderAdminData.getIsDeleteLowScore() == null || !orderAdminData.getIsDeleteLowScore().equals("1");

                if (isHello) {
                    // Derives suMonthon from the order's update time and formats the current
                    // moment as "yyyy-MM-dd HH:mm:ss". compare_date(now, suMonthon) decides
                    // whether the countdown line shows, and HrDifference then takes the two
                    // strings in the opposite order to build the remaining-time text.
                    String stampToDate3 = AppUtils.stampToDate3(orderAdminData.getUpdateTime());
                    String suMonthon = DateUtils.suMonthon(stampToDate3);

                    Date date1 = new Date();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String format = simpleDateFormat.format(date1);
                    boolean compare_date = DateUtils.compare_date(format, suMonthon);
                    if (compare_date) {
                        holder.item_order_admin_residue_time.setVisibility(View.VISIBLE);
                        String HrDifference = "";
                        try {
                            HrDifference = DateUtils.HrDifference(suMonthon, format);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        holder.item_order_admin_residue_time.setText("评价还有" + HrDifference + "生效，您可以尽快联系买家进行修改");
                    } else {
                        holder.item_order_admin_residue_time.setVisibility(View.GONE);
                    }

                } else {
                    holder.item_order_admin_residue_time.setVisibility(View.GONE);
                }
            } else {
                holder.item_order_admin_residue_time.setVisibility(View.GONE);
                holder.item_order_details_evaluate.setVisibility(View.GONE);
                holder.item_order_admin_site.setVisibility(View.VISIBLE);

            }
        } else {

            holder.item_order_admin_residue_time.setVisibility(View.GONE);
            holder.item_order_details_evaluate.setVisibility(View.GONE);
            holder.item_order_admin_site.setVisibility(View.VISIBLE);

        }
        // With OrderSeekType 0, an empty address shows the in-store payment text. Otherwise
        // delivery type "1" shows the address, "2" shows the pickup text, and any other type sets
        // no text here. With any other OrderSeekType the order's status text is shown. The text is
        // set even when the site view was hidden above.
        if (Constent.OrderSeekType == 0) {
            if (TextUtils.isEmpty(orderAdminData.getOrderDispatchPO().getAddressDesc())) {
                holder.item_order_admin_site.setText("店内付款");
            } else {
                if (orderAdminData.getDeliveryType().equals("1")) {  //1送货上门  2自提
                    holder.item_order_admin_site.setText(orderAdminData.getOrderDispatchPO().getAddressDesc());
                } else if (orderAdminData.getDeliveryType().equals("2")) {
                    holder.item_order_admin_site.setText("自提");
                }
            }
        } else {
            holder.item_order_admin_site.setText(orderAdminData.getShowStatus());
        }
        holder.item_order_admin_number.setText("No." + orderAdminData.getOrderNo());
        holder.item_order_admin_money.setText("￥" + orderAdminData.getRealPayPrice());
        // Each bind gives the inner list a new layout manager and a new adapter over this order's
        // goods and id, so the goods always match the order bound to this holder.
        holder.item_order_admin_recycler.setLayoutManager(new LinearLayoutManager(context));
        OrderAdminCommoityAdapter orderAdminCommoityAdapter = new OrderAdminCommoityAdapter(context, orderAdminData.getOrderGoodsItemPOS(), orderAdminData.getOrderId());
        holder.item_order_admin_recycler.setAdapter(orderAdminCommoityAdapter);

        holder.item_order_admin_lat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemOnclick is called with no null check, so setItemOnclick must be called
                // before a row is tapped.
                itemOnclick.itemOncl(orderAdminData.getOrderId());
            }
        });

    }

    @Override
    public OrderAdminViewHolder onMCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderAdminViewHolder(inflater.inflate(R.layout.item_order_admin, parent, false));
    }

    public class OrderAdminViewHolder extends RecyclerView.ViewHolder {
        CircleImageView item_order_admin_im;
        TextView item_order_admin_name, item_order_admin_phone;
        TextView item_order_admin_time, item_order_admin_site;
        RecyclerView item_order_admin_recycler;
        TextView item_order_admin_number, item_order_admin_money;
        LinearLayout item_order_admin_itemview;
        MyRatingBar item_order_details_evaluate;
        LinearLayout item_order_admin_lat;
        TextView item_order_admin_residue_time;
        ImageView item_order_admin_ping;
        public OrderAdminViewHolder(View itemView) {
            super(itemView);
            item_order_admin_im = itemView.findViewById(R.id.item_order_admin_im);
            item_order_admin_name = itemView.findViewById(R.id.item_order_admin_name);
            item_order_admin_phone = itemView.findViewById(R.id.item_order_admin_phone);
            item_order_admin_time = itemView.findViewById(R.id.item_order_admin_time);
            item_order_admin_site = itemView.findViewById(R.id.item_order_admin_site);
            item_order_admin_recycler = itemView.findViewById(R.id.item_order_admin_recycler);
            item_order_admin_number = itemView.findViewById(R.id.item_order_admin_number);
            item_order_admin_money = itemView.findViewById(R.id.item_order_admin_money);
            item_order_admin_itemview = itemView.findViewById(R.id.item_order_admin_itemview);
            item_order_details_evaluate = itemView.findViewById(R.id.item_order_details_evaluate);
            item_order_admin_lat = itemView.findViewById(R.id.item_order_admin_lat);
            item_order_admin_residue_time = itemView.findViewById(R.id.item_order_admin_residue_time);
            item_order_admin_ping = itemView.findViewById(R.id.item_order_admin_ping);
        }
    }

    public interface OrderAdminItemOnclick {
        void itemOncl(String id);
    }

    private OrderAdminItemOnclick itemOnclick;

    public void setItemOnclick(OrderAdminItemOnclick itemOnclick) {
        this.itemOnclick = itemOnclick;
    }

}
