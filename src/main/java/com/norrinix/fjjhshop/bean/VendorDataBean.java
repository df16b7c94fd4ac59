/*
 * Holds a vendor profile: name, image, an address split into province, city, district and trading
 * area names with their codes, coordinates, and contact, opening-time, label, advantage and status
 * text. Every field is a string, starts null, and is set and read through plain accessors with no
 * checks or derived values.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class VendorDataBean implements Serializable {
    private String name;
    private String image;
    private String provinceName;
    private String cityName;
    private String tradingArea;
    /**
     * The address text is separate from the region names; nothing here joins them into one
     * address.
     */
    private String addr;
    /**
     * Each region has a code and a name stored separately, and setting one does not update the
     * other.
     */
    private String provinceCode;
    /**
     * Named in the plural, unlike provinceCode and districtCode, yet held as one string that
     * nothing here splits.
     */
    private String cityCodes;
    private String districtCode;
    private String districtName;
    /**
     * Latitude and longitude are text; Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on non-numeric text, so callers must guard before converting.
     */
    private String latitude;
    private String longitude;
    private String label;
    /**
     * Held as a string, so leading zeros and symbols are kept as given.
     */
    private String phone;
    /**
     * Opening time as free text; no format is enforced.
     */
    private String opentime;
    private String advantage;
    /**
     * A time kept as a string, not parsed or compared here.
     */
    private String nameModifyTime;
    private String legalPerson;
    /**
     * A status in string form; no allowed values are checked.
     */
    private String sendQrCodeStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTradingArea() {
        return tradingArea;
    }

    public void setTradingArea(String tradingArea) {
        this.tradingArea = tradingArea;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCodes() {
        return cityCodes;
    }

    public void setCityCodes(String cityCodes) {
        this.cityCodes = cityCodes;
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getNameModifyTime() {
        return nameModifyTime;
    }

    public void setNameModifyTime(String nameModifyTime) {
        this.nameModifyTime = nameModifyTime;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getSendQrCodeStatus() {
        return sendQrCodeStatus;
    }

    public void setSendQrCodeStatus(String sendQrCodeStatus) {
        this.sendQrCodeStatus = sendQrCodeStatus;
    }
}
