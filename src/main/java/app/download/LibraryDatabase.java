package app.download;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.epapyrus.plugpdf.core.annotation.AnnotNote;
import com.epapyrus.plugpdf.core.annotation.BaseAnnot;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's session, settings and local database, and its HTTP layer: every request to the backend goes through here.
 * When the system property {@code kbk.api} is set (e.g. http://127.0.0.1:41234), each request's scheme, host and port
 * are replaced by it (see {@link #redirect(Request)}).
 */
public final class LibraryDatabase extends SQLiteOpenHelper {
    public static LibraryDatabase instance;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final SharedPreferences prefs, preferences;
    public final SharedPreferences.Editor editor, prefsEditor;
    public OkHttpClient httpClient;
    public Picasso picasso;
    public JSONObject settings;
    public boolean initialized;

    public LibraryDatabase(Context context) {
        super(context, "library.db", null, 1);
        this.context = context;
        this.prefs = this.preferences = context.getSharedPreferences("LIBRARY", Context.MODE_PRIVATE);
        this.editor = this.prefsEditor = prefs.edit();
        this.httpClient = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor(this, 0))
                .connectTimeout(120L, TimeUnit.SECONDS).readTimeout(120L, TimeUnit.SECONDS)
                .writeTimeout(120L, TimeUnit.SECONDS).build();
    }

    public static synchronized LibraryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new LibraryDatabase(context.getApplicationContext());
            new NetworkWatcher(instance.context);
            try {
                // Picasso.get() then loads through the app's client too
                Picasso.setSingletonInstance(instance.getPicasso());
            } catch (IllegalStateException alreadySet) {
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE credential (id TEXT PRIMARY KEY, id_user TEXT, username TEXT, nama TEXT, level TEXT, url_foto TEXT)");
        db.execSQL("CREATE TABLE borrow (id_konten TEXT PRIMARY KEY, id_baca TEXT, judul TEXT, file TEXT, tgl_kembali TEXT)");
        // in the order ResponseHandler (sign-up answer) writes its values
        db.execSQL("CREATE TABLE tempReg (id TEXT, fullname TEXT, gender TEXT, email TEXT, phone TEXT, password TEXT, id_card TEXT,"
                + " card_number TEXT, card_type TEXT, occupation TEXT, education TEXT, created TEXT, expired TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Points a request at the backend named by the {@code kbk.api} setting, keeping its path and query. */
    public static Request redirect(Request request) {
        String api = System.getProperty("kbk.api");
        if (api == null) {
            return request;
        }
        HttpUrl base = HttpUrl.get(api);
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return request.newBuilder().url(url).build();
    }

    public final String getUuid() {
        String uuid = prefs.getString("UUID", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            editor.putString("UUID", uuid).commit();
        }
        return uuid;
    }

    public final String getKey() {
        return prefs.getString("KEY", "-");
    }

    public final void setKey(String key) {
        editor.putString("KEY", key).commit();
    }

    public final String getUserId() {
        return prefs.getString("USERID", "-");
    }

    public final String getUsername() {
        return prefs.getString("USERNAME", "-");
    }

    public final void setGoogleSignIn(boolean enabled) {
        editor.putBoolean("GOOGLE_SIGN_IN", enabled).commit();
    }

    public final JSONObject getLogoSettings() throws JSONException {
        JSONObject logos = new JSONObject();
        logos.put("head", prefs.getString("HEAD_LOGO", "-"));
        logos.put("splash", prefs.getString("SPLASH_LOGO", "-"));
        return logos;
    }

    public final void insertCredential(String[] values) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO credential VALUES(?,?,?,?,?,?)", values);
    }

    public final void saveUserSession(HashMap<String, String> session) {
        editor.putString("KEY", session.get("token"));
        editor.putString("USERID", session.get("id_user"));
        editor.putString("USERNAME", session.get("username"));
        editor.putString("USERLEVEL", session.get("level"));
        editor.putString("FULLNAME", session.get("nama"));
        editor.putString("URL_PROFILE", session.get("url_foto"));
        editor.commit();
    }

    public final void logout() {
        editor.remove("KEY").remove("USERID").remove("USERNAME").remove("USERLEVEL").remove("FULLNAME")
                .remove("URL_PROFILE").commit();
        getWritableDatabase().execSQL("DELETE FROM credential");
    }

    public final Picasso getPicasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(context).downloader(new OkHttp3Downloader(httpClient)).build();
        }
        return picasso;
    }

    public final void postAsync(String url, RequestBody body, JsonResponseListener listener, Dialog dialog) {
        Request request = new Request.Builder().url(url.trim()).post(body).build();
        httpClient.newCall(request).enqueue(new DialogCallback(this, dialog, listener, 0));
    }

    public final void post(String url, RequestBody body, JsonResponseListener listener, Dialog dialog) {
        postAsync(url, body, listener, dialog);
    }

    public final void postRequest(String url, RequestBody body, JsonResponseListener listener, Dialog dialog) {
        postAsync(url, body, listener, dialog);
    }

    public final void fetchGet(String url, JsonResponseListener listener, Dialog dialog) {
        DialogCallback callback = new DialogCallback(this, dialog, listener, 1);
        HttpUrl parsed = HttpUrl.parse(url.trim());
        if (parsed == null) { // a text that is no web link (a scanned QR code) fails as a request does
            callback.onFailure(null, new IOException("Not a web link: " + url));
            return;
        }
        httpClient.newCall(new Request.Builder().url(parsed).build()).enqueue(callback);
    }

    public final void reportBookReturnError(FormBody body, JsonResponseListener listener) {
        Request request = new Request.Builder().url("https://ebooks.example/api/wl/bookReturn").post(body).build();
        httpClient.newCall(request).enqueue(new DialogCallback(this, null, listener, 2));
    }

    /** Copies each object of the array into a row of strings; numbers and nested values are kept as their JSON text. */
    public static void jsonArrayToMaps(ArrayList<HashMap<String, String>> list, JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            HashMap<String, String> row = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                row.put(key, object.isNull(key) ? "" : String.valueOf(object.get(key)));
            }
            list.add(row);
        }
    }

    /** The annotation as Reader.restoreAnnot reads it back: type, rectf[], title, content, point, gestures. */
    public static JSONObject annotToJson(BaseAnnot annot) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", annot.getType());
        JSONArray rects = new JSONArray();
        for (RectF rect : annot.getRects()) {
            rects.put(new JSONObject().put("left", rect.left).put("top", rect.top).put("right", rect.right).put("bottom", rect.bottom));
        }
        json.put("rectf", rects);
        if (annot instanceof AnnotNote) {
            AnnotNote note = (AnnotNote) annot;
            json.put("title", note.getTitle());
            json.put("content", note.getContents());
            json.put("point", new JSONObject().put("x", note.getPos().x).put("y", note.getPos().y));
        }
        JSONArray gestures = new JSONArray();
        for (ArrayList<PointF> gesture : annot.getGestures()) {
            JSONArray points = new JSONArray();
            for (PointF point : gesture) {
                points.put(new JSONObject().put("x", point.x).put("y", point.y));
            }
            gestures.put(points);
        }
        json.put("gestures", gestures);
        return json;
    }

    /** A password as it is kept on the device: "salt:hash", PBKDF2 over a random salt (hex). */
    public static String passwordHash(String text) {
        try {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            PBEKeySpec spec = new PBEKeySpec(text.toCharArray(), salt, 100000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return String.format("%032x:%064x", new BigInteger(1, salt), new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public final File createImageFile() throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
    }

    public final File saveBitmapJpeg(Bitmap bitmap, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    public static Bitmap scaleTo640(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        float scale = 640f / Math.max(width, height);
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }
}
