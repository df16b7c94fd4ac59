/*
 * Holds one message entry as five strings: title, content, date, genre and an id, with getters and
 * setters only and no checks.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

public class MessageData implements Serializable {
    private String subjectTitle;
    private String subjectContent;
    /**
     * The date is plain text; no format is parsed or enforced here.
     */
    private String date;
    private String subjectGenre;
    /**
     * All five fields start as null, and each setter stores its argument as given, null or empty
     * included.
     */
    private String detailedId;

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getSubjectContent() {
        return subjectContent;
    }

    public void setSubjectContent(String subjectContent) {
        this.subjectContent = subjectContent;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSubjectGenre() {
        return subjectGenre;
    }

    public void setSubjectGenre(String subjectGenre) {
        this.subjectGenre = subjectGenre;
    }

    public String getDetailedId() {
        return detailedId;
    }

    public void setDetailedId(String detailedId) {
        this.detailedId = detailedId;
    }
}
