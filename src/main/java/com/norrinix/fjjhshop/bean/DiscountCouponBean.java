/*
 * Response wrapper whose getData returns the list of DiscountCouponDataBean items held in data.
 */
package com.norrinix.fjjhshop.bean;

import java.util.List;

public class DiscountCouponBean extends BaseBean {
    List<DiscountCouponDataBean> data;

    @Override
    public List<DiscountCouponDataBean> getData() {
        return data;
    }

    public void setData(List<DiscountCouponDataBean> data) {
        this.data = data;
    }
}
