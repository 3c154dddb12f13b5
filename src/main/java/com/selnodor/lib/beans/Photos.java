/*
 * A gallery summary record made only of strings, with plain getters and setters and no checks.
 * Every field is null until its setter runs.
 */
package com.selnodor.lib.beans;

public class Photos {
    private String name;
    private String sportName;
    private String galleryDate;
    /**
     * This is kept as text, so counting, comparing or sorting by it needs the caller to parse it
     * first.
     */
    private String photoCount;
    private String thumbnail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getGalleryDate() {
        return galleryDate;
    }

    public void setGalleryDate(String galleryDate) {
        this.galleryDate = galleryDate;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
