/*
 * Response wrapper whose getData returns the winecoinGoodsListData object held in data.
 */
package com.norrinix.fjjhshop.bean;

public class ExchangeGoodsDetailsBean extends BaseBean {
    winecoinGoodsListData data;

    @Override
    public winecoinGoodsListData getData() {
        return data;
    }

    public void setData(winecoinGoodsListData data) {
        this.data = data;
    }
}
