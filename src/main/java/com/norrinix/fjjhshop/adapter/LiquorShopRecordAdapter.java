/*
 * Lists exchange orders, one row per LiquorShopRecordData. Each row shows the order's image,
 * loaded by Glide, along with its update date, goods name, cash price and order number. A status
 * string is mapped to a readable state label, and a courier line appears only when an express
 * company is present. The item count and the bound rows both come from the list given to the
 * constructor. Rows have no click handling.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.LiquorShopRecordBean;
import com.bumptech.glide.Glide;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

import java.util.List;

/** 兑换记录适配器
 */

public class LiquorShopRecordAdapter extends YRecyclerViewAdapter<LiquorShopRecordAdapter.LiquorShopRecordViewHolder> {
    List<LiquorShopRecordBean.LiquorShopRecordData> listData;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stores the list reference and the context that Glide needs, plus an inflater that is reused
     * for every row created.
     */
    public LiquorShopRecordAdapter(Context context, List<LiquorShopRecordBean.LiquorShopRecordData> listData) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getItemSize() {
        // A null list and an empty list both give zero rows, so the list is only indexed when it
        // has entries.
        return listData == null  || listData.size() == 0 ? 0 : listData.size();
    }

    @Override
    public LiquorShopRecordViewHolder onMCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiquorShopRecordViewHolder(inflater.inflate(R.layout.item_liquor_shop_record, parent, false));
    }

    @Override
    public void onBindViewMHolder(LiquorShopRecordViewHolder holder, int position, int type) {

        final LiquorShopRecordBean.LiquorShopRecordData data = listData.get(position);

        // The image is requested again on every bind, so that a reused holder gets this order's
        // picture.
        Glide.with(context).load(data.getImageUrl()).into(holder.item_liquor_shop_record_im);
        holder.item_liquor_shop_record_time.setText(data.getUpdateDate());
        holder.item_liquor_shop_record_name.setText(data.getGoodsName());
        holder.item_liquor_shop_record_money.setText(data.getCashPrice());
        holder.item_liquor_shop_record_number.setText("订单编号："+data.getOrderNumber());

        // Only the status strings "0", "1", "8" and "9" set a label, mapping to "待发货", "已发货",
        // "已签收" and "已退货". Any other value leaves the text that the reused holder already had.
        if (data.getStatus().equals("0")){
            holder.item_liquor_shop_record_state.setText("待发货");
        }else if (data.getStatus().equals("1")){
            holder.item_liquor_shop_record_state.setText("已发货");
        }else if (data.getStatus().equals("8")){
            holder.item_liquor_shop_record_state.setText("已签收");
        }else if (data.getStatus().equals("9")){
            holder.item_liquor_shop_record_state.setText("已退货");
        }

        // TextUtils.isEmpty treats both null and "" as empty. Visibility is set in both branches
        // because holders are reused, so a row without a courier would otherwise keep a line shown
        // for an earlier row. Company "A" with number "123" shows "快递信息：A(123)".
        if (!TextUtils.isEmpty(data.getExpressCompany())){
            holder.item_liquor_shop_record_express.setVisibility(View.VISIBLE);
            holder.item_liquor_shop_record_express.setText("快递信息："+data.getExpressCompany()+"("+data.getExpressNumbers()+")");
        }else {
            holder.item_liquor_shop_record_express.setVisibility(View.GONE);
        }

    }

    /**
     * Caches the row's views once when it is inflated, so that binding only sets their values.
     */
    public class LiquorShopRecordViewHolder extends RecyclerView.ViewHolder{
        TextView item_liquor_shop_record_time;
        TextView item_liquor_shop_record_state;
        ImageView item_liquor_shop_record_im;
        TextView item_liquor_shop_record_name;
        TextView item_liquor_shop_record_money;
        TextView item_liquor_shop_record_number;
        TextView item_liquor_shop_record_express;
        public LiquorShopRecordViewHolder(View view) {
            super(view);
            item_liquor_shop_record_time = (TextView) view.findViewById(R.id.item_liquor_shop_record_time);
            item_liquor_shop_record_state = (TextView) view.findViewById(R.id.item_liquor_shop_record_state);
            item_liquor_shop_record_im = (ImageView) view.findViewById(R.id.item_liquor_shop_record_im);
            item_liquor_shop_record_name = (TextView) view.findViewById(R.id.item_liquor_shop_record_name);
            item_liquor_shop_record_money = (TextView) view.findViewById(R.id.item_liquor_shop_record_money);
            item_liquor_shop_record_number= (TextView) view.findViewById(R.id.item_liquor_shop_record_number);
            item_liquor_shop_record_express= (TextView) view.findViewById(R.id.item_liquor_shop_record_express);
        }
    }

}
