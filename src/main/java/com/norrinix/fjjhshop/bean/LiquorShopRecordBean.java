/*
 * A typed reply that narrows BaseBean's data to a list of LiquorShopRecordData. Each record holds
 * an imageUrl, updateDate, goodsName, cashPrice, orderNumber, status, expressCompany and
 * expressNumbers, all as strings. The classes are plain holders without logic.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class LiquorShopRecordBean extends BaseBean {
    /**
     * Hides BaseBean's public data field. The accessors here use this list, which is null until
     * set.
     */
    private List<LiquorShopRecordData> data;

    /**
     * Possible because BaseBean is extended as a raw type, so the override narrows Object to the
     * record list.
     */
    @Override
    public List<LiquorShopRecordData> getData() {
        return data;
    }

    public void setData(List<LiquorShopRecordData> data) {
        this.data = data;
    }

    /**
     * Static nested, so it serializes without an enclosing bean.
     */
    public static class LiquorShopRecordData implements Serializable {
        private String imageUrl;
        private String updateDate;
        private String goodsName;
        private String cashPrice;
        private String orderNumber;
        /**
         * Free text with no set of allowed values defined here. Nothing ties it to whether
         * expressCompany and expressNumbers are filled.
         */
        private String status;
        private String expressCompany;
        /**
         * Named expressNumbers in the plural but typed as a single String.
         */
        private String expressNumbers;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getCashPrice() {
            return cashPrice;
        }

        public void setCashPrice(String cashPrice) {
            this.cashPrice = cashPrice;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getExpressCompany() {
            return expressCompany;
        }

        public void setExpressCompany(String expressCompany) {
            this.expressCompany = expressCompany;
        }

        public String getExpressNumbers() {
            return expressNumbers;
        }

        public void setExpressNumbers(String expressNumbers) {
            this.expressNumbers = expressNumbers;
        }
    }
}
