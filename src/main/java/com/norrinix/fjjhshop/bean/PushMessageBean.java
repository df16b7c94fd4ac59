/*
 * Holds a message split into an Extra part, a type string and an id, and a Body part, a title and
 * text. The two parts are independent nested serializable holders, and either may be null when not
 * set.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class PushMessageBean implements Serializable {
    private Extra extra;
    private Body body;

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Extra implements Serializable {
        /**
         * Kept as given; no allowed values are checked here, so callers branching on it must
         * handle unknown ones.
         */
        private String msgType;
        private String id;

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class Body implements Serializable {
        /**
         * Title and text are read separately; a null or empty title is stored as is.
         */
        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
