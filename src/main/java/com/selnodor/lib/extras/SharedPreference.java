package com.selnodor.lib.extras;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chosen school's settings (SiteURL, TableCellSelection, Border, Background, UniversityName)
 * in the HS app, stored as strings.
 */
public class SharedPreference {
    public static final String PREFS_NAME = "SIDHELP_PREFS";

    /**
     * An unset key reads as an empty string.
     */
    public String getValue(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }
}
