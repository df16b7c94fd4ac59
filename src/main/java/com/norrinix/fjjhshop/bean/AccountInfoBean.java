/*
 * A typed account reply. It extends BaseBean with data narrowed to one AccountInfoData, which
 * holds a name, an idCard string and a nested BankInfo. BankInfo keeps the account, bank and
 * branch, and keeps the province, city and district twice each, once as name and once as code. All
 * three classes are plain Serializable holders without logic. Each getter returns what was last
 * set, or null before that.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class AccountInfoBean extends BaseBean {
    /**
     * Hides BaseBean's public data field of the same name. getData and setData here work on this
     * field and never touch BaseBean.data.
     */
    private AccountInfoData data;

    /**
     * BaseBean is extended as a raw type, so its getData returns Object, and this override can
     * narrow it to AccountInfoData. Callers then need no cast.
     */
    @Override
    public AccountInfoData getData() {
        return data;
    }

    public void setData(AccountInfoData data) {
        this.data = data;
    }

    /**
     * Static nested, so it holds no reference to a bean instance and can be built and serialized
     * on its own.
     */
    public static class AccountInfoData implements Serializable {
        private String name;
        private String idCard;
        private BankInfo bankInfo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public BankInfo getBankInfo() {
            return bankInfo;
        }

        public void setBankInfo(BankInfo bankInfo) {
            this.bankInfo = bankInfo;
        }

        /**
         * Each region level is stored as a display name and as a code. No setter ties the two
         * together, so changing one leaves the other of the same level as it was.
         */
        public static class BankInfo implements Serializable {
            private String id;
            private String account;
            private String bank;
            private String bankBranch;
            private String provinceName;
            private String cityName;
            private String districtName;
            private String provinceCode;
            private String cityCode;
            private String districtCode;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getBank() {
                return bank;
            }

            public void setBank(String bank) {
                this.bank = bank;
            }

            public String getBankBranch() {
                return bankBranch;
            }

            public void setBankBranch(String bankBranch) {
                this.bankBranch = bankBranch;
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

            public String getDistrictName() {
                return districtName;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public void setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getDistrictCode() {
                return districtCode;
            }

            public void setDistrictCode(String districtCode) {
                this.districtCode = districtCode;
            }
        }
    }
}
