package support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.download.JsonResponseListener;
import app.download.LibraryDatabase;
import backend.Backend;
import okhttp3.FormBody;

/** The app's surroundings under Robolectric: the backend replacement, Firebase, no Play Store, and a signed-in user. */
public final class App {
    public static Backend backend;

    /** Starts the app's surroundings on a backend freshly seeded from its data file (no state of earlier tests). */
    public static Application start() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        backend = Backend.start();
        System.setProperty("kbk.api", backend.url());
        Application app = RuntimeEnvironment.getApplication();
        LibraryDatabase.instance = null;
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        shadowOf(app).declareActionUnbindable("com.google.android.play.core.install.BIND_UPDATE_SERVICE");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
        return app;
    }

    /** Runs the start's version check against the backend and keeps the settings it gives, as Splash does. */
    public static void versionChecked() throws Exception {
        JSONObject answer = request("https://books.example/api/wl/checkAppVersion",
                new FormBody.Builder().add("os", "ANDROID").add("kode", "YOUR_APP_CODE").add("versi", "80").build());
        LibraryDatabase.getInstance(RuntimeEnvironment.getApplication()).editor.putString("TYPE", answer.getString("id_tipe")).commit();
    }

    /** The text of the snackbar the activity shows, or null when none is shown. */
    public static String snackbar(android.app.Activity activity) {
        android.widget.TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    public static JSONObject request(String url, FormBody body) {
        JSONObject[] answer = new JSONObject[1];
        JsonResponseListener listener = new JsonResponseListener() {
            @Override
            public void onAuthError(JSONObject response) {
                answer[0] = response;
            }

            @Override
            public void onResponse(JSONObject response) {
                answer[0] = response;
            }
        };
        LibraryDatabase.getInstance(RuntimeEnvironment.getApplication()).postAsync(url, body, listener, null);
        Await.until(() -> answer[0] != null);
        return answer[0];
    }

    /** Signs a seeded user in through the backend and keeps the session as the app does. */
    public static JSONObject signIn(String username, String password) throws Exception {
        LibraryDatabase db = LibraryDatabase.getInstance(RuntimeEnvironment.getApplication());
        JSONObject data = request("https://books.example/api/wl/executeLogin",
                new FormBody.Builder().add("username", username).add("password", password).build()).getJSONObject("data");
        HashMap<String, String> session = new HashMap<>();
        for (String key : new String[]{"nama", "token", "id_user", "username", "level", "url_foto"}) {
            session.put(key, data.getString(key));
        }
        db.saveUserSession(session);
        return data;
    }
}
