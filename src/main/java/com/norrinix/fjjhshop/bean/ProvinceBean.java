/*
 * Response wrapper whose getData returns the list of ProvinceListbean entries held in data.
 */
package com.norrinix.fjjhshop.bean;

import java.util.List;

public class ProvinceBean extends BaseBean {
    List<ProvinceListbean> data;

    @Override
    public List<ProvinceListbean> getData() {
        return data;
    }

    public void setData(List<ProvinceListbean> data) {
        this.data = data;
    }
}
