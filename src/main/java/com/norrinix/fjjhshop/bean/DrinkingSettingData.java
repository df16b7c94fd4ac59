/*
 * Serializable settings of one drink offer: goodsId, name, image, inventoryNum, personLimit,
 * originalPrice, groupPrice, vaildDays and vendorSales, all as text, plus a list of GoodsAttr
 * values. Plain accessors without checks, so any number here needs parsing before use.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class DrinkingSettingData implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    private String inventoryNum;
    private String personLimit;
    /**
     * originalPrice and groupPrice are separate strings. Nothing here checks that one is below the
     * other.
     */
    private String originalPrice;
    private String groupPrice;
    private String vaildDays;
    private String vendorSales;
    /**
     * Null until set. Each entry holds one valueName.
     */
    private List<GoodsAttr> goodsAttrList;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public String getPersonLimit() {
        return personLimit;
    }

    public void setPersonLimit(String personLimit) {
        this.personLimit = personLimit;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getVaildDays() {
        return vaildDays;
    }

    public void setVaildDays(String vaildDays) {
        this.vaildDays = vaildDays;
    }

    public String getVendorSales() {
        return vendorSales;
    }

    public void setVendorSales(String vendorSales) {
        this.vendorSales = vendorSales;
    }

    public List<GoodsAttr> getGoodsAttrList() {
        return goodsAttrList;
    }

    public void setGoodsAttrList(List<GoodsAttr> goodsAttrList) {
        this.goodsAttrList = goodsAttrList;
    }

    /**
     * Static nested and Serializable with a single valueName field. It holds no reference to the
     * outer settings object.
     */
    public static class GoodsAttr implements Serializable {
        private String valueName;

        public String getValueName() {
            return valueName;
        }

        public void setValueName(String valueName) {
            this.valueName = valueName;
        }
    }
}
