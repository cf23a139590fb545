package util;

import android.util.Log;

import java.util.List;

import okhttp3.FormBody;

/** Instruction runs that the compiler moved out of the app's classes. */
public final class AppUtils {
    public static void logException(Exception e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()));
        e.printStackTrace();
    }

    public static FormBody addAndBuildForm(List<String> values, String encodedValue, List<String> names, List<String> sameValues) {
        values.add(encodedValue);
        return new FormBody(names, sameValues);
    }
}
