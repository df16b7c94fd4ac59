/*
 * A Serializable entry for one exchanged item: id, goodsType, goodsName, goodsImage, an int
 * exchangePrice and three times (createTime, startTime, endTime) as text. Plain accessors only.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class LiquorShopDetailIncomeNewData implements Serializable {
    private String id;
    private String goodsType;
    private String goodsName;
    private String goodsImage;
    /**
     * An int that reads 0 when unset, so a missing price cannot be told apart from a zero price.
     */
    private int exchangePrice;
    private String createTime;
    /**
     * startTime and endTime are stored separately from createTime. No setter checks their order or
     * format.
     */
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public int getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(int exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
