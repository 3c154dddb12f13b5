/*
 * Holds a single Volley RequestQueue for the app, built on the first getInstance call from the
 * application instance; the fragments shown here send their requests through addToRequestQueue.
 */
package com.selnodor.lib.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.selnodor.lib.lib.SidhelpApplication;

/**
 * One request queue for the whole app, on the application context.
 */
public class VolleySingleton {
    private static VolleySingleton mInstance;
    private RequestQueue mRequestQueue;

    private VolleySingleton() {
        // SidhelpApplication.getInstance is only set in Application.onCreate, so the first
        // getInstance call here must come after that.
        mRequestQueue = Volley.newRequestQueue(SidhelpApplication.getInstance());
    }

    public static synchronized VolleySingleton getInstance() {
        if (mInstance == null)
            mInstance = new VolleySingleton();
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
