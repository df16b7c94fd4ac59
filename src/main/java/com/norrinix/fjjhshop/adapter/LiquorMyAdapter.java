/*
 * Lists currency records with one row per ListCurrencyRecordData, showing the record's name, its
 * creation date and its amount. The item count and the bound rows both read the list given to the
 * constructor. Rows have no click handling.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.ListCurrencyRecordBean;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

import java.util.List;

/** 我的酒适配器
 */

public class LiquorMyAdapter extends YRecyclerViewAdapter<LiquorMyAdapter.LiquopShopViewHolder> {

    private List<ListCurrencyRecordBean.ListCurrencyRecordData> listData;
    Context context;
    LayoutInflater inflater;
    /**
     * Stores the list reference, which getItemSize and onMBindViewMHolder read on every call,
     * along with an inflater that is reused for each new row.
     */
    public LiquorMyAdapter(Context context,List<ListCurrencyRecordBean.ListCurrencyRecordData> listData) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getItemSize() {

        // Both a null list and an empty list give zero rows, so binding never reads from a null
        // list.
        return listData == null || listData.size() == 0 ? 0 : listData.size();
    }

    @Override
    public LiquopShopViewHolder onMCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiquopShopViewHolder(inflater.inflate(R.layout.item_liquor_my, parent, false));
    }

    @Override
    public void onBindViewMHolder(LiquopShopViewHolder holder, int position, int type) {

        // Each row's texts are set again on every bind, so a reused holder never shows the
        // previous record.
        final ListCurrencyRecordBean.ListCurrencyRecordData recordData =  listData.get(position);
        holder.item_liquor_shop_name.setText(recordData.getName());
        holder.item_liquor_shop_time.setText(recordData.getCreateDate());
        holder.item_liquor_shop_money.setText(recordData.getAmount());

    }

    public class LiquopShopViewHolder extends RecyclerView.ViewHolder{
        TextView item_liquor_shop_name;
        TextView item_liquor_shop_money;
        TextView item_liquor_shop_time;
        /**
         * The fields look up the item_liquor_my ids of the layout inflated above, whatever the
         * fields' own names say.
         */
        public LiquopShopViewHolder(View view) {
            super(view);
            item_liquor_shop_name = (TextView) view.findViewById(R.id.item_liquor_my_name);
            item_liquor_shop_money= (TextView) view.findViewById(R.id.item_liquor_my_money);
            item_liquor_shop_time= (TextView) view.findViewById(R.id.item_liquor_my_time);
        }
    }

}
