/*
 * Carries one SpecilTimeInBean as the typed data of a BaseBean. The nested class holds an id, a
 * name, three int display values, rule text, three image fields and a background color, all set
 * and read through plain accessors with no checks.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class SpecilTimeBean extends BaseBean {

        /**
         * Null until setData is called; getData returns it as is.
         */
        SpecilTimeInBean data;

        @Override
        public SpecilTimeInBean getData() {
            return data;
        }

    public void setData(SpecilTimeInBean data) {
            this.data = data;
        }

        /**
         * A non-static inner class, so each instance is tied to an enclosing SpecilTimeBean and is
         * created in code through one, as outer.new SpecilTimeInBean().
         */
        public class SpecilTimeInBean implements Serializable{
            /**
             * The int fields default to 0 when never set, so a stored 0 cannot be told apart from
             * a missing value.
             */
            int id;
            int type;
            String specialName;
            int showTime;
            int timeType;
            /**
             * Rule, image and color values are kept as raw strings; nothing here parses or
             * validates them.
             */
            String rule;
            String headerImg;
            String entryImg;
            String posterImg;
            String backgroundColor;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getSpecialName() {
                return specialName;
            }

            public void setSpecialName(String specialName) {
                this.specialName = specialName;
            }

            public int getShowTime() {
                return showTime;
            }

            public void setShowTime(int showTime) {
                this.showTime = showTime;
            }

            public int getTimeType() {
                return timeType;
            }

            public void setTimeType(int timeType) {
                this.timeType = timeType;
            }

            public String getRule() {
                return rule;
            }

            public void setRule(String rule) {
                this.rule = rule;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public void setHeaderImg(String headerImg) {
                this.headerImg = headerImg;
            }

            public String getEntryImg() {
                return entryImg;
            }

            public void setEntryImg(String entryImg) {
                this.entryImg = entryImg;
            }

            public String getPosterImg() {
                return posterImg;
            }

            public void setPosterImg(String posterImg) {
                this.posterImg = posterImg;
            }

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }
        }

}
