/*
 * Carries a list of MessageData entries as the typed result of getData, plus a separate int count.
 */
package com.norrinix.fjjhshop.bean;

import java.util.List;

public class MessageBean extends BaseBean {
    private List<MessageData> data;
    /**
     * Stays 0 when never set; nothing here ties it to the list's size.
     */
    private int count;

    @Override
    public List<MessageData> getData() {
        return data;
    }

    public void setData(List<MessageData> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
