package com.selnodor.lib.lib;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selnodor.lib.R;

/**
 * The application: sets up the image loader and keeps the app instance and the analytics tracker.
 * The HS build and the single-site build differ by the isHsApp resource.
 */
public class SidhelpApplication extends Application {
    private static SidhelpApplication mInstance;
    private static Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // A reused row's ImageView is cleared before each load, so a failed load ("NA") shows no
        // other row's picture.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().resetViewBeforeLoading(true).build())
                .build());
    }

    public static synchronized SidhelpApplication getInstance() {
        return mInstance;
    }

    public static synchronized Tracker getTracker() {
        if (mTracker == null)
            mTracker = new Tracker();
        return mTracker;
    }

    public boolean isHsApp() {
        return getResources().getBoolean(R.bool.isHsApp);
    }

    public boolean isTablet() {
        return getResources().getBoolean(R.bool.isTablet);
    }
}
