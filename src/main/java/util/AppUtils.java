package util;

import android.util.Log;

/** Instruction runs the compiler moved out of the app's classes: log an error. */
public final class AppUtils {
    public static void logException(Exception e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()));
        e.printStackTrace();
    }
}
