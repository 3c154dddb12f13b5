/*
 * A video record of title, description, thumbnail URL and video ID, all strings with plain getters
 * and setters. Nothing is checked or derived, and each field is null until set.
 */
package com.selnodor.lib.beans;

public class Youtube {
    private String title;
    private String description;
    private String thumbnailUrl;
    private String videoId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
