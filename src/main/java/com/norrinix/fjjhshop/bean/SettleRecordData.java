package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class SettleRecordData implements Serializable {
    private String id;
    private String infoData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfoData() {
        return infoData;
    }

    public void setInfoData(String infoData) {
        this.infoData = infoData;
    }
}
