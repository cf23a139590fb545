// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.corekit.core;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Midtrans";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
