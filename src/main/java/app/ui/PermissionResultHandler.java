/*
 * Drives part of the splash screen's startup. As a permission-request callback, it decides whether
 * to request permissions again, show the permission dialog, or go on to the app version check. As
 * a JSON listener, it stores the profile answer and starts splashTimer. Every path through
 * onResponse and onAuthError sets SplashEx.navigated before starting the timer, and the flag is
 * true only after a readable answer with code 200.
 */
package app.ui;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;

import androidx.core.content.ContextCompat;
import id.weldelin.kbk3440316.main.SplashEx;
import app.download.JsonResponseListener;
import app.download.LibraryDatabase;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public final class PermissionResultHandler implements ActivityResultCallback, JsonResponseListener {
    public final SplashEx splash;

    public PermissionResultHandler(SplashEx splash) {
        this.splash = splash;
    }

    @Override
    public final void onAuthError(JSONObject jSONObject) {
        this.splash.navigated = false;
        this.splash.splashTimer.start();
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        // The map's values are only used for their count. Each index is matched to
        // requiredPermissions by position, so the result must not have more entries than that
        // array.
        ArrayList results = new ArrayList(map.values());
        ArrayList arrayList = new ArrayList();
        int i = 0;
        int i2 = 0;
        for (int i3 = i2; i3 < results.size(); i3++) {
            SplashEx splashEx = this.splash;
            // A permission that can still show a rationale is collected to be requested again,
            // while one that cannot and is not granted is only counted. For example, with one of
            // each, the first is requested again and i2 ends at 1.
            if (splashEx.shouldShowRequestPermissionRationale(splashEx.requiredPermissions[i3])) {
                arrayList.add(splashEx.requiredPermissions[i3]);
            } else if (ContextCompat.checkSelfPermission(splashEx.activity, splashEx.requiredPermissions[i3]) != PackageManager.PERMISSION_GRANTED) {
                i2++;
            }
        }
        // Requesting again takes priority over the dialog. With nothing to request again and
        // nothing refused, the version check runs next.
        if (arrayList.size() > 0) {
            String[] permissions = new String[arrayList.size()];
            while (i < permissions.length) {
                permissions[i] = (String) arrayList.get(i);
                i++;
            }
            if (permissions.length > 0) {
                this.splash.updateLauncher.launch(permissions);
            } else {
                this.splash.showPermissionDialog();
            }
        } else if (i2 > 0) {
            this.splash.showPermissionDialog();
        } else {
            SplashEx.checkAppVersion(this.splash);
        }
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        try {
            if (jSONObject.getInt("code") == 200) {
                jSONObject = jSONObject.getJSONObject("data");
                LibraryDatabase libraryDatabase = this.splash.apiClient;
                String string = jSONObject.getString("url_foto");
                SharedPreferences.Editor editor = libraryDatabase.prefsEditor;
                editor.putString("URL_PROFILE", string);
                editor.apply();
                String string2 = jSONObject.getString("token");
                // Any value other than "0" counts as a complete profile.
                if (jSONObject.getString("profile_complete").equals("0")) {
                    SharedPreferences.Editor editor2 = this.splash.apiClient.prefsEditor;
                    editor2.putBoolean("IS_PROFILE_COMPLETE", false);
                    editor2.apply();
                } else {
                    SharedPreferences.Editor editor3 = this.splash.apiClient.prefsEditor;
                    editor3.putBoolean("IS_PROFILE_COMPLETE", true);
                    editor3.apply();
                }
                // The new token is stored as the key before navigated is set to true.
                this.splash.apiClient.setKey(string2);
                this.splash.navigated = true;
            } else {
                // A code other than 200 clears the flag, but the timer still starts below.
                this.splash.navigated = false;
            }
            this.splash.splashTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
            this.splash.navigated = false; // an answer it could not read: on to the login
            this.splash.splashTimer.start();
        }
    }
}
