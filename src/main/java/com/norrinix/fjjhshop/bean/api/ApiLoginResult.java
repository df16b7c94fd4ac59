/*
 * Carries a login result as the typed result of getData: a token, the user, ids for the user and
 * vendor info, an authentication status, whether vendor info exists, whether a password is set,
 * and a failure reason. It only holds values; nothing here decides success or checks one field
 * against another.
 */
package com.norrinix.fjjhshop.bean.api;

import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.UserBean;
import java.io.Serializable;

public class ApiLoginResult extends BaseBean {
    private LoginData data;

    @Override
    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    public static class LoginData implements Serializable {
        private String token;
        /**
         * A UserBean reference held as set; the getter returns that same object.
         */
        private UserBean user;
        private String vendorInfoId;
        private String userId;
        private String authenticationStatus;
        /**
         * Primitive boolean, false when unset, while hasPassword beside it is a string.
         */
        private boolean hasVendorInfo;
        private String hasPassword;
        /**
         * Stored alongside the other fields; nothing here clears it when a token is also present,
         * so callers decide which to trust.
         */
        private String failReason;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getVendorInfoId() {
            return vendorInfoId;
        }

        public void setVendorInfoId(String vendorInfoId) {
            this.vendorInfoId = vendorInfoId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAuthenticationStatus() {
            return authenticationStatus;
        }

        public void setAuthenticationStatus(String authenticationStatus) {
            this.authenticationStatus = authenticationStatus;
        }

        public boolean isHasVendorInfo() {
            return hasVendorInfo;
        }

        public void setHasVendorInfo(boolean hasVendorInfo) {
            this.hasVendorInfo = hasVendorInfo;
        }

        public String getHasPassword() {
            return hasPassword;
        }

        public void setHasPassword(String hasPassword) {
            this.hasPassword = hasPassword;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }
    }
}
