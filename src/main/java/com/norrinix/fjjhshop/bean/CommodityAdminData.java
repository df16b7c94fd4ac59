/*
 * Serializable record for one goods entry in the admin lists. It holds ids, name, image, prices,
 * monthly sales, status, barcode, audit and activity state, and a list of spec entries.
 * activityPrice and id are public fields besides their use through accessors. actGoodsIsDown folds
 * auditState and activityState into one check. getGoodsAttr gives an empty list instead of null.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommodityAdminData implements Serializable {
    /**
     * auditState is numeric while verifyState is text; only auditState takes part in
     * actGoodsIsDown.
     */
    private int auditState;
    private String activityState;

    public String getActivityState() {
        return activityState;
    }

    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }

    private String verifyState;/*"审核状态" */
    private List<CommodityAdminGoodsAttr> goodsAttr;/*规格列表*/

    /**
     * Public as well as reachable through getActivityPrice and setActivityPrice, so direct writes
     * skip the setter.
     */
    public String activityPrice;/*"商品特价"*/
    private String vendorId;/*"供应商id"*/
    private String goodsId;/*"商品id"*/
    private String goodsName;/*"商品名称"*/
    private String goodsImage;/*"商品图片"*/
    private String goodsPrice;/*"商品价格"*/
    private int activityType;/*"活动类型"*/
    private String goodsMonthlySales;/*"月销售量"*/
    private String goodsStatus;/*"商品状态"*/
    private String goodsBarcode;/*"商品条形码"*/
    /**
     * Starts at 0 and has no accessor; code reads and writes it directly.
     */
    public int id = 0;

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getVerifyState() {
        return verifyState;
    }

    /**
     * True only when auditState is 1 and activityState equals the text 下架 exactly. For example,
     * auditState 1 with activityState 下架 gives true, while auditState 0 gives false without
     * reading activityState. activityState must be non-null whenever auditState is 1.
     */
    public boolean actGoodsIsDown() {
        return auditState == 1 && activityState.equals("下架");
    }

    public void setVerifyState(String verifyState) {
        this.verifyState = verifyState;
    }

    public List<CommodityAdminGoodsAttr> getGoodsAttr() {
        // Replaces a null list with a new empty one and stores it, so callers can add specs and
        // later reads see the same list.
        if (goodsAttr == null)
            return goodsAttr = new ArrayList<>();
        return goodsAttr;
    }

    public void setGoodsAttr(List<CommodityAdminGoodsAttr> goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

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

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsMonthlySales() {
        return goodsMonthlySales;
    }

    public void setGoodsMonthlySales(String goodsMonthlySales) {
        this.goodsMonthlySales = goodsMonthlySales;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getGoodsBarcode() {
        return goodsBarcode;
    }

    public void setGoodsBarcode(String goodsBarcode) {
        this.goodsBarcode = goodsBarcode;
    }

    /**
     * Non-static inner class for one spec entry: the value code, the value name and the attribute
     * name, all strings with no defaults.
     */
    public class CommodityAdminGoodsAttr implements Serializable {
        private String valueCode;/*"值编号"*/
        private String valueName;/*"规格值"*/
        private String attrName;/*"规格"*/

        public String getAttrName() {
            return attrName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public String getValueName() {
            return valueName;
        }

        public void setValueName(String valueName) {
            this.valueName = valueName;
        }

        public String getValueCode() {
            return valueCode;
        }

        public void setValueCode(String valueCode) {
            this.valueCode = valueCode;
        }
    }
}
