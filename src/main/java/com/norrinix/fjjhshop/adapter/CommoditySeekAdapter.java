/*
 * Shows search results as item_commodity_seek rows built from CommodityAdminData: image, name,
 * regular goods price, joined attribute names and barcode. Tapping a row passes its id, activity
 * type, goods id and goods price to the CommoditySeekOnitemOmcheck callback. That callback has to
 * be set through setOnitemOmcheck before any tap.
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
import com.norrinix.fjjhshop.bean.CommodityAdminData;
import com.bumptech.glide.Glide;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommoditySeekAdapter extends YRecyclerViewAdapter<CommoditySeekAdapter.CommoditySeekViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<CommodityAdminData> listData;
    /**
     * Private, so only setOnitemOmcheck supplies it, and it is read only when a row is tapped.
     */
    private CommoditySeekOnitemOmcheck onitemOmcheck;

    public void setOnitemOmcheck(CommoditySeekOnitemOmcheck onitemOmcheck) {
        this.onitemOmcheck = onitemOmcheck;
    }

    public CommoditySeekAdapter(Context context, List<CommodityAdminData> listData) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
    }

    /**
     * Returns 0 for a null or empty list and the list size otherwise.
     */
    @Override
    public int getItemSize() {
        return listData == null || listData.size() == 0 ? 0 : listData.size();
    }

    @Override
    public void onBindViewMHolder(CommoditySeekViewHolder viewHolder, int i, int i1) {
        final CommodityAdminData data = listData.get(i);
        // The image string is trimmed of surrounding whitespace before Glide loads it.
        Glide.with(context).load(data.getGoodsImage().trim()).into(viewHolder.item_seek_details_im);
        viewHolder.item_seek_details_name.setText(data.getGoodsName());
        // Always shows the regular price, even for items that have an activity type.
        viewHolder.item_seek_details_money.setText(data.getGoodsPrice());
        // Empty value names are kept here: names "" and "XL" print as "[, XL]" and end as "| XL".
        // An empty attribute list clears the text so reused rows show no stale spec.
        if (data.getGoodsAttr().size() != 0) {
            List<String> li = new ArrayList<>();
            for (int j = 0; j < data.getGoodsAttr().size(); j++) {
                li.add(data.getGoodsAttr().get(j).getValueName());
            }
            String sou = li.toString().replace("[", "").replace("]", "").replace(",", "|");
            viewHolder.item_seek_details_specif.setText(sou);
        } else
            viewHolder.item_seek_details_specif.setText("");
        viewHolder.item_seek_details_coding.setText(data.getGoodsBarcode());
        // Reassigned on each bind so a reused row reports the item it now shows. No long-press
        // handler is installed.
        viewHolder.lat_item_seek_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onitemOmcheck.itemOnckeck(data.id + "", data.getActivityType(), data.getGoodsId(), data.getGoodsPrice());
            }
        });
    }

    @Override
    public CommoditySeekViewHolder onMCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent without attaching, because the RecyclerView attaches the
        // row.
        return new CommoditySeekViewHolder(inflater.inflate(R.layout.item_commodity_seek, viewGroup, false));
    }

    public class CommoditySeekViewHolder extends RecyclerView.ViewHolder {
        ImageView item_seek_details_im;
        TextView item_seek_details_name;
        TextView item_seek_details_specif;
        TextView item_seek_details_coding;
        TextView item_seek_details_money;
        TextView item_seek_details_state;
        LinearLayout lat_item_seek_details;

        public CommoditySeekViewHolder(View inflate) {
            super(inflate);
            item_seek_details_im = (ImageView) inflate.findViewById(R.id.item_seek_details_im);
            item_seek_details_name = (TextView) inflate.findViewById(R.id.item_seek_details_name);
            item_seek_details_specif = (TextView) inflate.findViewById(R.id.item_seek_details_specif);
            item_seek_details_coding = (TextView) inflate.findViewById(R.id.item_seek_details_coding);
            item_seek_details_money = (TextView) inflate.findViewById(R.id.item_seek_details_money);
            item_seek_details_state = (TextView) inflate.findViewById(R.id.item_seek_details_state);
            lat_item_seek_details = (LinearLayout) inflate.findViewById(R.id.lat_item_seek_details);
        }
    }

    /**
     * Only taps are reported, with the same parameters as the management list's itemOnckeck.
     */
    public interface CommoditySeekOnitemOmcheck {
        public void itemOnckeck(String goodsID, int activityId, String storeId, String activityDelPrice);
    }
}
