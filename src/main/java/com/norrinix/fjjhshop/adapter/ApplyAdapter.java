/*
 * Shows ApplyItem entries as item_apply rows with the apply date, name and money text, plus a
 * reason line only for entries that carry one.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.ApplyItem;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

import java.util.List;

public class ApplyAdapter extends YRecyclerViewAdapter<ApplyAdapter.ApplyViewHolder> {
    private Context Mycontext;
    private LayoutInflater inflater;
    List<ApplyItem> listData;

    /**
     * Stores the caller's list reference, so later changes to that list show on the next bind.
     */
    public ApplyAdapter(Context Mycontext, List<ApplyItem> listData) {
        super(Mycontext);
        this.Mycontext = Mycontext;
        this.inflater = LayoutInflater.from(Mycontext);
        this.listData = listData;
    }

    /**
     * Returns 0 for a null or empty list and its size otherwise, so a missing list gives an empty
     * view instead of an exception.
     */
    @Override
    public int getItemSize() {
        return listData == null || listData.size() == 0 ? 0 : listData.size();
    }

    @Override
    public void onBindViewMHolder(ApplyViewHolder viewHolder, int i, int i1) {
        ApplyItem data = listData.get(i);
        viewHolder.item_time.setText(data.getApplyDate());
        viewHolder.item_name.setText(data.getName());
        viewHolder.item_money.setText(data.getMoneyStr());
        // isHasReson decides the reason line. The GONE branch is needed because a reused holder
        // may still show the previous row's reason.
        if (data.isHasReson()) {
            viewHolder.item_reson.setVisibility(View.VISIBLE);
            viewHolder.item_reson.setText(data.getReason());
        } else viewHolder.item_reson.setVisibility(View.GONE);
    }

    @Override
    public ApplyViewHolder onMCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent for layout params but does not attach, because the
        // RecyclerView attaches the row itself.
        return new ApplyViewHolder(inflater.inflate(R.layout.item_apply, viewGroup, false));
    }

    public class ApplyViewHolder extends RecyclerView.ViewHolder {
        TextView item_time;
        TextView item_name;
        TextView item_money;
        TextView item_reson;

        public ApplyViewHolder(View inflate) {
            super(inflate);
            item_time = (TextView) inflate.findViewById(R.id.item_apply_time);
            item_name = (TextView) inflate.findViewById(R.id.item_apply_name);
            item_money = (TextView) inflate.findViewById(R.id.item_apply_money);
            item_reson = (TextView) inflate.findViewById(R.id.item_apply_reson);
        }
    }
}
