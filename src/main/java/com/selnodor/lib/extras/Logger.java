/*
 * Hands a tagged error message and its throwable straight to Android's Log.e.
 */
package com.selnodor.lib.extras;

import android.util.Log;

public class Logger {
    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
