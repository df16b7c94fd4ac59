/*
 * Wraps a list of SettleRecordInfoData as the typed data of a BaseBean, read through the
 * overriding getData.
 */
package com.norrinix.fjjhshop.bean;

import java.util.List;

public class SettleRecordInfoBean extends BaseBean {


    List<SettleRecordInfoData> data;

    @Override
    public List<SettleRecordInfoData> getData() {
        return data;
    }

    public void setData(List<SettleRecordInfoData> data) {
        this.data = data;
    }
}
