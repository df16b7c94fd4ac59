/*
 * Wraps one VendorDataBean as the typed data of a BaseBean through an overriding getData.
 */
package com.norrinix.fjjhshop.bean;

public class VendorBaan extends BaseBean {
    VendorDataBean data;

    @Override
    public VendorDataBean getData() {
        return data;
    }

    public void setData(VendorDataBean data) {
        this.data = data;
    }
}
