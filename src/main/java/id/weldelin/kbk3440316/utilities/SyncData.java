package id.weldelin.kbk3440316.utilities;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import okhttp3.FormBody;

import app.download.LibraryDatabase;
import app.ui.ResponseHandler;

/** Tells the server which books were read offline; the answer clears the local borrow table (ui.ResponseHandler 24). */
public final class SyncData {
    public final SQLiteOpenHelper dbHelper;
    public final LibraryDatabase api;

    public SyncData(Context context) {
        api = LibraryDatabase.getInstance(context);
        dbHelper = api;
    }

    public final void sync(String contentIds) {
        FormBody body = new FormBody.Builder().add("id_konten", contentIds).build();
        api.postAsync("https://books.example/api/wl/syncPinjam", body, new ResponseHandler(24, this), null);
    }
}
