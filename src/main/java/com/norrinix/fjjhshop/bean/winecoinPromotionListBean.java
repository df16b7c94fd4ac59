/*
 * Wraps a list of winecoinPromotionListData as the typed data of a BaseBean. The field is public,
 * so it can be read or set without the accessors.
 */
package com.norrinix.fjjhshop.bean;

import java.util.List;

public class winecoinPromotionListBean extends BaseBean {

    public List<winecoinPromotionListData> data;

    @Override
    public List<winecoinPromotionListData> getData() {
        return data;
    }

    public void setData(List<winecoinPromotionListData> data) {
        this.data = data;
    }

}
