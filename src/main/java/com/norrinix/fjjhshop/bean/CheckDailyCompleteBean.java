/*
 * Response wrapper whose getData returns a CheckDailyCompleteData. Its one field, isComplete, is a
 * String rather than a boolean, so callers must compare its text.
 */
package com.norrinix.fjjhshop.bean;

public class CheckDailyCompleteBean extends BaseBean {
    CheckDailyCompleteData data;

    @Override
    public CheckDailyCompleteData getData() {
        return data;
    }

    public void setData(CheckDailyCompleteData data) {
        this.data = data;
    }

    public class CheckDailyCompleteData {
        String isComplete;

        public String getIsComplete() {
            return isComplete;
        }

        public void setIsComplete(String isComplete) {
            this.isComplete = isComplete;
        }
    }
}
