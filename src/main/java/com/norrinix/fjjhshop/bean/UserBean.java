/*
 * Holds one user record as strings plus an int id: audit fields and timestamps, account names and
 * type, contact and location fields, social and device identifiers, password data and order
 * totals. Every field is private and is reached only through its getter and setter pair, with no
 * checks. Thirteen getters are declared to return Object while their fields and setters are
 * String, so callers of those getters must cast or call toString to get text back.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String createby;

    private String createdate;

    private String updateby;

    private String updatedate;

    /**
     * The only numeric field; it reads 0 until setId is called.
     */
    private int id;

    private String username;

    private String nickname;

    private String usertypes;

    private String auditstatus;

    private String islock;

    private String email;

    private String telephone;

    private String registerip;

    private String logintime;

    private String remark;

    private String datasource;

    private String headimage;

    private String citycode;

    private String wxopenid;

    private String addr;

    /**
     * Kept as text like orderCount and orderAmount, so any arithmetic needs parsing first, and
     * parsing fails on null or non-numeric text.
     */
    private String jifen;

    private String userPwd;

    private String passwordSalt;

    private String device_tokens;

    private String vendorWxOpenId;

    private String thirdPartyUserInfos;

    private String city;

    private String orderCount;

    private String orderAmount;

    /**
     * Stored apart from updatedate and createdate; no setter fills one from the other, so each of
     * these must be set on its own.
     */
    private String updateStr ;

    private String createdateStr ;

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getUpdateby() {
        return updateby;
    }

    public void setUpdateby(String updateby) {
        this.updateby = updateby;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsertypes() {
        return usertypes;
    }

    public void setUsertypes(String usertypes) {
        this.usertypes = usertypes;
    }

    /**
     * Returns the String field typed as Object, so a caller that needs String methods must cast,
     * as in (String) getAuditstatus().
     */
    public Object getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

    public String getIslock() {
        return islock;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    /**
     * Also returns Object; String.valueOf(getEmail()) gives the text, or the four letters null
     * when the field is unset.
     */
    public Object getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Object-typed return over a String field, as with getAuditstatus.
     */
    public Object getRegisterip() {
        return registerip;
    }

    public void setRegisterip(String registerip) {
        this.registerip = registerip;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    /**
     * Returns Object; cast to String before calling String methods.
     */
    public Object getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Object-typed return over a String field.
     */
    public Object getDatasource() {
        return datasource;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    /**
     * Same Object return as getAuditstatus, while the setter still takes only String.
     */
    public Object getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    /**
     * Object return over a String field; equals still compares by text because the runtime type is
     * String.
     */
    public Object getWxopenid() {
        return wxopenid;
    }

    public void setWxopenid(String wxopenid) {
        this.wxopenid = wxopenid;
    }

    /**
     * Returns Object, though only a String or null can be stored.
     */
    public Object getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Returns Object for a String field, so numeric use needs a cast and then a parse.
     */
    public Object getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getPasswordSalt() {
        return passwordSalt;
    }

    public void setPasswordSalt(String passwordSalt) {
        this.passwordSalt = passwordSalt;
    }

    /**
     * Object return over a String field; the underscore name is kept as is in both accessors.
     */
    public Object getDevice_tokens() {
        return device_tokens;
    }

    public void setDevice_tokens(String device_tokens) {
        this.device_tokens = device_tokens;
    }

    /**
     * Returns Object though setVendorWxOpenId takes a String.
     */
    public Object getVendorWxOpenId() {
        return vendorWxOpenId;
    }

    public void setVendorWxOpenId(String vendorWxOpenId) {
        this.vendorWxOpenId = vendorWxOpenId;
    }

    /**
     * Object-typed return over a String field, as above.
     */
    public Object getThirdPartyUserInfos() {
        return thirdPartyUserInfos;
    }

    public void setThirdPartyUserInfos(String thirdPartyUserInfos) {
        this.thirdPartyUserInfos = thirdPartyUserInfos;
    }

    /**
     * Returns Object, while getCitycode returns String.
     */
    public Object getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getUpdateStr() {
        return updateStr;
    }

    public void setUpdateStr(String updateStr) {
        this.updateStr = updateStr;
    }

    public String getCreatedateStr() {
        return createdateStr;
    }

    public void setCreatedateStr(String createdateStr) {
        this.createdateStr = createdateStr;
    }
}
