/*
 * Holds one settlement record: an id, a time, a total amount, and the list of per-order entries
 * that belong to it.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class SettleRecordData implements Serializable {
    private String id;
    private List<SettleRecordInfoData> infoData;
    private String settleTime;
    /**
     * Stored on its own; nothing here sums the infoData entries' amounts into it or compares the
     * two.
     */
    private double settleAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<SettleRecordInfoData> getInfoData() {
        return infoData;
    }

    public void setInfoData(List<SettleRecordInfoData> infoData) {
        this.infoData = infoData;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }

    public double getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(double settleAmount) {
        this.settleAmount = settleAmount;
    }
}
