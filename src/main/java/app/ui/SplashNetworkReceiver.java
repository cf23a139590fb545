package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Splash;

/** Splash's receiver of BROADCAST_OFFLINE (mode 0) and BROADCAST_ONLINE (mode 1). */
public final class SplashNetworkReceiver extends BroadcastReceiver {
    public final int mode;
    public final Splash splash;

    public SplashNetworkReceiver(Splash splash, int mode) {
        this.mode = mode;
        this.splash = splash;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                Toast.makeText(context, this.splash.getString(R.string.warning_offline), Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(context, this.splash.getString(R.string.warning_online), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
