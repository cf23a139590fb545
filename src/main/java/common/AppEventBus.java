package common;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Instruction runs the compiler moved out of the app's classes: send a local broadcast, log an error. */
public final class AppEventBus {
    public static void broadcast(String action, LocalBroadcastManager manager) {
        manager.sendBroadcast(new Intent(action));
    }
    public static void sendBroadcast(String action, LocalBroadcastManager manager) {
        manager.sendBroadcast(new Intent(action));
    }
    public static void logError(Exception e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()));
        e.printStackTrace();
    }
}
