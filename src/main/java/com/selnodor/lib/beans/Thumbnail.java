/*
 * One photo of a gallery: its gallery ID, name, caption, image and thumbnail URLs and date, all as
 * strings. It is Serializable so that GalleryPhotosActivity can receive a whole list of them
 * through its "gallery_data" intent extra.
 */
package com.selnodor.lib.beans;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization covers the whole object without custom
 * read or write methods.
 */
public class Thumbnail implements Serializable {
    private String galleryID;
    private String name;
    private String caption;
    private String image;
    private String thumbnail;
    private String galleryDate;

    public String getGalleryID() {
        return galleryID;
    }

    public void setGalleryID(String galleryID) {
        this.galleryID = galleryID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getGalleryDate() {
        return galleryDate;
    }

    public void setGalleryDate(String galleryDate) {
        this.galleryDate = galleryDate;
    }
}
