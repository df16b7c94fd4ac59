/*
 * One use record in a coupon review: createDate, nickName and totalMoney, all kept as text with
 * plain accessors.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class DiscountCouponExamineRecords implements Serializable {
    private String createDate;
    private String nickName;
    private String totalMoney;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
