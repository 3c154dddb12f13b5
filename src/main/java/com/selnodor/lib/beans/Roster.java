/*
 * One roster entry: strings for the shown number, the names, the class, the position and the photo
 * URL, plus an int form of the number. Nothing keeps number and number_int in step; each one
 * changes only through its own setter.
 */
package com.selnodor.lib.beans;

public class Roster {
    private String number;
    /**
     * This defaults to 0 until setNumber_int runs, so an unset value cannot be told apart from a
     * real 0.
     */
    private int number_int;
    private String fname;
    private String lname;
    private String className;
    private String pos;
    private String photoUrl;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getNumber_int() {
        return number_int;
    }

    public void setNumber_int(int number_int) {
        this.number_int = number_int;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
