/*
 * Stores everything in one private preferences file named "fjjhshop", through typed getters and
 * setters over fixed keys. A string that was never saved reads as "", never null. The user and the
 * search histories are kept as fastjson text and parsed on each read. Every write uses apply(), so
 * later reads see it at once while the disk write happens in the background.
 */
package com.norrinix.fjjhshop.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.norrinix.fjjhshop.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored state in one SharedPreferences file: the login session, the push switch and the
 * search histories.
 */
public class SPUtils {
    private final SharedPreferences sp;

    public SPUtils(Context context) {
        sp = context.getSharedPreferences("fjjhshop", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Returning "" for an absent key is what lets getBookBean and getList test for "nothing
        // stored" with isEmpty.
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getTokenId() {
        return getString("tokenId");
    }

    public void saveTokenId(String tokenId) {
        putString("tokenId", tokenId);
    }

    public String getUserId() {
        return getString("userId");
    }

    public void SaveUserId(String userId) {
        putString("userId", userId);
    }

    public String getUserDataId() {
        return getString("userDataId");
    }

    public void SaveUserDataId(String userDataId) {
        putString("userDataId", userDataId);
    }

    /**
     * The getter and puthasStatus share the key "authenticationStatus", although their names
     * differ.
     */
    public String getauthenticationStatus() {
        return getString("authenticationStatus");
    }

    public void puthasStatus(String status) {
        putString("authenticationStatus", status);
    }

    /**
     * Reads the key that puthasVendorInfo writes, and is false until that has been called.
     */
    public boolean getVendorInfo() {
        return sp.getBoolean("hasVendorInfo", false);
    }

    public void puthasVendorInfo(boolean hasVendorInfo) {
        sp.edit().putBoolean("hasVendorInfo", hasVendorInfo).apply();
    }

    public void saveApiLoginInfo(String json) {
        putString("apiLoginInfo", json);
    }

    /** The logged-in user, or null when none is stored. */
    public UserBean getBookBean() {
        String json = getString("user");
        // After putBookBean(null) the stored text is "", so this returns null again, just as
        // before any login.
        return json.isEmpty() ? null : JSON.parseObject(json, UserBean.class);
    }

    public void putBookBean(UserBean user) {
        // A null user is stored as "" rather than removing the key, which keeps getBookBean's
        // empty check valid.
        putString("user", user == null ? "" : JSON.toJSONString(user));
    }

    /** Whether pushes show a notification; on until switched off. */
    public boolean getMessage() {
        return sp.getBoolean("message", true);
    }

    public void putMessage(boolean message) {
        sp.edit().putBoolean("message", message).apply();
    }

    /** Whether the daily sign-in reminder is on. */
    public boolean getRemind() {
        return sp.getBoolean("remind", false);
    }

    public void putRemind(boolean remind) {
        sp.edit().putBoolean("remind", remind).apply();
    }

    public List<String> getSeekHistoryData() {
        return getList("seekHistory");
    }

    public void putSeekHistoryData(List<String> names) {
        putString("seekHistory", JSON.toJSONString(names));
    }

    public List<String> getOrderSeekHistoryData() {
        return getList("orderSeekHistory");
    }

    public void putOrderSeekHistoryData(List<String> names) {
        putString("orderSeekHistory", JSON.toJSONString(names));
    }

    private List<String> getList(String key) {
        String json = getString(key);
        // Both search histories go through here. A key that was never saved gives a fresh empty
        // list, and a saved list such as ["a","b"] comes back in the same order.
        return json.isEmpty() ? new ArrayList<String>() : JSON.parseArray(json, String.class);
    }
}
