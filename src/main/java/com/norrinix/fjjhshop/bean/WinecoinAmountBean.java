/*
 * Carries a total amount and a completion marker, both strings, as the typed result of getData.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class WinecoinAmountBean extends BaseBean {
    private WinecoinAmountData data;

    @Override
    public WinecoinAmountData getData() {
        return data;
    }

    public void setData(WinecoinAmountData data) {
        this.data = data;
    }

    public static class WinecoinAmountData implements Serializable {
        private String totalAmount;
        /**
         * A string rather than a boolean, so callers compare its text; it is null when never set.
         */
        private String isComplete;

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getIsComplete() {
            return isComplete;
        }

        public void setIsComplete(String isComplete) {
            this.isComplete = isComplete;
        }
    }
}
