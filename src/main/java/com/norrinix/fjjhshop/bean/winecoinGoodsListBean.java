/*
 * Wraps a list of winecoinGoodsListData as the typed data of a BaseBean, returned by the
 * overriding getData.
 */
package com.norrinix.fjjhshop.bean;

import java.util.List;

public class winecoinGoodsListBean extends BaseBean {

    List<winecoinGoodsListData> data;

    @Override
    public List<winecoinGoodsListData> getData() {
        return data;
    }

    public void setData(List<winecoinGoodsListData> data) {
        this.data = data;
    }

}
