/*
 * Builds the home screen grid from two fixed arrays that are paired by index. Position n shows the
 * icon image[n] and the label name[n]. A tap on a cell passes its position to
 * HomeItenmOnClickListener, which the owner must register with setItemOnck. The row count comes
 * from the label array.
 */
package com.norrinix.fjjhshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;

/** 首页九宫格适配器
 */

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHoder> {
    Context context;
    LayoutInflater inflater;
    public HomeItenmOnClickListener onClickListener;

    /**
     * Labels and icons are matched by position, so reordering or adding an entry in one array
     * needs the same change in the other; both hold eight entries now.
     */
    String [] name = {"商品管理","我的二维码","结算管理","酒币商城","订单管理","微信绑定","分享店铺","酒劵核销"};
    int [] image= {R.mipmap.index_commodity_btn,R.mipmap.index_erweima_btn,R.mipmap.index_settlement_btn,R.mipmap.index_store_btn,R.mipmap.index_order_btn,R.mipmap.index_wx,R.mipmap.share_icon,R.mipmap.index_wine_btn};
    public void setItemOnck(HomeItenmOnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
    public HomeAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public HomeViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeViewHoder(inflater.inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeViewHoder hoder, @SuppressLint("RecyclerView") final int position) {
        hoder.item_home_imv.setImageResource(image[position]);
        hoder.item_home_name.setText(name[position]);
        hoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.itemOnck(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        // The count comes only from the label array, so the icon array must have at least as many
        // entries or binding will index past its end.
        return name.length;
    }
    public class HomeViewHoder extends RecyclerView.ViewHolder {
        private ImageView item_home_imv;
        private TextView item_home_name;
        public HomeViewHoder(View view) {
            super(view);
            item_home_name = (TextView) view.findViewById(R.id.item_home_name);
            item_home_imv = (ImageView) view.findViewById(R.id.item_home_imv);
        }
    }
    /**
     * The position passed in is the grid index, which is also the index into both arrays.
     */
    public interface HomeItenmOnClickListener{
        void itemOnck(int position);
    }

}
