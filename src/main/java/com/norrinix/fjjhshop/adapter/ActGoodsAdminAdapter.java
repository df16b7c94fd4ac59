/*
 * Binds a list of CommodityAdminData entries into item_activity_goods rows. Each bind loads the
 * goods image with Glide, picks an audit badge, shows or hides the delisted marker, and fills in
 * the name, activity price and joined attribute names. It then installs tap and long-press
 * handlers that pass the row's item to the CommdityAdminOnitemOmcheck callback, so that callback
 * has to be set through setOnitemOmcheck before any row is touched.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class ActGoodsAdminAdapter extends YRecyclerViewAdapter<ActGoodsAdminAdapter.ActGoodsAdminViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<CommodityAdminData> listData;
    /**
     * The callback is read only when a handler fires, so it can be assigned after construction as
     * long as that happens before the first tap.
     */
    public CommdityAdminOnitemOmcheck onitemOmcheck;
    private boolean ispsType = true;

    /**
     * Keeps the caller's list reference, not a copy, so changes the caller makes to that list
     * appear on the next bind.
     */
    public ActGoodsAdminAdapter(Context context, List<CommodityAdminData> listData) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
    }

    public void setOnitemOmcheck(CommdityAdminOnitemOmcheck onitemOmcheck) {
        this.onitemOmcheck = onitemOmcheck;
    }

    /**
     * Returns 0 when the list is null or empty and the list size otherwise, so a missing list
     * yields an empty view instead of an exception.
     */
    @Override
    public int getItemSize() {
        return listData == null || listData.size() == 0 ? 0 : listData.size();
    }

    @Override
    public void onBindViewMHolder(ActGoodsAdminViewHolder viewHolder, int i, int i1) {
        // Declared final so the anonymous listeners below capture the item of this bind.
        final CommodityAdminData data = listData.get(i);
        Glide.with(context).load(data.getGoodsImage()).into(viewHolder.item_activity_goods_im);
        // Audit states 0, 1 and 2 each load their own badge image, and any other value hides the
        // badge. Every branch sets visibility because holders are reused, and a badge left from an
        // earlier row would otherwise stay visible.
        if (data.getAuditState() == 0) {
            viewHolder.item_activity_goods_st.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.act_check_doing).into(viewHolder.item_activity_goods_st);
        } else if (data.getAuditState() == 1) {
            viewHolder.item_activity_goods_st.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.act_check_success).into(viewHolder.item_activity_goods_st);
        } else if (data.getAuditState() == 2) {
            viewHolder.item_activity_goods_st.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.act_check_fail).into(viewHolder.item_activity_goods_st);
        } else {
            viewHolder.item_activity_goods_st.setVisibility(View.GONE);
        }
        // Both branches set visibility for the same reuse reason.
        if (data.actGoodsIsDown()) {
            viewHolder.item_activity_goods_gst.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_activity_goods_gst.setVisibility(View.GONE);
        }
        viewHolder.item_activity_goods_name.setText(data.getGoodsName());
        viewHolder.item_activity_goods_money.setText(data.getActivityPrice());

        // Joins the non-empty value names with bars. For example, names "Red", "" and "XL" collect
        // to [Red, XL], print as "[Red, XL]" and end as "Red| XL". An empty attribute list clears
        // the text so a reused row shows no stale spec.
        if (data.getGoodsAttr().size() != 0) {
            List<String> li = new ArrayList<>();
            for (int j = 0; j < data.getGoodsAttr().size(); j++) {
                if (!TextUtils.isEmpty(data.getGoodsAttr().get(j).getValueName()))
                    li.add(data.getGoodsAttr().get(j).getValueName());
            }
            String sou = li.toString().replace("[", "").replace("]", "").replace(",", "|");
            viewHolder.item_activity_goods_specif.setText(sou);
        } else
            viewHolder.item_activity_goods_specif.setText("");

        // Listeners are reassigned on every bind so a reused row reports the item it shows now.
        viewHolder.item_activity_goods_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onitemOmcheck.itemOnckeck(data);
            }
        });
        viewHolder.item_activity_goods_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Passes the item, its goods id and its id as a string, then returns true to
                // consume the press so no tap follows it.
                onitemOmcheck.itemOnLongClick(data,data.getGoodsId(),data.id + "");
                return true;
            }
        });
    }

    @Override
    public ActGoodsAdminViewHolder onMCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ActGoodsAdminViewHolder(inflater.inflate(R.layout.item_activity_goods, viewGroup, false));
    }

    public class ActGoodsAdminViewHolder extends RecyclerView.ViewHolder {
        ImageView item_activity_goods_im;//商品图片
        ImageView item_activity_goods_st;//审核状态
        TextView item_activity_goods_gst;//下架状态
        TextView item_activity_goods_name;//商品名称
        TextView item_activity_goods_specif;//选中的规格属性
        TextView item_activity_goods_money;//价格
        LinearLayout item_activity_goods_root;//根布局

        public ActGoodsAdminViewHolder(View inflate) {
            super(inflate);
            item_activity_goods_root = (LinearLayout) inflate.findViewById(R.id.item_activity_goods_root);
            item_activity_goods_im = (ImageView) inflate.findViewById(R.id.item_activity_goods_im);
            item_activity_goods_st = (ImageView) inflate.findViewById(R.id.item_activity_goods_st);
            item_activity_goods_gst = (TextView) inflate.findViewById(R.id.item_activity_goods_gst);
            item_activity_goods_name = (TextView) inflate.findViewById(R.id.item_activity_goods_name);
            item_activity_goods_specif = (TextView) inflate.findViewById(R.id.item_activity_goods_specif);
            item_activity_goods_money = (TextView) inflate.findViewById(R.id.item_activity_goods_money);
        }
    }

    /**
     * This adapter calls itemOnckeck on a tap and itemOnLongClick on a long press.
     */
    public interface CommdityAdminOnitemOmcheck {
        public void itemOnckeck(CommodityAdminData data);
        public void delete(String goodsID,String activityId,String money);
        public void itemOnLongClick(CommodityAdminData data ,String goodsID,String activityId);
    }
}
