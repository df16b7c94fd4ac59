/*
 * Response wrapper whose getData returns a ChangeResultsData. That object keeps eight string
 * fields, exchange type and time, address, delivery number and company, status, goods name and
 * goods image, each with a plain getter and setter.
 */
package com.norrinix.fjjhshop.bean;

public class ChangeResultsBean extends BaseBean {
    ChangeResultsData data;

    @Override
    public ChangeResultsData getData() {
        return data;
    }

    public void setData(ChangeResultsData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so building one with new needs an enclosing ChangeResultsBean
     * instance. No field is given a default, so every getter returns null until it is set.
     */
    public class ChangeResultsData {
        String exchangeType;
        String exchangeTime;
        String address;
        /**
         * Code that names these fields or accessors must use the spelling delieverNumber and
         * delieverCompany exactly as written.
         */
        String delieverNumber;
        String delieverCompany;
        /**
         * Status is kept as text rather than a number, so callers must compare strings, not
         * numeric codes.
         */
        String status;
        String goodsName;
        String goodsImage;

        public String getExchangeType() {
            return exchangeType;
        }

        public void setExchangeType(String exchangeType) {
            this.exchangeType = exchangeType;
        }

        public String getExchangeTime() {
            return exchangeTime;
        }

        public void setExchangeTime(String exchangeTime) {
            this.exchangeTime = exchangeTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDelieverNumber() {
            return delieverNumber;
        }

        public void setDelieverNumber(String delieverNumber) {
            this.delieverNumber = delieverNumber;
        }

        public String getDelieverCompany() {
            return delieverCompany;
        }

        public void setDelieverCompany(String delieverCompany) {
            this.delieverCompany = delieverCompany;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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
    }
}
