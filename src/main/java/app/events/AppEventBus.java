package app.events;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Instruction runs that the compiler moved out of the app's classes. */
public final class AppEventBus {
    public static void post(String action, LocalBroadcastManager manager) {
        manager.sendBroadcast(new Intent(action));
    }
}
