/*
 * Holds a list of records, each with a name, a creation date and an amount, all as text, as the
 * typed result of getData, which overrides BaseBean's.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class ListCurrencyRecordBean extends BaseBean {
    /**
     * Null until setData runs; getData hands back this same list, not a copy.
     */
    private List<ListCurrencyRecordData> data;

    @Override
    public List<ListCurrencyRecordData> getData() {
        return data;
    }

    public void setData(List<ListCurrencyRecordData> data) {
        this.data = data;
    }

    public static class ListCurrencyRecordData implements Serializable {
        private String name;
        private String createDate;
        /**
         * Kept as text, so any arithmetic needs the caller to parse it first.
         */
        private String amount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
