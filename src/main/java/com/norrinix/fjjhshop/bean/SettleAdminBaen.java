/*
 * Data-binding row model for the settlement admin list. It holds the order time, number, money and
 * total money as strings. getItemViewType reports item_settle_admin as the layout to use for this
 * item.
 */
package com.norrinix.fjjhshop.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.norrinix.fjjhshop.BR;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.listeners.IBaseBindingAdapterItem;

public class SettleAdminBaen extends BaseObservable implements IBaseBindingAdapterItem {


    String settle_order_time;
    String settle_order_number;
    String settle_order_money;
    String settle_order_allmoney;

    @Bindable
    public String getSettle_order_time() {
        return settle_order_time;
    }

    public void setSettle_order_time(String settle_order_time) {
        this.settle_order_time = settle_order_time;
        // Fires a change for BR.settle_order_time so the bound view refreshes. This is the only
        // setter that notifies, so updates to the other three fields do not reach a bound layout
        // until it rebinds.
        notifyPropertyChanged(BR.settle_order_time);
    }

    public String getSettle_order_number() {
        return settle_order_number;
    }

    public void setSettle_order_number(String settle_order_number) {
        this.settle_order_number = settle_order_number;
    }

    public String getSettle_order_money() {
        return settle_order_money;
    }

    public void setSettle_order_money(String settle_order_money) {
        this.settle_order_money = settle_order_money;
    }

    public String getSettle_order_allmoney() {
        return settle_order_allmoney;
    }

    public void setSettle_order_allmoney(String settle_order_allmoney) {
        this.settle_order_allmoney = settle_order_allmoney;
    }

    /**
     * Returns a layout resource id as the view type, letting an adapter inflate that layout
     * directly from the type.
     */
    @Override
    public int getItemViewType() {
        return R.layout.item_settle_admin;
    }
}
