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
        freshSnackbars();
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
        LibraryDatabase db = LibraryDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.editor.putString("TYPE", answer.getString("id_tipe")).commit();
        db.initialized = answer.getInt("fitur_donasi") == 1;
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

    /** Main as a signed-in user reaches it: the start's settings, the user's session, then the screen set up. */
    public static id.weldelin.kbk3440316.main.Main signedInMain(String username, String password) throws Exception {
        return signedInMainController(username, password).get();
    }

    /** The same, with the controller that turns the screen (recreate). */
    public static org.robolectric.android.controller.ActivityController<id.weldelin.kbk3440316.main.Main>
            signedInMainController(String username, String password) throws Exception {
        start();
        versionChecked();
        signIn(username, password);
        return org.robolectric.Robolectric.buildActivity(id.weldelin.kbk3440316.main.Main.class).setup();
    }

    /**
     * Lets a Snackbar show: Material keeps the one an earlier test showed as the current one (its timeout went with that
     * test's looper queue) and would queue every new one behind it.
     */
    public static void freshSnackbars() throws Exception {
        java.lang.reflect.Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    public static android.widget.TextView shown(android.view.View root, String text) {
        if (root == null || root.getVisibility() != android.view.View.VISIBLE) return null;
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) {
            return (android.widget.TextView) root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.widget.TextView found = shown(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
