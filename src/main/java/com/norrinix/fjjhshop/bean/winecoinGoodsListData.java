/*
 * Holds one goods entry for exchange: id, name, image, exchange and regular prices, a daily limit,
 * a count already exchanged, day and time window text, a rule, and a list of extra images. All
 * values are stored as set; no limit, window or price is checked or derived here.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class winecoinGoodsListData implements Serializable {
    private int coinGoodsId;
    private String goodsName;
    private String goodsImage;
    /**
     * Both prices are strings; parse them before comparing.
     */
    private String exchangePrice;
    private String goodsPrice;
    /**
     * The limit and exchangedCount are ints that read 0 when unset; nothing here compares them, so
     * a remaining count such as 5 - 3 = 2 is for callers to work out.
     */
    private int dayLimit;
    private int exchangedCount;
    /**
     * The exchange days, start time and end time are plain text with no parsing or ordering check.
     */
    private String exchangeDays;
    private String status;
    private String exchangeStartTime;
    private String exchangeEndTime;
    private String exchangeRule;
    /**
     * Returned as held, not copied; each entry wraps a single image string.
     */
    private List<imageList> imageList;

    public int getCoinGoodsId() {
        return coinGoodsId;
    }

    public void setCoinGoodsId(int coinGoodsId) {
        this.coinGoodsId = coinGoodsId;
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

    public String getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(String exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(int dayLimit) {
        this.dayLimit = dayLimit;
    }

    public int getExchangedCount() {
        return exchangedCount;
    }

    public void setExchangedCount(int exchangedCount) {
        this.exchangedCount = exchangedCount;
    }

    public String getExchangeDays() {
        return exchangeDays;
    }

    public void setExchangeDays(String exchangeDays) {
        this.exchangeDays = exchangeDays;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExchangeStartTime() {
        return exchangeStartTime;
    }

    public void setExchangeStartTime(String exchangeStartTime) {
        this.exchangeStartTime = exchangeStartTime;
    }

    public String getExchangeEndTime() {
        return exchangeEndTime;
    }

    public void setExchangeEndTime(String exchangeEndTime) {
        this.exchangeEndTime = exchangeEndTime;
    }

    public String getExchangeRule() {
        return exchangeRule;
    }

    public void setExchangeRule(String exchangeRule) {
        this.exchangeRule = exchangeRule;
    }

    public List<imageList> getImageList() {
        return imageList;
    }

    public void setImageList(List<imageList> imageList) {
        this.imageList = imageList;
    }

    /**
     * Lower-case class name, used as the list's element type and sharing its name with the field.
     */
    public static class imageList implements Serializable {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
