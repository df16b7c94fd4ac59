/*
 * A Serializable description of one discount coupon: id, title, validity window (beginTime,
 * endTime), condition, money, usage counts, type and two status fields. All values are kept as
 * received, and no setter validates or converts anything.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class DiscountCouponDataBean implements Serializable {
    private String id;
    private String title;
    private String beginTime;
    private String endTime;
    private String condition;
    /**
     * usedCount and totalCount are strings, so comparing them or computing what remains means
     * parsing both first. A null or non-numeric value stays as it is.
     */
    private String usedCount;
    private String money;
    private String totalCount;
    private String type;
    /**
     * statusCode is an int that reads 0 when unset, while status is separate text. Nothing here
     * keeps the two consistent.
     */
    private int statusCode;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(String usedCount) {
        this.usedCount = usedCount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
