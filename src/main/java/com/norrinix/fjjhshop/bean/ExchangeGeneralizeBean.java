/*
 * Response wrapper whose getData returns the winecoinPromotionListData object held in data.
 */
package com.norrinix.fjjhshop.bean;

public class ExchangeGeneralizeBean extends BaseBean {
    winecoinPromotionListData data;

    @Override
    public winecoinPromotionListData getData() {
        return data;
    }

    public void setData(winecoinPromotionListData data) {
        this.data = data;
    }
}
