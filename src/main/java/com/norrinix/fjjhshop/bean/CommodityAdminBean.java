/*
 * Response wrapper carrying a list of CommodityAdminData plus a separate int count, which stays 0
 * unless it is set.
 */
package com.norrinix.fjjhshop.bean;

import java.util.List;

public class CommodityAdminBean extends BaseBean {
    List<CommodityAdminData> data;
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public List<CommodityAdminData> getData() {
        return data;
    }

    public void setData(List<CommodityAdminData> data) {
        this.data = data;
    }
}
