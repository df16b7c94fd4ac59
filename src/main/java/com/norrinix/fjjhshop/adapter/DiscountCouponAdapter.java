/*
 * Shows one coupon per row in a recycler list and reports button taps on each row to a listener
 * set from outside. Binding fills the row's text from one DiscountCouponDataBean. The coupon type
 * decides which action buttons and icons are visible. The status code then sets the colours, the
 * state badge and the label of the finish button. The item count and the bound rows both come from
 * the list given to the constructor, and taps go out through DiscountCoupononItemOnClick with a
 * numeric action code.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.DiscountCouponDataBean;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

import java.util.List;

/** 优惠券适配器
 */

public class DiscountCouponAdapter extends YRecyclerViewAdapter<DiscountCouponAdapter.DiscountCouponViewHolder> {

    /**
     * Receives every button tap from every row; it has to be set through setItemOnClick before a
     * row's button is tapped, because the click handlers call it directly.
     */
    public DiscountCoupononItemOnClick itemOnClick;

    public void setItemOnClick(DiscountCoupononItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    private List<DiscountCouponDataBean> listData; //适配器数据
    private Context context;
    private LayoutInflater inflater;

    /**
     * Keeps the given list and context; the inflater made here is reused for every row that
     * onMCreateViewHolder creates.
     */
    public DiscountCouponAdapter(Context context, List<DiscountCouponDataBean> listData) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getItemSize() {
        // Reports zero for a null list as well as an empty one, so the null list is never indexed;
        // for a list of 5 beans it returns 5.
        return listData == null || listData.size() == 0 ? 0 : listData.size();
    }
    @Override
    public DiscountCouponViewHolder onMCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiscountCouponViewHolder(inflater.inflate(R.layout.item_discount_coupon, parent, false));
    }

    @Override
    public void onBindViewMHolder(DiscountCouponViewHolder holder, int position, int type) {

        // Declared final so that each click handler below keeps the bean of the row it was bound
        // for.
        final DiscountCouponDataBean couponDataBean = listData.get(position);
        holder.item_discount_coupon_name.setText(couponDataBean.getTitle());
        // Each hyphen inside a date becomes a dot, and a plain hyphen joins the two dates; begin
        // "10-01" and end "10-31" give "有效时间：10.01-10.31".
        holder.item_discount_coupon_time.setText("有效时间："+couponDataBean.getBeginTime().replace("-",".")+"-"+couponDataBean.getEndTime().replace("-","."));
        holder.item_discount_coupon_condition.setText(couponDataBean.getCondition());
        holder.item_discount_coupon_number.setText(couponDataBean.getUsedCount());
        holder.item_discount_coupon_money.setText(couponDataBean.getMoney());
        holder.item_discount_coupon_allnumber.setText( "/"+ couponDataBean.getTotalCount());

        // Coupons of this type show the two image views and hide the look, alter and finish
        // buttons; every other type shows the reverse, so a reused holder never keeps the previous
        // row's set.
        if (couponDataBean.getType().equals("CREATE_COUPON_CODE_VENDOR_ADMIN")){
            holder.item_discount_coupon_alter.setVisibility(View.GONE);
            holder.item_discount_coupon_finish.setVisibility(View.GONE);
            holder.item_discount_coupon_look.setVisibility(View.GONE);
            holder.item_discount_coupon_im.setVisibility(View.VISIBLE);
            holder.item_discount_coupon_help.setVisibility(View.VISIBLE);
        }else {
            holder.item_discount_coupon_alter.setVisibility(View.VISIBLE);
            holder.item_discount_coupon_finish.setVisibility(View.VISIBLE);
            holder.item_discount_coupon_look.setVisibility(View.VISIBLE);
            holder.item_discount_coupon_im.setVisibility(View.GONE);
            holder.item_discount_coupon_help.setVisibility(View.GONE);
        }
        // This runs after the type branch, so what it sets wins. Codes 0 and 2–3 label the finish
        // button "删除" and code 1 labels it "结束". A code outside 0–3 changes none of these, so the
        // row keeps what the reused holder last had.
        if (couponDataBean.getStatusCode() == 0){
            holder.item_discount_coupon_money.setTextColor(context.getResources().getColor(R.color.color_FDB51A));
            holder.item_discount_coupon_money_tv.setTextColor(context.getResources().getColor(R.color.color_FDB51A));
            holder.item_discount_coupon_state.setTextColor(context.getResources().getColor(R.color.color_FDB51A));
            holder.item_discount_coupon_state.setBackgroundResource(R.drawable.shape_coupon_no_start);
            holder.item_discount_coupon_finish.setText("删除");
        }else if (couponDataBean.getStatusCode() == 1){
            holder.item_discount_coupon_money.setTextColor(context.getResources().getColor(R.color.color_fb3244));
            holder.item_discount_coupon_money_tv.setTextColor(context.getResources().getColor(R.color.color_fb3244));
            holder.item_discount_coupon_state.setTextColor(context.getResources().getColor(R.color.color_fb3244));
            holder.item_discount_coupon_state.setBackgroundResource(R.drawable.shape_change_results_bg_on);
            holder.item_discount_coupon_finish.setText("结束");
        }else if (couponDataBean.getStatusCode() == 2 || couponDataBean.getStatusCode() == 3){
            holder.item_discount_coupon_money.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            holder.item_discount_coupon_money_tv.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            holder.item_discount_coupon_state.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            holder.item_discount_coupon_state.setBackgroundResource(R.drawable.shape_coupon_finish);
            holder.item_discount_coupon_finish.setText("删除");
            holder.item_discount_coupon_alter.setVisibility(View.GONE);
        }

        holder.item_discount_coupon_state.setText(couponDataBean.getStatus());

        // New handlers are attached on every bind and replace the ones from the holder's earlier
        // row. The action codes are 0 for look, 1 for alter and 4 for help.
        holder.item_discount_coupon_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClick.onItemck(0,couponDataBean);
            }
        });
        holder.item_discount_coupon_alter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClick.onItemck(1,couponDataBean);
            }
        });
        holder.item_discount_coupon_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClick.onItemck(4,couponDataBean);
            }
        });



        holder.item_discount_coupon_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The action code sent follows the label set above: statuses 0, 2 and 3 (labelled
                // "删除") send 3, and any other status, such as 1 (labelled "结束"), sends 2.
                if (couponDataBean.getStatusCode() == 2 || couponDataBean.getStatusCode() == 3 || couponDataBean.getStatusCode() == 0){
                    itemOnClick.onItemck(3,couponDataBean);
                }else {
                    itemOnClick.onItemck(2,couponDataBean);
                }

            }
        });

    }

    /**
     * Looks up every child view once when the row is inflated, so binding only sets values on
     * cached references.
     */
    public class DiscountCouponViewHolder extends RecyclerView.ViewHolder {
        TextView item_discount_coupon_name;
        TextView item_discount_coupon_number;
        TextView item_discount_coupon_time;
        TextView item_discount_coupon_money;
        TextView item_discount_coupon_condition;
        TextView item_discount_coupon_state;
        TextView item_discount_coupon_allnumber;
        LinearLayout item_discount_coupon_lat;
        TextView item_discount_coupon_look;
        TextView item_discount_coupon_alter;
        TextView item_discount_coupon_finish;
        ImageView item_discount_coupon_im;
        ImageView item_discount_coupon_help;
        TextView item_discount_coupon_money_tv;
        public DiscountCouponViewHolder(View view) {
            super(view);
            item_discount_coupon_name = (TextView) view.findViewById(R.id.item_discount_coupon_name);
            item_discount_coupon_number= (TextView) view.findViewById(R.id.item_discount_coupon_number);
            item_discount_coupon_time= (TextView) view.findViewById(R.id.item_discount_coupon_time);
            item_discount_coupon_money = (TextView) view.findViewById(R.id.item_discount_coupon_money);
            item_discount_coupon_condition = (TextView) view.findViewById(R.id.item_discount_coupon_condition);
            item_discount_coupon_state = (TextView) view.findViewById(R.id.item_discount_coupon_state);
            item_discount_coupon_allnumber = (TextView) view.findViewById(R.id.item_discount_coupon_allnumber);
            item_discount_coupon_lat = (LinearLayout) view.findViewById(R.id.item_discount_coupon_lat);
            item_discount_coupon_look = (TextView) view.findViewById(R.id.item_discount_coupon_look);
            item_discount_coupon_alter = (TextView) view.findViewById(R.id.item_discount_coupon_alter);
            item_discount_coupon_finish = (TextView) view.findViewById(R.id.item_discount_coupon_finish);
            item_discount_coupon_im = (ImageView) view.findViewById(R.id.item_discount_coupon_im);
            item_discount_coupon_help = (ImageView) view.findViewById(R.id.item_discount_coupon_help);
            item_discount_coupon_money_tv= (TextView) view.findViewById(R.id.item_discount_coupon_money_tv);
        }
    }

   /**
    * The state argument is the action code from the bound handlers (0, 1, 2, 3 or 4), and dataBean
    * is the coupon of the tapped row.
    */
   public interface  DiscountCoupononItemOnClick{
        void onItemck(int state,DiscountCouponDataBean dataBean);
    }

}
