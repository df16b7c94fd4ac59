/*
 * Carries a list of entries, each a vendor name and a goods name, as the typed result of getData.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class winecoinRollMessageBean extends BaseBean {
    /**
     * Null until setData runs; getData returns this list itself.
     */
    private List<RollMessage> data;

    @Override
    public List<RollMessage> getData() {
        return data;
    }

    public void setData(List<RollMessage> data) {
        this.data = data;
    }

    /**
     * Both names are independent strings with no checks.
     */
    public static class RollMessage implements Serializable {
        private String vendorName;
        private String goodsName;

        public String getVendorName() {
            return vendorName;
        }

        public void setVendorName(String vendorName) {
            this.vendorName = vendorName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
    }
}
