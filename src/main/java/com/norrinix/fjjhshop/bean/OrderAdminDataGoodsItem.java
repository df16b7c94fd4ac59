/*
 * Holds one goods line of an order: image, name, paid price and count, all as strings, with plain
 * getters and setters.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class OrderAdminDataGoodsItem implements Serializable {
    private String goodsImage;
    private String goodsName;
    private String realPayPrice;
    /**
     * The count is text, so a value such as "2" must be parsed before any arithmetic.
     */
    private String goodsNum;

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getRealPayPrice() {
        return realPayPrice;
    }

    public void setRealPayPrice(String realPayPrice) {
        this.realPayPrice = realPayPrice;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }
}
