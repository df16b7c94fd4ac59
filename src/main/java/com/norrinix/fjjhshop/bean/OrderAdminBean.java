/*
 * Response wrapper whose getData returns the list of OrderAdminData entries held in data.
 */
package com.norrinix.fjjhshop.bean;

import java.util.List;

public class OrderAdminBean extends BaseBean {
    List<OrderAdminData> data;

    @Override
    public List<OrderAdminData> getData() {
        return data;
    }

    public void setData(List<OrderAdminData> data) {
        this.data = data;
    }
}
