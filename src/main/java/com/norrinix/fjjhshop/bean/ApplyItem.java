/*
 * A Serializable holder for one entry in ApplyListInfo's list: an applyDate, a name, a moneyStr
 * amount already in text form, a hasReson flag and a reason string.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class ApplyItem implements Serializable {
    private String applyDate;
    private String name;
    private String moneyStr;
    /**
     * A primitive, so it reads false until set. No setter links it to reason, so the two can be
     * set independently.
     */
    private boolean hasReson;
    private String reason;

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public boolean isHasReson() {
        return hasReson;
    }

    public void setHasReson(boolean hasReson) {
        this.hasReson = hasReson;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
