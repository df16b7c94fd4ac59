/*
 * Response wrapper whose getData returns the list of DrinkingData entries held in data.
 */
package com.norrinix.fjjhshop.bean;

import java.util.List;

public class DrinkingBean extends BaseBean {
    List<DrinkingData> data;

    @Override
    public List<DrinkingData> getData() {
        return data;
    }

    public void setData(List<DrinkingData> data) {
        this.data = data;
    }
}
