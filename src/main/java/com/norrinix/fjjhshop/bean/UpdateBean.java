/*
 * Carries update details as the typed result of getData: an apk id, a force-update flag, a
 * description and a url.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class UpdateBean extends BaseBean {
    private UpdateData data;

    @Override
    public UpdateData getData() {
        return data;
    }

    public void setData(UpdateData data) {
        this.data = data;
    }

    public static class UpdateData implements Serializable {
        private int apk_id;
        /**
         * An int flag rather than a boolean; it reads 0 when unset, and this class gives no
         * meaning to any other value.
         */
        private int force_update;
        private String apk_des;
        private String apk_url;

        /**
         * Getter and setter names keep the underscores of the field names, so renaming a field
         * means renaming its accessors too.
         */
        public int getApk_id() {
            return apk_id;
        }

        public void setApk_id(int apk_id) {
            this.apk_id = apk_id;
        }

        public int getForce_update() {
            return force_update;
        }

        public void setForce_update(int force_update) {
            this.force_update = force_update;
        }

        public String getApk_des() {
            return apk_des;
        }

        public void setApk_des(String apk_des) {
            this.apk_des = apk_des;
        }

        public String getApk_url() {
            return apk_url;
        }

        public void setApk_url(String apk_url) {
            this.apk_url = apk_url;
        }
    }
}
