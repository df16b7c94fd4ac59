/*
 * Response wrapper whose getData returns the single SettleAdminData held in data.
 */
package com.norrinix.fjjhshop.bean;

public class SettleAdminBean extends BaseBean {
    SettleAdminData data;

    @Override
    public SettleAdminData getData() {
        return data;
    }

    public void setData(SettleAdminData data) {
        this.data = data;
    }
}
