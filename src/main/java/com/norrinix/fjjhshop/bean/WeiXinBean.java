/*
 * Wraps one WeiXinData as the typed data of a BaseBean through an overriding getData.
 */
package com.norrinix.fjjhshop.bean;

public class WeiXinBean extends BaseBean{
    WeiXinData data;
    @Override
    public WeiXinData getData() {
        return data;
    }

    public void setData(WeiXinData data) {
        this.data = data;
    }
}
