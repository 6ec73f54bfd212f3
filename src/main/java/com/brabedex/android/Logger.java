/*
 * Writes debug messages to logcat under one fixed tag, the one the tests search for.
 */
package com.brabedex.android;

import android.util.Log;

public class Logger {
    private static final String TAG = "BrabeDex";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
