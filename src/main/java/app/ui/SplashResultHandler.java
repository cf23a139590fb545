package app.ui;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import id.weldelin.kbk3440316.main.Splash;
import app.download.JsonResponseListener;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Splash's twin of PermissionResultHandler: the result of the permission request (then the version check or the
 * settings dialog), and the answer of checkLoginCredentials (then the splash timer).
 */
public final class SplashResultHandler implements ActivityResultCallback<Map<String, Boolean>>, JsonResponseListener {
    public final Splash splash;

    public SplashResultHandler(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        ArrayList<String> askAgain = new ArrayList<>();
        int denied = 0;
        for (String permission : result.keySet()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && permission.startsWith("android.permission.READ_MEDIA_")) {
                continue;
            }
            if (splash.shouldShowRequestPermissionRationale(permission)) {
                askAgain.add(permission);
            } else if (ContextCompat.checkSelfPermission(splash.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied++;
            }
        }
        if (askAgain.size() > 0) {
            splash.updateLauncher.launch(askAgain.toArray(new String[0]));
        } else if (denied > 0) {
            splash.showPermissionDialog();
        } else {
            Splash.checkAppVersion(splash);
        }
    }

    @Override
    public final void onAuthError(JSONObject response) {
        splash.navigated = false;
        splash.splashTimer.start();
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response.getInt("code") == 200) {
                JSONObject data = response.getJSONObject("data");
                SharedPreferences.Editor editor = splash.apiClient.editor;
                editor.putString("URL_PROFILE", data.getString("url_foto"));
                editor.putBoolean("IS_PROFILE_COMPLETE", !data.getString("profile_complete").equals("0"));
                editor.apply();
                splash.apiClient.setKey(data.getString("token"));
                splash.navigated = true;
            } else {
                splash.navigated = false;
            }
            splash.splashTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
            splash.navigated = false; // an answer it could not read: on to the login
            splash.splashTimer.start();
        }
    }
}
