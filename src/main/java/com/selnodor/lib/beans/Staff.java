/*
 * A plain staff record of six strings that can also travel as a Parcel. writeToParcel writes the
 * fields in the order name, title, type, sport, email, phone, and the private constructor reads
 * them back in that same order. A new field has to be added at the same place in both, or every
 * later field shifts into the wrong slot.
 */
package com.selnodor.lib.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A staff member. Parcelable so a saved list survives recreation. A member with no sport has an
 * empty sport and is grouped by type.
 */
public class Staff implements Parcelable {
    private String name;
    private String title;
    private String type;
    private String sport;
    private String email;
    private String phone;

    public Staff() {
    }

    /**
     * This is reached only through CREATOR. A string written as null reads back as null here.
     */
    private Staff(Parcel in) {
        name = in.readString();
        title = in.readString();
        type = in.readString();
        sport = in.readString();
        email = in.readString();
        phone = in.readString();
    }

    /**
     * The framework finds this field by name when unparceling; newArray supplies typed Staff
     * arrays for parcelled arrays.
     */
    public static final Creator<Staff> CREATOR = new Creator<Staff>() {
        @Override
        public Staff createFromParcel(Parcel in) {
            return new Staff(in);
        }

        @Override
        public Staff[] newArray(int size) {
            return new Staff[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds only strings and no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(sport);
        dest.writeString(email);
        dest.writeString(phone);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
