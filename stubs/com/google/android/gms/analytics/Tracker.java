/*
 * Stand-in for com.google.android.gms.analytics.Tracker (an analytics service, not rebuilt here):
 * it keeps the screen name that later hits would carry and sends nothing.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;

public class Tracker {
    private final HashMap<String, String> fields = new HashMap<>();

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public String get(String key) {
        return fields.get(key);
    }
}
