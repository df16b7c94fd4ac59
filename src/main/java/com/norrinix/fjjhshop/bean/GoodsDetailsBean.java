/*
 * Response wrapper whose public data field holds one GoodsDetailsData. That object has the name, a
 * major field, vendor status, price, audit state, activity price and type, buy limit, stock, a
 * begin and end time, and a list of image entries. Accessors are plain getters and setters with no
 * checks. Nested Serializable inner classes mirror the payload layout.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailsBean extends BaseBean {
    public GoodsDetailsData data;

    @Override
    public GoodsDetailsData getData() {
        return data;
    }

    public void setData(GoodsDetailsData data) {
        this.data = data;
    }

    public class GoodsDetailsData implements Serializable {

        String goodsName;
        String major;
        String goodsVendorStatus;
        /**
         * The int fields, auditState, activityType, buyLimit and stock, read 0 when never set. The
         * String fields read null.
         */
        int auditState;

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

        public int getBuyLimit() {
            return buyLimit;
        }

        public void setBuyLimit(int buyLimit) {
            this.buyLimit = buyLimit;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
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

        /**
         * These fields are declared after the accessors that use them; Java allows this, since
         * field order inside a class does not affect access from methods.
         */
        String activityPrice;
        int activityType;
        int buyLimit;
        int stock;
        /**
         * beginTime and endTime are kept as raw strings, so any ordering or range check needs
         * parsing by the caller.
         */
        String beginTime;
        String endTime;
        /**
         * Can be null; callers must check before iterating.
         */
        List<goodsImages> goodsImages;
        String goodsPrice;

        public String getGoodsVendorStatus() {
            return goodsVendorStatus;
        }

        public void setGoodsVendorStatus(String goodsVendorStatus) {
            this.goodsVendorStatus = goodsVendorStatus;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }


        public List<goodsImages> getGoodsImages() {
            return goodsImages;
        }

        public void setGoodsImages(List<goodsImages> goodsImages) {
            this.goodsImages = goodsImages;
        }

        /**
         * Lower-case inner class holding one image URL. It is non-static, so an instance needs an
         * enclosing GoodsDetailsData.
         */
        public class goodsImages implements Serializable {
            String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
