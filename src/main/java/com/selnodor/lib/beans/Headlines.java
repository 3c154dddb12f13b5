/*
 * A headline row made of strings with plain accessors, and every field is null until set. In the
 * headlines screen, type marks the row kind: "load" marks the placeholder row and "headlines"
 * marks a real one.
 */
package com.selnodor.lib.beans;

public class Headlines {
    private String title;
    private String category;
    private String time;
    private String picUrl;
    /**
     * This must be non-null on every row kept in the headlines list, because
     * HeadlinesFragment.showPage calls equals on it.
     */
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
