/*
 * Response wrapper whose getData returns the single DiscountCouponExamineData object held in data.
 */
package com.norrinix.fjjhshop.bean;

public class DiscountCouponExamineBean extends BaseBean {
    DiscountCouponExamineData data;

    @Override
    public DiscountCouponExamineData getData() {
        return data;
    }

    public void setData(DiscountCouponExamineData data) {
        this.data = data;
    }
}
