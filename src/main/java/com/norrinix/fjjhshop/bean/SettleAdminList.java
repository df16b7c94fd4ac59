/*
 * Holds one order's settlement row: creation time and order number as text, paid price and settled
 * amount as doubles.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class SettleAdminList implements Serializable {
    private String createTime;
    private String orderNo;
    /**
     * A primitive double, so an unset value reads 0.0 rather than null, and a missing price cannot
     * be told apart from a zero one.
     */
    private double realPayPrice;
    private double settleAmount;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getRealPayPrice() {
        return realPayPrice;
    }

    public void setRealPayPrice(double realPayPrice) {
        this.realPayPrice = realPayPrice;
    }

    public double getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(double settleAmount) {
        this.settleAmount = settleAmount;
    }
}
