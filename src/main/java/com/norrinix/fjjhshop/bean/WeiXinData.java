/*
 * Holds one third-party account link as six strings: an id, the third-party id, a head image, a
 * status, a nick name and an updater. Each field has a plain getter and setter.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class WeiXinData implements Serializable {

    /**
     * Every field here is a String, including both ids, so compare them with equals and not with
     * ==.
     */
    String id;

    /**
     * Field names keep their underscores and the accessors copy them, as in
     * getThird_party_head_image.
     */
    String third_party_head_image;

    String third_party_status;

    String third_party_nick_name;

    String update_by;

    String third_party_id;

    public String getThird_party_id() {
        return third_party_id;
    }

    public void setThird_party_id(String third_party_id) {
        this.third_party_id = third_party_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThird_party_head_image() {
        return third_party_head_image;
    }

    public void setThird_party_head_image(String third_party_head_image) {
        this.third_party_head_image = third_party_head_image;
    }

    public String getThird_party_status() {
        return third_party_status;
    }

    public void setThird_party_status(String third_party_status) {
        this.third_party_status = third_party_status;
    }

    public String getThird_party_nick_name() {
        return third_party_nick_name;
    }

    public void setThird_party_nick_name(String third_party_nick_name) {
        this.third_party_nick_name = third_party_nick_name;
    }

    public String getUpdate_by() {
        return update_by;
    }

    public void setUpdate_by(String update_by) {
        this.update_by = update_by;
    }
}
