/*
 * Response wrapper whose getData returns a DrinkingSeettingData with two string fields,
 * activeCount and activeAmount.
 */
package com.norrinix.fjjhshop.bean;

public class DrinkingSeettingBean extends BaseBean{
    DrinkingSeettingData data;

    @Override
    public DrinkingSeettingData getData() {
        return data;
    }

    public void setData(DrinkingSeettingData data) {
        this.data = data;
    }

    /**
     * Non-static inner class holding a count and an amount as text, with no defaults. Callers must
     * parse them before doing any arithmetic.
     */
    public class DrinkingSeettingData {
        String activeCount;
        String activeAmount;

        public String getActiveCount() {
            return activeCount;
        }

        public void setActiveCount(String activeCount) {
            this.activeCount = activeCount;
        }

        public String getActiveAmount() {
            return activeAmount;
        }

        public void setActiveAmount(String activeAmount) {
            this.activeAmount = activeAmount;
        }
    }
}
