/*
 * A Serializable record of one coin-goods exchange: the goods' name, an image string,
 * exchangePrice as an int and createTime as text. It has getters and setters only. The int price
 * reads 0 and the strings read null until set.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class CoinGoodsRecordListData implements Serializable {
    private String goodsName;
    private String goodsImage;
    private int exchangePrice;
    private String createTime;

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
}
