/*
 * A Serializable carrier of one data update. It has an int type plus text fields for a region
 * (province, city and district, each as code and name), a position (latitudea and longitude),
 * siteDetail, content, endTime, and a goods choice (goodsId, goodsSelect, goodsName, goodsUrl,
 * goodsMoney). Nothing here reads type or checks which fields go with it. Each field is simply
 * null until a sender sets it, so a receiver must handle any of them being absent.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class DataSynEvent implements Serializable {
    /**
     * A primitive that reads 0 when never set. The values it can take are not defined in this
     * class.
     */
    private int type;
    private String provinceCode;
    private String provinceName;
    /**
     * Named cityCodes in the field, getter and setter, unlike provinceCode and districtCode. Code
     * that reflects on or maps property names must use this exact spelling.
     */
    private String cityCodes;
    private String cityName;
    private String districtCode;
    private String districtName;
    /**
     * Named latitudea in the field and its accessors, and stored as a string like longitude. Both
     * need parsing before any numeric use.
     */
    private String latitudea;
    private String longitude;
    private String siteDetail;
    private String content;
    private String endTime;
    private String goodsId;
    private String goodsSelect;
    private String goodsName;
    private String goodsUrl;
    /**
     * Kept as text, as are the other goods fields, so any sum or comparison needs an explicit
     * conversion first.
     */
    private String goodsMoney;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCodes() {
        return cityCodes;
    }

    public void setCityCodes(String cityCodes) {
        this.cityCodes = cityCodes;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getLatitudea() {
        return latitudea;
    }

    public void setLatitudea(String latitudea) {
        this.latitudea = latitudea;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSiteDetail() {
        return siteDetail;
    }

    public void setSiteDetail(String siteDetail) {
        this.siteDetail = siteDetail;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsSelect() {
        return goodsSelect;
    }

    public void setGoodsSelect(String goodsSelect) {
        this.goodsSelect = goodsSelect;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsMoney(String goodsMoney) {
        this.goodsMoney = goodsMoney;
    }
}
