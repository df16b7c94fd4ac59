/*
 * Serializable detail of one coupon for review. It has the coupon's title, time window, condition,
 * money, driveMoney, costLimitMoney, usedCont and count as text, plus a list of
 * DiscountCouponExamineRecords for its uses. Plain accessors only, so every value is stored as
 * given.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class DiscountCouponExamineData implements Serializable {
    private String title;
    private String beginTime;
    private String endTime;
    private String condition;
    private String money;
    private String driveMoney;
    /**
     * Named usedCont, not usedCount as in DiscountCouponDataBean. Anything mapping names between
     * the two classes must use each spelling as it stands.
     */
    private String usedCont;
    private String count;
    /**
     * Null until set, and nothing links its size to usedCont or count, so iterate it only after a
     * null check.
     */
    private List<DiscountCouponExamineRecords> couponRecords;
    /**
     * Another money amount kept as text beside money and driveMoney. Convert it before arithmetic.
     */
    private String costLimitMoney;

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDriveMoney() {
        return driveMoney;
    }

    public void setDriveMoney(String driveMoney) {
        this.driveMoney = driveMoney;
    }

    public String getUsedCont() {
        return usedCont;
    }

    public void setUsedCont(String usedCont) {
        this.usedCont = usedCont;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<DiscountCouponExamineRecords> getCouponRecords() {
        return couponRecords;
    }

    public void setCouponRecords(List<DiscountCouponExamineRecords> couponRecords) {
        this.couponRecords = couponRecords;
    }

    public String getCostLimitMoney() {
        return costLimitMoney;
    }

    public void setCostLimitMoney(String costLimitMoney) {
        this.costLimitMoney = costLimitMoney;
    }
}
