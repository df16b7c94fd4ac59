/*
 * Shows a grid or list of exchangeable goods, one row per LiquorShopData. Glide loads each item's
 * image from its URL into the row's image view, and the brand name and price fill the texts. The
 * row's button sends that item's id to LiquorShopOncheck. The item count and the bound rows both
 * come from the list given to the constructor.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.LiquorShopBean;
import com.bumptech.glide.Glide;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

import java.util.List;

/** 酒币商城适配器
 */

public class LiquorShopAdapter extends YRecyclerViewAdapter<LiquorShopAdapter.LiquorShopViewHolder> {


    /**
     * Receives the id of the item whose button was tapped; it must be set through
     * setLiquorShopOncheck before any tap, because the handler calls it directly.
     */
    public LiquorShopOncheck liquorShopOncheck;

    public void setLiquorShopOncheck(LiquorShopOncheck liquorShopOncheck) {
        this.liquorShopOncheck = liquorShopOncheck;
    }

    private List<LiquorShopBean.LiquorShopData> listData;

    private Context context;
    private LayoutInflater inflater;
    public LiquorShopAdapter(Context context,List<LiquorShopBean.LiquorShopData> listData) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getItemSize() {
        // Both a null list and an empty list count as zero rows; a list of 3 items gives 3.
        return listData == null || listData.size() == 0 ? 0 : listData.size();
    }

    @Override
    public LiquorShopViewHolder onMCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiquorShopViewHolder(inflater.inflate(R.layout.item_liquor_shop, parent, false));
    }

    @Override
    public void onBindViewMHolder(LiquorShopViewHolder holder, int position, int type) {

        final LiquorShopBean.LiquorShopData shopData = listData.get(position);
        // Glide is tied to the adapter's context and loads the image asynchronously into this
        // row's image view; requesting it on every bind keeps a reused row from showing the
        // previous image.
        Glide.with(context).load(shopData.getImageUrl()).into(holder.item_im_liquor_my);
        holder.tv_liquor_shop_name.setText(shopData.getBrandName());
        holder.tv_liquor_shop_money.setText(shopData.getGoodsPrice());

        // The handler captures the final shopData of this bind, so a tap reports the id of the row
        // as it is currently bound, not the row the holder showed before.
        holder.but_liquor_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liquorShopOncheck.onCheck(shopData.getId());
            }
        });

    }

    public class LiquorShopViewHolder extends RecyclerView.ViewHolder{
        ImageView item_im_liquor_my;
        TextView tv_liquor_shop_name;
        TextView tv_liquor_shop_money;
        Button but_liquor_shop;
        public LiquorShopViewHolder(View view) {
            super(view);
            item_im_liquor_my = (ImageView) view.findViewById(R.id.item_im_liquor_my);
            tv_liquor_shop_name = (TextView) view.findViewById(R.id.tv_liquor_shop_name);
            tv_liquor_shop_money = (TextView) view.findViewById(R.id.tv_liquor_shop_money);
            but_liquor_shop = (Button) view.findViewById(R.id.but_liquor_shop);
        }
    }

    /**
     * Receives the id string taken from the tapped item's data.
     */
    public interface LiquorShopOncheck  {
        void onCheck(String id);
    }

}
