package com.selnodor.lib.extras;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.view.View;

import com.selnodor.lib.R;
import com.selnodor.lib.lib.SidhelpApplication;

import java.util.ArrayList;

import org.json.JSONObject;

public class Utills {
    private static Utills mInstance;

    public static synchronized Utills getInstance() {
        if (mInstance == null)
            mInstance = new Utills();
        return mInstance;
    }

    /**
     * True only for a key that is present and not JSON null.
     */
    public static boolean contains(JSONObject object, String key) {
        return object.has(key) && !object.isNull(key);
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The titles of the TeamWiseTabBars entries, in array order. Each entry is a {key, title}
     * string array.
     */
    public ArrayList<String> getTeamTitles(Context context, TypedArray tabs) {
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.length(); i++)
            titles.add(context.getResources().getStringArray(tabs.getResourceId(i, 0))[1]);
        return titles;
    }

    /**
     * How many 180dp columns fit across the screen.
     */
    public int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (dpWidth / 180);
    }

    /**
     * The school's site: the stored SiteURL in the HS app, the SiteURL resource otherwise.
     */
    public String getSiteUrl(Context context) {
        if (((SidhelpApplication) context.getApplicationContext()).isHsApp())
            return new SharedPreference().getValue(context, "SiteURL");
        return context.getString(R.string.SiteURL);
    }
}
