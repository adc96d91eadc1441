/*
 * Logs at debug or error level under one shared tag.
 */
package com.veltaren.android.helper;

import android.util.Log;

/** Logging shorthand over android.util.Log. */
public class L {

    private static final String TAG = "Udemy";

    public static void d(String format, Object... args) {
        // The message is built with String.format, so a % in format with no matching argument
        // throws.
        Log.d(TAG, String.format(format, args));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void e(Throwable t, String message) {
        Log.e(TAG, message, t);
    }
}
