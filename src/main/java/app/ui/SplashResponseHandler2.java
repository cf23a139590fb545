/*
 * Handles two splash screen answers, chosen by mode. Mode 0 takes a login answer, stores the
 * credentials and session through apiClient, and sets SplashEx.navigated before starting
 * splashTimer. Any other mode takes the app settings answer: it saves switches, limits, lists and
 * logo URLs to shared preferences and loads the login logo into logoImage. It then routes on: a
 * deep link starts autoLogin, intent extras open their android_uri, a key other than "-" checks
 * the saved login, and otherwise the timer simply starts. On an authentication error, only mode 0
 * acts, by starting the timer.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import callbacks.ApiCallback;
import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.SplashEx;
import app.download.JsonResponseListener;
import app.download.LibraryDatabase;

import java.util.HashMap;

import org.json.JSONObject;

public final class SplashResponseHandler2 implements JsonResponseListener {
    public final int mode;
    public final SplashEx splash;

    public SplashResponseHandler2(SplashEx splash, int i) {
        this.mode = i;
        this.splash = splash;
    }

    @Override
    public final void onAuthError(JSONObject jSONObject) {
        switch (this.mode) {
            case 0:
                // An authentication error starts the timer like a failed login, but leaves
                // navigated unchanged.
                this.splash.splashTimer.start();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        String string;
        int i = this.mode;
        SplashEx splashEx = this.splash;
        switch (i) {
            case 0:
                Log.d("[APP]", jSONObject.toString());
                try {
                    if (jSONObject.getInt("code") == 200) {
                        jSONObject = jSONObject.getJSONObject("data");
                        String string2 = jSONObject.getString("id_user");
                        String string3 = jSONObject.getString("username");
                        String string4 = jSONObject.getString("nama");
                        String string5 = jSONObject.getString("level");
                        jSONObject.getString("tgl_berakhir");
                        string = jSONObject.getString("url_foto");
                        String string6 = jSONObject.getString("token");
                        // insertCredential gets the fields by position: "1", then id_user,
                        // username, nama, level and url_foto.
                        String[] credentials = new String[]{"1", string2, string3, string4, string5, string};
                        splashEx.apiClient.insertCredential(credentials);
                        HashMap hashMap = new HashMap();
                        hashMap.put("nama", string4);
                        hashMap.put("token", string6);
                        hashMap.put("id_user", string2);
                        hashMap.put("username", string3);
                        hashMap.put("level", string5);
                        hashMap.put("url_foto", string);
                        // Unlike the credential row, the session map also carries the token.
                        splashEx.apiClient.saveUserSession(hashMap);
                        splashEx.navigated = true;
                    } else {
                        splashEx.navigated = false;
                    }
                    // Every path sets navigated before the timer starts, and it is true only for
                    // code 200.
                    splashEx.splashTimer.start();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    splashEx.navigated = false; // an answer it could not read: on to the login
                    splashEx.splashTimer.start();
                    return;
                }
            default:
                try {
                    i = jSONObject.getInt("code");
                    if (i == 200) {
                        // A missing google_signin key turns Google sign-in off instead of failing.
                        if (jSONObject.has("google_signin")) {
                            splashEx.apiClient.setGoogleSignIn(jSONObject.getInt("google_signin") == 1);
                        } else {
                            splashEx.apiClient.setGoogleSignIn(false);
                        }
                        if (jSONObject.has("url_privacy_policy")) {
                            LibraryDatabase libraryDatabase = splashEx.apiClient;
                            string = jSONObject.getString("url_privacy_policy");
                            SharedPreferences.Editor editor = libraryDatabase.prefsEditor;
                            editor.putString("PRIVACY_POLICY", string);
                            editor.apply();
                            editor.commit();
                        }
                        if (jSONObject.has("url_sso")) {
                            // Any url_sso other than the exact string "0" marks SSO as available.
                            // For example, "0" gives false, while "1" or a URL gives true.
                            boolean z = true ^ jSONObject.getString("url_sso").equals("0");
                            SharedPreferences.Editor editor2 = splashEx.apiClient.prefsEditor;
                            editor2.putBoolean("SSO_AVAILABLE", z);
                            editor2.apply();
                            editor2.commit();
                        }
                        LibraryDatabase libraryDatabase2 = splashEx.apiClient;
                        // Unlike the keys checked with has() above, max_hari and the keys after it
                        // are required. A missing one throws, skips the rest including routing,
                        // and the catch falls back to the login check or the timer.
                        string = jSONObject.getString("max_hari");
                        SharedPreferences.Editor editor3 = libraryDatabase2.prefsEditor;
                        editor3.putString("MAXDAY", string);
                        editor3.apply();
                        libraryDatabase2 = splashEx.apiClient;
                        string = jSONObject.getString("max_konten");
                        editor3 = libraryDatabase2.prefsEditor;
                        editor3.putString("MAXCONTENT", string);
                        editor3.apply();
                        libraryDatabase2 = splashEx.apiClient;
                        string = jSONObject.getString("daftar_pekerjaan");
                        editor3 = libraryDatabase2.prefsEditor;
                        editor3.putString("OCCUPATIONS", string);
                        editor3.apply();
                        libraryDatabase2 = splashEx.apiClient;
                        string = jSONObject.getString("daftar_identitas");
                        editor3 = libraryDatabase2.prefsEditor;
                        editor3.putString("IDENTITIES", string);
                        editor3.apply();
                        LibraryDatabase libraryDatabase3 = splashEx.apiClient;
                        // The fitur_donasi switch is kept only in memory on apiClient.initialized,
                        // not in preferences.
                        libraryDatabase3.initialized = jSONObject.getInt("fitur_donasi") == 1;
                        LibraryDatabase libraryDatabase4 = splashEx.apiClient;
                        String string7 = jSONObject.getString("id_tipe");
                        SharedPreferences.Editor editor4 = libraryDatabase4.prefsEditor;
                        editor4.putString("TYPE", string7);
                        editor4.apply();
                        LibraryDatabase libraryDatabase5 = splashEx.apiClient;
                        String string8 = jSONObject.getString("url_logo_login");
                        String string9 = jSONObject.getString("url_logo");
                        SharedPreferences.Editor editor5 = libraryDatabase5.prefsEditor;
                        editor5.putString("SPLASH_LOGO", string8);
                        editor5.putString("HEAD_LOGO", string9);
                        editor5.apply();
                        editor5.commit();
                        String string10 = jSONObject.getString("url_logo_login");
                        // The file name is the text after the last slash, so ".../img/logo.png"
                        // gives "logo.png". With no slash, lastIndexOf returns -1 and the whole
                        // string is kept.
                        String substring = string10.substring(string10.lastIndexOf("/") + 1);
                        splashEx.apiClient.getPicasso().load(jSONObject.getString("url_logo_login"))
                                .fit().centerCrop().error(R.mipmap.ic_launcher).into(splashEx.logoImage, new ApiCallback(this, substring, 24));
                        // Routing order: a deep link wins, then any intent extras, then a stored
                        // key other than "-".
                        if (splashEx.hasDeepLink) {
                            SplashEx.autoLogin(splashEx);
                            return;
                        }
                        if (splashEx.getIntent().getExtras() == null) {
                            if (!splashEx.apiClient.getKey().equals("-")) {
                                SplashEx.checkLoginCredentials(splashEx);
                            } else {
                                splashEx.splashTimer.start();
                            }
                        } else {
                            // Any extras lead here. The URI from android_uri goes out in a VIEW
                            // intent, and the splash finishes.
                            Uri parse = Uri.parse(splashEx.getIntent().getExtras().getString("android_uri"));
                            splashEx.startActivity(new Intent("android.intent.action.VIEW", parse));
                            splashEx.finish();
                        }
                    } else if (i == 400) {
                        Toast.makeText(splashEx.activity, jSONObject.getString("msg"), 0).show();
                    }
                } catch (Exception e) {
                    // An answer that cannot be read still lets startup continue: a key other than
                    // "-" checks the saved login, and otherwise the timer starts.
                    if (!splashEx.apiClient.getKey().equals("-")) {
                        SplashEx.checkLoginCredentials(splashEx);
                    } else {
                        splashEx.splashTimer.start();
                    }
                    e.printStackTrace();
                }
                return;
        }
    }
}
