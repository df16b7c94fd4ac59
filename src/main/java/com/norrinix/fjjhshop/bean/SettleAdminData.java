/*
 * Holds one page of settlement figures for an admin view: a page count, several totals and a list
 * of SettleAdminList rows. Values are read and set through plain accessors, with no checks or
 * derived values.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettleAdminData implements Serializable {
    int pageCount;
    String allAmounts;//总金额
    String allBalencedAmounts;//总已结算金额
    String submoney;//(已结算)
    /**
     * Unlike the other amounts this is a double, so it reads 0.0 rather than null when never set.
     */
    double willBalenceAmounts;//即将结算金额（冻结）
    String unSettledSubmoney;//未结算金额
    /**
     * Starts as an empty list, so getList returns an empty list rather than null until setList
     * replaces it. A later setList(null) makes getList return null.
     */
    ArrayList<SettleAdminList> list = new ArrayList<>();

    public String getAllAmounts() {
        return allAmounts;
    }

    public void setAllAmounts(String allAmounts) {
        this.allAmounts = allAmounts;
    }

    public String getAllBalencedAmounts() {
        return allBalencedAmounts;
    }

    public void setAllBalencedAmounts(String allBalencedAmounts) {
        this.allBalencedAmounts = allBalencedAmounts;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getSubmoney() {
        return submoney;
    }

    public void setSubmoney(String submoney) {
        this.submoney = submoney;
    }

    public String getUnSettledSubmoney() {
        return unSettledSubmoney;
    }

    public void setUnSettledSubmoney(String unSettledSubmoney) {
        this.unSettledSubmoney = unSettledSubmoney;
    }

    public double getWillBalenceAmounts() {
        return willBalenceAmounts;
    }

    public void setWillBalenceAmounts(double willBalenceAmounts) {
        this.willBalenceAmounts = willBalenceAmounts;
    }

    /**
     * Returns the held list itself, so adding to or removing from the result changes this object.
     */
    public List<SettleAdminList> getList() {
        return list;
    }

    public void setList(ArrayList<SettleAdminList> list) {
        this.list = list;
    }
}
