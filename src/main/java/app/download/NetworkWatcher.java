package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Watches the device's connection for the whole app: sends BROADCAST_OFFLINE when no connection is left and
 * BROADCAST_ONLINE when one comes back after that. Registers itself when made (once, by LibraryDatabase.getInstance).
 */
public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final Context context;
    public final ConnectivityManager connectivity;
    public boolean offline;

    public NetworkWatcher(Context context) {
        this.context = context;
        this.connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivity.registerNetworkCallback(new NetworkRequest.Builder().build(), this);
    }

    @Override
    public final void onAvailable(Network network) {
        if (offline) {
            offline = false;
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROADCAST_ONLINE"));
        }
    }

    @Override
    public final void onLost(Network network) {
        NetworkInfo active = connectivity.getActiveNetworkInfo();
        if (!offline && (active == null || !active.isConnected())) {
            offline = true;
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROADCAST_OFFLINE"));
        }
    }
}
