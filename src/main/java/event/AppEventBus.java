package event;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Instruction runs that the compiler moved out of the app's classes. */
public final class AppEventBus {
    public static void broadcast(String action, LocalBroadcastManager manager) {
        manager.sendBroadcast(new Intent(action));
    }

    public static void logError(Exception e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()));
        e.printStackTrace();
    }
}
