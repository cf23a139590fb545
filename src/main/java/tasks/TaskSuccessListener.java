package tasks;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import id.weldelin.kbk3440316.main.Splash;

/** In-app update check of Splash: starts an immediate update when one is offered, otherwise goes on with the start. */
public final class TaskSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final int kind;
    public final Splash splash;
    public final AppUpdateManager updateManager;

    public TaskSuccessListener(int kind, Splash splash, AppUpdateManager updateManager) {
        this.kind = kind;
        this.splash = splash;
        this.updateManager = updateManager;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, splash, 300);
                return;
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
        splash.updateLauncher.launch(splash.requiredPermissions);
    }
}
