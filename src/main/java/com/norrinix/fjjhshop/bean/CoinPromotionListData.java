/*
 * A Serializable row of a coin promotion list: type, title, exchangePrice, startTime and a nested
 * CoinPromotionRecord with its own id, goodsName and createTime. Both classes are plain getters
 * and setters without checks.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class CoinPromotionListData implements Serializable {
    private String type;
    private String title;
    /**
     * An int, unlike the text fields beside it, so it reads 0 rather than null when never set.
     */
    private int exchangePrice;
    private String startTime;
    /**
     * Null until set, so readers must check it before reaching into the record's fields.
     */
    private CoinPromotionRecord coinPromotionRecord;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(int exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public CoinPromotionRecord getCoinPromotionRecord() {
        return coinPromotionRecord;
    }

    public void setCoinPromotionRecord(CoinPromotionRecord coinPromotionRecord) {
        this.coinPromotionRecord = coinPromotionRecord;
    }

    /**
     * Static nested, so it keeps no link to an outer instance and serializes on its own.
     */
    public static class CoinPromotionRecord implements Serializable {
        private String id;
        private String goodsName;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
