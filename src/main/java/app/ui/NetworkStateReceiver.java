/*
 * Shows a short toast each time a broadcast arrives: an offline warning for mode 0, and an online
 * notice for any other mode.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.SplashEx;

public final class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * The intent's content is never read, so this value alone decides which message appears.
     */
    public final int mode;
    public final SplashEx splash;

    public NetworkStateReceiver(SplashEx splashEx, int i) {
        this.mode = i;
        this.splash = splashEx;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                // 0 is Toast.LENGTH_SHORT, and the text comes from the splash activity's
                // resources.
                Toast.makeText(context, this.splash.getString(R.string.warning_offline), 0).show();
                return;
            default:
                Toast.makeText(context, this.splash.getString(R.string.warning_online), 0).show();
                return;
        }
    }
}
