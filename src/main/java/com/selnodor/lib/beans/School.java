/*
 * A one-field record holding a site name, which is null until set.
 */
package com.selnodor.lib.beans;

public class School {
    private String siteName;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
