/*
 * One detail line: giveType, giveRemark and createTime as text, with amount as an int that reads 0
 * until set.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class LiquorShopDetailData implements Serializable {
    private String giveType;
    private String giveRemark;
    private String createTime;
    /**
     * The only numeric field, so it can be summed directly, unlike the string amounts in most
     * other classes here.
     */
    private int amount;

    public String getGiveType() {
        return giveType;
    }

    public void setGiveType(String giveType) {
        this.giveType = giveType;
    }

    public String getGiveRemark() {
        return giveRemark;
    }

    public void setGiveRemark(String giveRemark) {
        this.giveRemark = giveRemark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
