/*
 * Holds a list of LiquorShopDetailIncomeNewData with a getter and setter. Unlike its neighbours it
 * does not extend BaseBean.
 */
package com.norrinix.fjjhshop.bean;

import java.util.List;

public class LiquorShopDetailIncomeNewBean {
    List<LiquorShopDetailIncomeNewData> data;

    public List<LiquorShopDetailIncomeNewData> getData() {
        return data;
    }

    public void setData(List<LiquorShopDetailIncomeNewData> data) {
        this.data = data;
    }
}
