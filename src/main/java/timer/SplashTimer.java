package timer;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import id.weldelin.kbk3440316.main.Login;
import id.weldelin.kbk3440316.main.Main;
import id.weldelin.kbk3440316.main.Splash;
import id.weldelin.kbk3440316.main.SplashEx;

/**
 * Start-up delay of the splash screens. Kind 2: Splash, kind 3: SplashEx.
 * When it runs out, opens Main if the start-up signed the user in ({@code navigated}), otherwise Login.
 */
public final class SplashTimer extends CountDownTimer {
    public final Activity activity;
    public final int kind;

    public SplashTimer(Activity activity, long millis, int kind) {
        super(millis, millis);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        boolean navigated = kind == 2 ? ((Splash) activity).navigated : ((SplashEx) activity).navigated;
        Intent intent = new Intent(activity, navigated ? Main.class : Login.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
