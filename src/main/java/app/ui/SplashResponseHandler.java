/*
 * Handles two kinds of JSON reply for the Splash screen, chosen by the action set at construction.
 * Action 0 reads a login reply, passes the user data to insertCredential and saveUserSession, sets
 * activity.navigated to show whether it succeeded, then starts splashTimer. Any other action reads
 * the app configuration, writes settings through apiClient.editor and loads the logo. It then
 * picks the next step: checkLogin, the timer, a URI from the launch extras, or an auto-login
 * request answered by a new action 0 handler. If the configuration reply cannot be read, it falls
 * back to checkLogin or the timer depending on the stored key.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Splash;

import java.util.HashMap;

import org.json.JSONObject;

import app.download.JsonResponseListener;
import callbacks.ApiCallback;

/**
 * Response callbacks for Splash, selected by action.
 */
public final class SplashResponseHandler implements JsonResponseListener {

    public final int action;
    public final Splash activity;

    public SplashResponseHandler(Splash activity, int action) {

        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onAuthError(JSONObject response) {
        // Only action 0 reacts: an auth error on the login reply still starts the timer, with
        // navigated left as it was; for other actions auth errors do nothing.
        switch (action) {
            case 0:

                activity.splashTimer.start();

                break;
            default:
                break;
        }
    }

    @Override
    public final void onResponse(JSONObject response) {
        switch (action) {
            case 0:

                try {

                    int responseData = response.getInt("code");

                    if (responseData == 200) {

                        JSONObject contentData = response.getJSONObject("data");

                        // Each key here is read with getString, so any missing one throws and the
                        // catch sets navigated to false; the tgl_berakhir value is not kept, but
                        // its absence still ends in the catch.
                        String idUser = contentData.getString("id_user");
                        String username = contentData.getString("username");
                        String name = contentData.getString("nama");
                        String level = contentData.getString("level");
                        contentData.getString("tgl_berakhir");
                        String photo = contentData.getString("url_foto");
                        String access_token = contentData.getString("token");

                        // Array order is a leading "1", then id, username, name, level and photo
                        // URL; the token is not in it and goes only into the session map below.
                        activity.apiClient.insertCredential(new String[]{"1", idUser, username, name, level, photo});

                        HashMap<String, String> payload = new HashMap<String, String>();
                        payload.put("nama", name);
                        payload.put("token", access_token);
                        payload.put("id_user", idUser);
                        payload.put("username", username);
                        payload.put("level", level);
                        payload.put("url_foto", photo);
                        activity.apiClient.saveUserSession(payload);

                        activity.navigated = true;

                    } else {

                        activity.navigated = false;

                    }

                    // The timer starts on every path, after navigated has been set, whether the
                    // login succeeded, failed or threw.
                    activity.splashTimer.start();

                } catch (Exception e) {

                    e.printStackTrace();
                    activity.navigated = false; // an answer it could not read: on to the login
                    activity.splashTimer.start();

                }

                break;
            default:

                try {
                    int code = response.getInt("code");
                    if (code == 200) {

                        // A missing google_signin counts as off, and only the value 1 turns it on,
                        // so 0 and 2 both give false.
                        if (response.has("google_signin")) {
                            int googleSignin = response.getInt("google_signin");
                            activity.apiClient.setGoogleSignIn(googleSignin == 1);
                        } else {
                            activity.apiClient.setGoogleSignIn(false);
                        }

                        if (response.has("url_privacy_policy")) {
                            String privacyPolicyURL = response.getString("url_privacy_policy");
                            SharedPreferences.Editor editor = activity.apiClient.editor;
                            editor.putString("PRIVACY_POLICY", privacyPolicyURL);
                            editor.apply();
                            editor.commit();
                        }

                        if (response.has("url_sso")) {
                            String urlSSO = response.getString("url_sso");
                            SharedPreferences.Editor editor = activity.apiClient.editor;
                            // Any value other than the string "0" marks SSO as available; the URL
                            // itself is not stored.
                            editor.putBoolean("SSO_AVAILABLE", !urlSSO.equals("0"));
                            editor.apply();
                            editor.commit();
                        }

                        // This key and the ones after it, up to url_logo, are read without has(),
                        // so a missing one throws. The settings applied before it stay written,
                        // and the catch then decides where to go.
                        String maxDay = response.getString("max_hari");
                        SharedPreferences.Editor maxDayEditor = activity.apiClient.editor;
                        maxDayEditor.putString("MAXDAY", maxDay);
                        maxDayEditor.apply();

                        String maxContent = response.getString("max_konten");
                        SharedPreferences.Editor maxContentEditor = activity.apiClient.editor;
                        maxContentEditor.putString("MAXCONTENT", maxContent);
                        maxContentEditor.apply();

                        String occupations = response.getString("daftar_pekerjaan");
                        SharedPreferences.Editor occupationsEditor = activity.apiClient.editor;
                        occupationsEditor.putString("OCCUPATIONS", occupations);
                        occupationsEditor.apply();

                        String identities = response.getString("daftar_identitas");
                        SharedPreferences.Editor identitiesEditor = activity.apiClient.editor;
                        identitiesEditor.putString("IDENTITIES", identities);
                        identitiesEditor.apply();

                        int featureDonate = response.getInt("fitur_donasi");
                        // A fitur_donasi of 1 sets apiClient.initialized to true and any other
                        // number sets it to false; it is kept in that field, not written to the
                        // editor.
                        activity.apiClient.initialized = featureDonate == 1;

                        String type = response.getString("id_tipe");
                        SharedPreferences.Editor typeEditor = activity.apiClient.editor;
                        typeEditor.putString("TYPE", type);
                        typeEditor.apply();

                        String splashUrl = response.getString("url_logo_login");
                        String logoUrl = response.getString("url_logo");
                        SharedPreferences.Editor logoEditor = activity.apiClient.editor;
                        logoEditor.putString("SPLASH_LOGO", splashUrl);
                        logoEditor.putString("HEAD_LOGO", logoUrl);
                        logoEditor.apply();
                        logoEditor.commit();

                        // Keeps the text after the last slash: "a/b/logo.png" gives "logo.png",
                        // and with no slash lastIndexOf returns -1, so the whole string is kept.
                        String pathSegment = splashUrl.substring(splashUrl.lastIndexOf("/") + 1);

                        // Picasso fits and centre-crops the image into logoImage, shows the
                        // launcher icon on failure, and reports to an ApiCallback built with this
                        // handler and the file name.
                        activity.apiClient.getPicasso().load(response.getString("url_logo_login"))
                                .fit().centerCrop().error(R.mipmap.ic_launcher).into(activity.logoImage, new ApiCallback(this, pathSegment, 23));

                        // Navigation begins only after the settings above are stored. Without a
                        // deep link, any launch extras take priority over the stored key.
                        if (!activity.hasDeepLink) {

                            if (activity.getIntent().getExtras() == null) {

                                String key = activity.apiClient.getKey();
                                // A key other than "-" goes to checkLogin, and "-" sends the
                                // splash to the timer instead.
                                if (!key.equals("-")) {

                                    activity.checkLogin();

                                } else {

                                    activity.splashTimer.start();

                                }

                            } else {

                                // Any extras at all lead here, and the "android_uri" extra is
                                // opened with ACTION_VIEW before the splash finishes.
                                String urlString = activity.getIntent().getExtras().getString("android_uri");
                                android.net.Uri url = android.net.Uri.parse(urlString);
                                Intent goToWeldelin = new Intent(Intent.ACTION_VIEW, url);
                                activity.startActivity(goToWeldelin);
                                activity.finish();

                            }

                        } else {

                            // The reply to this request goes to a new handler with action 0, which
                            // starts the timer once it has read that reply.
                            String autoLoginURL = "https://library.example/api/wl/autoLogin/" + activity.loginToken;
                            activity.apiClient.fetchGet(autoLoginURL, new SplashResponseHandler(activity, 0), null);

                        }

                    } else if (code == 300) {

                        // Code 300 shows the message and calls initPreferences. Codes 400 and 401
                        // only show a toast, and any other code leaves the screen as it is with no
                        // timer started.
                        Toast.makeText(activity.activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
                        Splash.initPreferences(activity);

                    } else if (code == 400) {

                        Toast.makeText(activity.activity, response.getString("msg"), Toast.LENGTH_SHORT).show();

                    } else if (code == 401) {

                        Toast.makeText(activity.activity, activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {

                    // Uses the same key rule as the normal path, so a configuration reply that
                    // cannot be read still ends in checkLogin or the timer.
                    String key = activity.apiClient.getKey();
                    if (!key.equals("-")) {

                        activity.checkLogin();

                    } else {

                        activity.splashTimer.start();

                    }

                    e.printStackTrace();

                }

                break;
        }
    }
}
