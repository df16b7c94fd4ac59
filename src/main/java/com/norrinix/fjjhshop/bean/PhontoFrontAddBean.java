/*
 * Carries a single string result as the typed result of getData, null until setData runs.
 */
package com.norrinix.fjjhshop.bean;

public class PhontoFrontAddBean extends BaseBean {
    private String data;

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
