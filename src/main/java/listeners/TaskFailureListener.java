package listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import id.weldelin.kbk3440316.main.Splash;

/** The in-app update check of Splash failed (no Play Store, no network): go on with the start. */
public final class TaskFailureListener implements OnFailureListener {
    public final int kind;
    public final Splash splash;

    public TaskFailureListener(int kind, Splash splash) {
        this.kind = kind;
        this.splash = splash;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.d("[APP]", "UPDATE CHECK FAILED : " + e.getMessage());
        splash.updateLauncher.launch(splash.requiredPermissions);
    }
}
