/*
 * Wraps a list of winecoinAttendRecordsData rows as the typed data of a BaseBean. Each row holds a
 * vendor id, an amount, a give type, a remark and a creation time, all as strings.
 */
package com.norrinix.fjjhshop.bean;

import java.util.List;

public class winecoinAttendRecordsBean extends BaseBean {

    /**
     * Public as well as exposed by the accessors, so callers can read or replace the list
     * directly.
     */
    public List<winecoinAttendRecordsData> data;

    @Override
    public List<winecoinAttendRecordsData> getData() {
        return data;
    }

    public void setData(List<winecoinAttendRecordsData> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each row is created in code through an enclosing
     * winecoinAttendRecordsBean instance. It does not implement Serializable.
     */
    public class winecoinAttendRecordsData{

        String vendorId;
        /**
         * The amount is text; nothing here parses or totals it.
         */
        String amount;
        String giveType;
        String giveRemark;
        String createTime;

        public String getVendorId() {
            return vendorId;
        }

        public void setVendorId(String vendorId) {
            this.vendorId = vendorId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getGiveType() {
            return giveType;
        }

        public void setGiveType(String giveType) {
            this.giveType = giveType;
        }

        public String getGiveRemark() {
            return giveRemark;
        }

        public void setGiveRemark(String giveRemark) {
            this.giveRemark = giveRemark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
