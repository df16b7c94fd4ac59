/*
 * A Serializable page of apply entries. list holds the ApplyItem rows, and count is a separate int
 * that nothing here ties to list.size(). list is null until set.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class ApplyListInfo implements Serializable {
    private List<ApplyItem> list;
    private int count;

    public List<ApplyItem> getList() {
        return list;
    }

    public void setList(List<ApplyItem> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
