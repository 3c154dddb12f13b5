/*
 * Converts the site's JSON answers into lists of Staff, Headlines, Roster and Youtube beans. Each
 * parse method reads one top-level array, builds a bean per element by reading each field through
 * value, and returns the list built so far. A JSONException is logged and ends the loop. A missing
 * top-level array therefore gives an empty list, which the fragments treat as no results. The
 * class holds no state besides its lazily created instance.
 */
package com.selnodor.lib.network;

import com.selnodor.lib.beans.Headlines;
import com.selnodor.lib.beans.Roster;
import com.selnodor.lib.beans.Staff;
import com.selnodor.lib.beans.Youtube;
import com.selnodor.lib.extras.Logger;
import com.selnodor.lib.extras.Utills;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the site's JSON answers into beans. Every key is optional; a missing one takes a default.
 * A malformed entry stops the parse; the entries before it are still returned.
 */
public class Parse {
    private static final String LOG_TAG = "Parse";
    /**
     * Created on the first getInstance call; the method is synchronized, so concurrent first calls
     * still share one instance.
     */
    private static Parse mInstance;

    public static synchronized Parse getInstance() {
        if (mInstance == null)
            mInstance = new Parse();
        return mInstance;
    }

    /**
     * Returns the key's string when Utills.contains reports the key present, and defaultValue
     * otherwise. getString can still throw JSONException, which the calling method's catch turns
     * into a partial list.
     */
    private static String value(JSONObject object, String key, String defaultValue) throws JSONException {
        return Utills.contains(object, key) ? object.getString(key) : defaultValue;
    }

    /**
     * {"staff": [{name, title, type, sport, email, phone}]}; coaches come in the same shape. A
     * member without a sport gets an empty sport.
     */
    public ArrayList<Staff> parseStaffJson(JSONObject response) {
        ArrayList<Staff> staffList = new ArrayList<>();
        try {
            // If "staff" is missing, this throws, nothing is added, and the method returns an
            // empty list.
            JSONArray staffArray = response.getJSONArray("staff");
            for (int i = 0; i < staffArray.length(); i++) {
                JSONObject staffObject = staffArray.getJSONObject(i);
                Staff staff = new Staff();
                staff.setName(value(staffObject, "name", ""));
                staff.setTitle(value(staffObject, "title", ""));
                staff.setType(value(staffObject, "type", ""));
                staff.setSport(value(staffObject, "sport", ""));
                staff.setEmail(value(staffObject, "email", ""));
                staff.setPhone(value(staffObject, "phone", ""));
                staffList.add(staff);
            }
        } catch (JSONException e) {
            // Staff entries added before the failing element stay in the list that is returned.
            Logger.e(LOG_TAG, "Error parsing staff", e);
        }
        return staffList;
    }

    /**
     * {"headlines": [{title, category, time, picUrl}]}; a missing picture reads as "NA".
     */
    public ArrayList<Headlines> parseHeadlinesJson(JSONObject response) {
        ArrayList<Headlines> headlinesList = new ArrayList<>();
        try {
            JSONArray headlinesArray = response.getJSONArray("headlines");
            for (int i = 0; i < headlinesArray.length(); i++) {
                JSONObject headlinesObject = headlinesArray.getJSONObject(i);
                Headlines headlines = new Headlines();
                headlines.setTitle(value(headlinesObject, "title", ""));
                headlines.setCategory(value(headlinesObject, "category", ""));
                headlines.setTime(value(headlinesObject, "time", ""));
                headlines.setPicUrl(value(headlinesObject, "picUrl", "NA"));
                // Each parsed entry gets the type "headlines", which the headlines adapter tells
                // apart from "load" rows that render as a progress bar.
                headlines.setType("headlines");
                headlinesList.add(headlines);
            }
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Error parsing headlines", e);
        }
        return headlinesList;
    }

    /**
     * {"roster": [{number, fname, lname, className, pos, photoUrl}]}; a missing number reads as
     * "NA". number_int holds the number where it is all digits.
     */
    public ArrayList<Roster> parseRosterJson(JSONObject response) {
        ArrayList<Roster> rosterList = new ArrayList<>();
        try {
            JSONArray rosterArray = response.getJSONArray("roster");
            for (int i = 0; i < rosterArray.length(); i++) {
                JSONObject rosterObject = rosterArray.getJSONObject(i);
                Roster roster = new Roster();
                // A missing number becomes "NA". Only all-digit numbers fill number_int: "12"
                // gives 12, while "RS", "NA" and "" fail the \d+ match and leave it unset.
                roster.setNumber(value(rosterObject, "number", "NA"));
                if (roster.getNumber().matches("\\d+"))
                    roster.setNumber_int(Integer.parseInt(roster.getNumber()));
                roster.setFname(value(rosterObject, "fname", ""));
                roster.setLname(value(rosterObject, "lname", ""));
                roster.setClassName(value(rosterObject, "className", ""));
                roster.setPos(value(rosterObject, "pos", ""));
                roster.setPhotoUrl(value(rosterObject, "photoUrl", ""));
                rosterList.add(roster);
            }
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Error parsing roster", e);
        }
        return rosterList;
    }

    /**
     * {"videos": [{title, description, thumbnail, videoId}]}
     */
    public ArrayList<Youtube> parseYoutubeJson(JSONObject response) {
        ArrayList<Youtube> youtubeList = new ArrayList<>();
        try {
            JSONArray videosArray = response.getJSONArray("videos");
            for (int i = 0; i < videosArray.length(); i++) {
                JSONObject videoObject = videosArray.getJSONObject(i);
                Youtube youtube = new Youtube();
                youtube.setTitle(value(videoObject, "title", ""));
                youtube.setDescription(value(videoObject, "description", ""));
                youtube.setThumbnailUrl(value(videoObject, "thumbnail", ""));
                youtube.setVideoId(value(videoObject, "videoId", ""));
                youtubeList.add(youtube);
            }
        } catch (JSONException e) {
            // Video entries read before the malformed one are still returned.
            Logger.e(LOG_TAG, "Error parsing videos", e);
        }
        return youtubeList;
    }
}
