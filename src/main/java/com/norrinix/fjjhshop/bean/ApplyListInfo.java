package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class ApplyListInfo implements Serializable {
    private List<ApplyItem> list;
    private String count;

    public List<ApplyItem> getList() {
        return list;
    }

    public void setList(List<ApplyItem> list) {
        this.list = list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
