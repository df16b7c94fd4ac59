/*
 * Feeds a BaseExpandableListAdapter with one group row per SettleRecordData and one child row per
 * SettleRecordInfoData in that record's info list. setListData swaps in the whole list and tells
 * the view to refresh. Every count and lookup then reads that list by position, and children()
 * turns a missing info list into zero children. Both kinds of row are plain TextViews, built or
 * reused by row(), and they differ only in left indent and text.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norrinix.fjjhshop.bean.SettleRecordData;
import com.norrinix.fjjhshop.bean.SettleRecordInfoData;
import com.norrinix.fjjhshop.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The settlements, each opening onto the orders it settled once its detail has been loaded.
 */
public class SettleRecordAdapter extends BaseExpandableListAdapter {
    /**
     * Used only by row(), to build a TextView when no reusable one is passed in.
     */
    private final Context context;
    /**
     * Starts empty, so no groups show before setListData. After that it is the caller's own list,
     * not a copy, and it must not be null, since every count and lookup reads it.
     */
    private List<SettleRecordData> listData = new ArrayList<>();

    public SettleRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * notifyDataSetChanged makes the attached view re-read counts and rows from the new list.
     */
    public void setListData(List<SettleRecordData> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    /**
     * Treats a null info list as empty, so a settlement whose detail has not loaded reports zero
     * children. Each such call makes a new empty list.
     */
    private List<SettleRecordInfoData> children(int group) {
        List<SettleRecordInfoData> info = listData.get(group).getInfoData();
        return info == null ? new ArrayList<SettleRecordInfoData>() : info;
    }

    @Override
    public int getGroupCount() {
        return listData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    /**
     * Ids are bare positions, and child ids repeat across groups. hasStableIds returns false, so
     * the view does not rely on ids across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Reuses convertView only when it is a TextView. The left padding is the caller's indent in
     * pixels: 90 for groups and 150 for children, so children sit 60 further right. The other
     * three sides get 30.
     */
    private TextView row(View convertView, int padLeft) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(padLeft, 30, 30, 30);
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SettleRecordData data = listData.get(groupPosition);
        TextView view = row(convertView, 90);
        // The amount text comes from AppUtils.getPercentage. String concatenation prints a null
        // settle time as "null".
        view.setText(data.getSettleTime() + "  结算 ¥" + AppUtils.getPercentage(data.getSettleAmount()));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SettleRecordInfoData info = children(groupPosition).get(childPosition);
        TextView view = row(convertView, 150);
        view.setText("订单号：" + info.getOrderNo() + "  ¥" + AppUtils.getPercentage(info.getSettleAmount()));
        return view;
    }

    /**
     * Returning true lets clicks on order rows reach a child-click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
