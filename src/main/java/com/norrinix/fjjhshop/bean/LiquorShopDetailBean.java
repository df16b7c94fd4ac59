/*
 * Response wrapper whose getData returns the list of LiquorShopDetailData entries held in data.
 */
package com.norrinix.fjjhshop.bean;

import java.util.List;

public class LiquorShopDetailBean extends BaseBean {
    List<LiquorShopDetailData> data;

    @Override
    public List<LiquorShopDetailData> getData() {
        return data;
    }

    public void setData(List<LiquorShopDetailData> data) {
        this.data = data;
    }
}
