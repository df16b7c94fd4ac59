/*
 * Response wrapper whose private data field holds one IndexStatData of dashboard figures. These
 * cover total and today's sales amount, volume, sales and today's sales, page views, orders
 * awaiting acceptance, and items about to go off shelf. Every figure is a String with a plain
 * getter and setter.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class IndexStatBean extends BaseBean {
    /**
     * Private, unlike most wrappers here, so it can only be reached through getData and setData.
     */
    private IndexStatData data;

    @Override
    public IndexStatData getData() {
        return data;
    }

    public void setData(IndexStatData data) {
        this.data = data;
    }

    /**
     * Serializable non-static inner class. No figure has a default, so each getter returns null
     * until set.
     */
    public class IndexStatData implements Serializable {

        /**
         * Amounts and counts are kept as text, so display code can show them directly, but any sum
         * or comparison needs parsing first.
         */
        private String salesAmount;//销售总额
        private String todaySalesAmount;//今日销售总额
        private String volume;//预售量
        private String sales;//销量
        private String todaySales;//今日销售量
        private String pageViews;//页面访问量
        private String waitReceiveOrder;//待接单
        private String lowerOrder;//即将下架

        public String getWaitReceiveOrder() {
            return waitReceiveOrder;
        }

        public void setWaitReceiveOrder(String waitReceiveOrder) {
            this.waitReceiveOrder = waitReceiveOrder;
        }

        public String getLowerOrder() {
            return lowerOrder;
        }

        public void setLowerOrder(String lowerOrder) {
            this.lowerOrder = lowerOrder;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getPageViews() {
            return pageViews;
        }

        public void setPageViews(String pageViews) {
            this.pageViews = pageViews;
        }

        public String getTodaySalesAmount() {
            return todaySalesAmount;
        }

        public void setTodaySalesAmount(String todaySalesAmount) {
            this.todaySalesAmount = todaySalesAmount;
        }


        public String getSalesAmount() {
            return salesAmount;
        }

        public void setSalesAmount(String salesAmount) {
            this.salesAmount = salesAmount;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getTodaySales() {
            return todaySales;
        }

        public void setTodaySales(String todaySales) {
            this.todaySales = todaySales;
        }
    }
}
