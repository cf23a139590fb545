/*
 * Initialises the PlugPDF reader with the splash activity and turns off its update check. It then
 * posts PermissionLaunchTask to the UI thread.
 */
package app.ui;

import android.util.Log;

import com.epapyrus.plugpdf.core.PlugPDF;
import com.epapyrus.plugpdf.core.PlugPDFException;

import id.weldelin.kbk3440316.main.SplashEx;

public final class PlugPdfInitTask implements Runnable {
    public final SplashEx splash;

    public PlugPdfInitTask(SplashEx splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        SplashEx splash = this.splash;
        try {
            Log.d("[APP]", "Init Reader");
            PlugPDF.init(splash.activity, "YOUR_PLUGPDF_LICENSE_KEY");
            PlugPDF.setUpdateCheckEnabled(false);
            // This is reached only if init did not throw. With an invalid license, the error is
            // only logged and the permission step is never posted.
            splash.runOnUiThread(new PermissionLaunchTask(this));
        } catch (PlugPDFException.InvalidLicense e) {
            Log.e("[APP]", "INVALID LICENSE");
            e.printStackTrace();
        }
    }
}
