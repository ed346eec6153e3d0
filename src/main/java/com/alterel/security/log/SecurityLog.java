package com.alterel.security.log;

import android.util.Log;

/**
 * Debug messages of the app's checks, written to the system log under the tag "security".
 */
public class SecurityLog {

    private static final String TAG = "security";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
