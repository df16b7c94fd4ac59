package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class PushMessageBean implements Serializable {
    private String extra;
    private String body;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
