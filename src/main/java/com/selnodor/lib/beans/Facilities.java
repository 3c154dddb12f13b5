/*
 * Holds a facility as plain fields and converts it to and from a Parcel. writeToParcel and the
 * private Parcel constructor must handle name, text and images in the same order, or the fields
 * come back swapped.
 */
package com.selnodor.lib.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A facility article: its name, its text and the URLs of its images. Parcelable so it can be
 * handed to each rotator page in its arguments.
 */
public class Facilities implements Parcelable {
    private String name;
    private String text;
    /**
     * Starts as an empty list so a new instance returns an empty list rather than null. setImages,
     * or a null list read back from a parcel, can still make it null.
     */
    private ArrayList<String> images = new ArrayList<>();

    public Facilities() {
    }

    private Facilities(Parcel in) {
        name = in.readString();
        text = in.readString();
        images = in.createStringArrayList();
    }

    /**
     * The platform looks this field up by name to rebuild a Facilities from a parcel.
     */
    public static final Creator<Facilities> CREATOR = new Creator<Facilities>() {
        @Override
        public Facilities createFromParcel(Parcel in) {
            return new Facilities(in);
        }

        @Override
        public Facilities[] newArray(int size) {
            return new Facilities[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(text);
        dest.writeStringList(images);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The live list is returned, not a copy, so a caller's changes alter this facility.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
