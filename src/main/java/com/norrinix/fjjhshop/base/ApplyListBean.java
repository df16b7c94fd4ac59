/*
 * Response wrapper that overrides getData so it returns the ApplyListInfo payload held in data
 * directly.
 */
package com.norrinix.fjjhshop.base;

import com.norrinix.fjjhshop.bean.ApplyListInfo;
import com.norrinix.fjjhshop.bean.BaseBean;

public class ApplyListBean extends BaseBean {
    ApplyListInfo data;

    @Override
    public ApplyListInfo getData() {
        return data;
    }

    public void setData(ApplyListInfo data) {
        this.data = data;
    }
}
