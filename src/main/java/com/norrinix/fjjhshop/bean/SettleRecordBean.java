/*
 * Wraps a list of SettleRecordData as the typed data of a BaseBean, plus one extra message string.
 */
package com.norrinix.fjjhshop.bean;

import java.util.List;

public class SettleRecordBean extends BaseBean {


    List<SettleRecordData> data;
    String extendMessage;

    public String getExtendMessage() {
        return extendMessage;
    }

    public void setExtendMessage(String extendMessage) {
        this.extendMessage = extendMessage;
    }

    /**
     * Narrows the inherited getData return type to the record list.
     */
    @Override
    public List<SettleRecordData> getData() {
        return data;
    }

    public void setData(List<SettleRecordData> data) {
        this.data = data;
    }
}
