/*
 * A Serializable summary of one group-buy drink: an int groupBuyId, goodsName, goodsImage and
 * inventoryNum as text. Getters and setters only.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class DrinkingData implements Serializable {
    /**
     * An int that reads 0 when unset, whereas the id in DrinkingSettingData is the string goodsId.
     */
    private int groupBuyId;
    private String goodsName;
    private String goodsImage;
    private String inventoryNum;

    public int getGroupBuyId() {
        return groupBuyId;
    }

    public void setGroupBuyId(int groupBuyId) {
        this.groupBuyId = groupBuyId;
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

    public String getInventoryNum() {
        return inventoryNum;
    }

    public void setInventoryNum(String inventoryNum) {
        this.inventoryNum = inventoryNum;
    }
}
