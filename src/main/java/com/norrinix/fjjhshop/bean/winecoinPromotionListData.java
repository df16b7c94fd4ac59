/*
 * Holds one promotion entry: an id, title, exchange price, type, start and end times, days text, a
 * category id and content, all as strings with plain accessors and no checks.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class winecoinPromotionListData implements Serializable {
    private String coinPromotionId;
    private String title;
    /**
     * A price as text; parse it before any comparison.
     */
    private String exchangePrice;
    private String type;
    /**
     * Start and end are separate strings; nothing here ensures the start comes before the end.
     */
    private String startTime;
    private String endTime;
    private String promotionDays;
    /**
     * The accessor names keep this spelling, so renaming the field means renaming
     * getPromotionCatagoryId and setPromotionCatagoryId too.
     */
    private String promotionCatagoryId;
    private String content;

    public String getCoinPromotionId() {
        return coinPromotionId;
    }

    public void setCoinPromotionId(String coinPromotionId) {
        this.coinPromotionId = coinPromotionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(String exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getPromotionDays() {
        return promotionDays;
    }

    public void setPromotionDays(String promotionDays) {
        this.promotionDays = promotionDays;
    }

    public String getPromotionCatagoryId() {
        return promotionCatagoryId;
    }

    public void setPromotionCatagoryId(String promotionCatagoryId) {
        this.promotionCatagoryId = promotionCatagoryId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
