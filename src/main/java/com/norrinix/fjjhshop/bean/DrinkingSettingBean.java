/*
 * Response wrapper whose public data field holds a DrinkingSettingData, also returned by getData.
 */
package com.norrinix.fjjhshop.bean;

public class DrinkingSettingBean extends BaseBean {
    public DrinkingSettingData data;

    @Override
    public DrinkingSettingData getData() {
        return data;
    }

    public void setData(DrinkingSettingData data) {
        this.data = data;
    }
}
