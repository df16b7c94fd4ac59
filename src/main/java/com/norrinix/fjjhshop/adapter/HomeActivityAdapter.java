/*
 * Fills a recycler list with a fixed number of rows built from the item_home_activity layout. The
 * holder finds the row's image and text views once when each row is created, so that binding can
 * later use the cached references. None of the rows draws on list data or a listener.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

/** 首页活动列表适配器
 */

public class HomeActivityAdapter extends YRecyclerViewAdapter<HomeActivityAdapter.HomeActivityViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only the inflater is set up here; it is reused for each row that onMCreateViewHolder
     * creates.
     */
    public HomeActivityAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public HomeActivityViewHolder onMCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeActivityViewHolder(inflater.inflate(R.layout.item_home_activity, parent, false));
    }

    /**
     * The count is fixed at two, so the list always has exactly two rows, whatever data exists
     * elsewhere.
     */
    @Override
    public int getItemSize() {
        return 2;
    }

    @Override
    public void onBindViewMHolder(HomeActivityViewHolder holder, int position, int type) {

    }

    /**
     * Caches three image views and four text views from the inflated row, keyed by their layout
     * ids.
     */
    public class HomeActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView item_home_activity_state;
        ImageView item_home_activity_share;
        ImageView item_home_activity_im;
        TextView item_home_activity_name;
        TextView item_home_activity_specif;
        TextView item_home_activity_money;
        TextView item_home_activity_time;
        public HomeActivityViewHolder(View view) {
            super(view);
            item_home_activity_state = (ImageView) view.findViewById(R.id.item_home_activity_state);
            item_home_activity_share = (ImageView) view.findViewById(R.id.item_home_activity_share);
            item_home_activity_im = (ImageView) view.findViewById(R.id.item_home_activity_im);
            item_home_activity_name = (TextView) view.findViewById(R.id.item_home_activity_name);
            item_home_activity_specif = (TextView) view.findViewById(R.id.item_home_activity_specif);
            item_home_activity_money = (TextView) view.findViewById(R.id.item_home_activity_money);
            item_home_activity_time = (TextView) view.findViewById(R.id.item_home_activity_time);
        }
    }




}
