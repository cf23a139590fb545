package util;

import android.content.Intent;
import android.util.Log;

import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import okhttp3.FormBody;

/** Instruction runs that the compiler moved out of the app's classes. */
public final class AppEventBus {
    public static void broadcast(String action, LocalBroadcastManager manager) {
        manager.sendBroadcast(new Intent(action));
    }

    public static void logError(Exception e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()));
        e.printStackTrace();
    }

    public static FormBody buildRequestBody(List<String> values, String encodedValue, List<String> names, List<String> sameValues) {
        values.add(encodedValue);
        return new FormBody(names, sameValues);
    }
}
