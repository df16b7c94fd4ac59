/*
 * Holds one order's share within a settlement record: order id, order number and the amount
 * settled for it.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class SettleRecordInfoData implements Serializable {
    private String orderId;
    private String orderNo;
    /**
     * A primitive double, reading 0.0 when never set.
     */
    private double settleAmount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(double settleAmount) {
        this.settleAmount = settleAmount;
    }
}
