/*
 * Binds CommodityAdminData entries into item_order_details rows of a goods management list.
 * onBindViewMHolder first decides on a section header using the global Constent.GOODSTYPE and the
 * ispsType field, then setData fills the row and chooses its touch handling from the verify state.
 * Rows in verification get setDele handlers, where only a rejected row's long press calls delete.
 * Other rows get setOnclone handlers that pass ids and prices to the callback, which must be set
 * before rows are touched.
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
import com.norrinix.fjjhshop.utils.Constent;
import com.bumptech.glide.Glide;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommodityAdminAdapter extends YRecyclerViewAdapter<CommodityAdminAdapter.CommodityAdminViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<CommodityAdminData> listData;
    public CommdityAdminOnitemOmcheck onitemOmcheck;
    /**
     * Set while binding position 0: true when the first item's goods status is empty. Later binds
     * read this value, so they depend on position 0 having been bound before them.
     */
    private boolean ispsType = true;

    public CommodityAdminAdapter(Context context, List<CommodityAdminData> listData) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
    }

    public void setOnitemOmcheck(CommdityAdminOnitemOmcheck onitemOmcheck) {
        this.onitemOmcheck = onitemOmcheck;
    }

    @Override
    public int getItemSize() {
        return listData == null || listData.size() == 0 ? 0 : listData.size();
    }

    @Override
    public void onBindViewMHolder(CommodityAdminViewHolder commodityAdminViewHolder, int i, int i1) {
        // Headers appear only when Constent.GOODSTYPE is "0". Any other value hides the header on
        // every row.
        if (Constent.GOODSTYPE.equals("0")) {
            // The first row always gets a header: "待审核商品" when its goods status is empty,
            // otherwise "仓库中". ispsType records which case applied.
            if (i == 0) {
                commodityAdminViewHolder.item_order_details_type.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(listData.get(i).getGoodsStatus())) {
                    commodityAdminViewHolder.item_order_details_type.setText("待审核商品");
                    ispsType = true;
                } else {
                    commodityAdminViewHolder.item_order_details_type.setText("仓库中");
                    ispsType = false;
                }
            } else {
                // "仓库中" marks the first row whose status is non-empty after a row whose status is
                // empty. For statuses "", "", "1", "1", row 0 shows "待审核商品", row 2 shows "仓库中",
                // and rows 1 and 3 show none. When ispsType is false, no later row gets a header.
                if (ispsType) {
                    if (!TextUtils.isEmpty(listData.get(i).getGoodsStatus()))
                        if (TextUtils.isEmpty(listData.get(i - 1).getGoodsStatus())) {
                            commodityAdminViewHolder.item_order_details_type.setVisibility(View.VISIBLE);
                            commodityAdminViewHolder.item_order_details_type.setText("仓库中");
                        } else
                            commodityAdminViewHolder.item_order_details_type.setVisibility(View.GONE);
                    else
                        commodityAdminViewHolder.item_order_details_type.setVisibility(View.GONE);
                } else
                    commodityAdminViewHolder.item_order_details_type.setVisibility(View.GONE);
            }
        } else
            commodityAdminViewHolder.item_order_details_type.setVisibility(View.GONE);
        // Content and handlers are filled for every row, whatever the header decision was.
        setData(commodityAdminViewHolder, listData.get(i));
    }

    /**
     * A tap passes the id as a string, the activity type, the goods id and the goods price. A long
     * press also passes the activity price and returns true so no tap follows.
     */
    private void setOnclone(CommodityAdminViewHolder holder, final CommodityAdminData data) {
        holder.lat_item_order_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onitemOmcheck.itemOnckeck(data.id + "", data.getActivityType(), data.getGoodsId(), data.getGoodsPrice());
            }
        });
        holder.lat_item_order_details.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onitemOmcheck.itemOnLongClick(data.id + "", data.getActivityType(), data.getGoodsId(), data.getActivityPrice(), data.getGoodsPrice());
                return true;
            }
        });
    }

    /**
     * The empty click listener replaces whatever handler a reused holder still carries, so taps do
     * nothing. A long press calls delete with the id, goods id and goods price only when type is
     * 0; type 1 just consumes the press.
     */
    private void setDele(CommodityAdminViewHolder holder, final CommodityAdminData data, final int type) {
        holder.lat_item_order_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.lat_item_order_details.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (type == 0)
                    onitemOmcheck.delete(data.id + "", data.getGoodsId(), data.getGoodsPrice());
                return true;
            }
        });
    }

    public void setData(CommodityAdminViewHolder holder, CommodityAdminData data) {
        // A non-empty verify state shows the label: "0" gives "审核中" with an inert long press, and
        // any other value gives "未通过" with delete enabled. An empty state hides the label and
        // installs the normal handlers. Each path sets both listeners, so reused holders never
        // keep an earlier item's actions.
        if (!TextUtils.isEmpty(data.getVerifyState())) {
            holder.item_order_details_state.setVisibility(View.VISIBLE);
            if (data.getVerifyState().equals("0")) {
                holder.item_order_details_state.setText("审核中");
                setDele(holder, data, 1);
            } else {
                holder.item_order_details_state.setText("未通过");
                setDele(holder, data, 0);
            }
        } else {
            holder.item_order_details_state.setVisibility(View.GONE);
            setOnclone(holder, data);
        }

        Glide.with(context).load(data.getGoodsImage().trim()).into(holder.item_order_details_im);
        // Activity types 1 and 2 each load their own tag icon, and other types hide it.
        if (data.getActivityType() == 1) {
            holder.item_order_details_st.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tag_tj_icon).into(holder.item_order_details_st);
        } else if (data.getActivityType() == 2) {
            holder.item_order_details_st.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.tag_tm_icon).into(holder.item_order_details_st);
        } else holder.item_order_details_st.setVisibility(View.GONE);
        holder.item_order_details_name.setText(data.getGoodsName());
        // Any positive activity type shows the activity price. For example, type 3 shows the
        // activity price with no tag icon, while 0 shows the goods price.
        if (data.getActivityType() > 0) holder.item_order_details_money.setText(data.getActivityPrice());
        else holder.item_order_details_money.setText(data.getGoodsPrice());
        // Non-empty value names are joined with bars, so "Red" and "XL" give "Red| XL". An empty
        // list clears the text.
        if (data.getGoodsAttr().size() != 0) {
            List<String> li = new ArrayList<>();
            for (int j = 0; j < data.getGoodsAttr().size(); j++) {
                if (!TextUtils.isEmpty(data.getGoodsAttr().get(j).getValueName()))
                    li.add(data.getGoodsAttr().get(j).getValueName());
            }
            String sou = li.toString().replace("[", "").replace("]", "").replace(",", "|");
            holder.item_order_details_specif.setText(sou);
        } else
            holder.item_order_details_specif.setText("");
    }

    @Override
    public CommodityAdminViewHolder onMCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CommodityAdminViewHolder(inflater.inflate(R.layout.item_order_details, viewGroup, false));
    }

    public class CommodityAdminViewHolder extends RecyclerView.ViewHolder {
        ImageView item_order_details_im;
        ImageView item_order_details_st;//热卖,推荐
        TextView item_order_details_name;//商品名
        TextView item_order_details_specif;//规格
        TextView item_order_details_money;//价格
        TextView item_order_details_type;//标签
        TextView item_order_details_state;//操作
        LinearLayout lat_item_order_details;

        public CommodityAdminViewHolder(View inflate) {
            super(inflate);
            item_order_details_im = (ImageView) inflate.findViewById(R.id.item_order_details_im);
            item_order_details_st = (ImageView) inflate.findViewById(R.id.item_order_details_st);
            item_order_details_name = (TextView) inflate.findViewById(R.id.item_order_details_name);
            item_order_details_specif = (TextView) inflate.findViewById(R.id.item_order_details_specif);
            item_order_details_money = (TextView) inflate.findViewById(R.id.item_order_details_money);
            lat_item_order_details = (LinearLayout) inflate.findViewById(R.id.lat_item_order_details);
            item_order_details_type = (TextView) inflate.findViewById(R.id.item_order_details_type);
            item_order_details_state = (TextView) inflate.findViewById(R.id.item_order_details_state);
        }
    }

    /**
     * itemOnckeck and itemOnLongClick receive the item id as a string first and the activity type
     * as the int second.
     */
    public interface CommdityAdminOnitemOmcheck {
        public void itemOnckeck(String goodsID, int activityId, String storeId, String activityDelPrice);

        public void delete(String goodsID, String activityId, String money);

        public void itemOnLongClick(String goodsID, int activityId, String storeId, String activityPrice, String goodsPrice);
    }
}
