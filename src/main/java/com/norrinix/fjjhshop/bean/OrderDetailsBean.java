/*
 * Response wrapper whose getData returns a single OrderAdminData held in data.
 */
package com.norrinix.fjjhshop.bean;

public class OrderDetailsBean extends BaseBean {
    OrderAdminData data;

    @Override
    public OrderAdminData getData() {
        return data;
    }

    public void setData(OrderAdminData data) {
        this.data = data;
    }
}
