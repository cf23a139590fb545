package id.weldelin.kbk3440316.utilities;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.FormBody;

import app.download.DownloadCallback;
import app.download.LibraryDatabase;

/** Downloads the files of several borrowed books for offline reading: a read token, then the stream, per book. */
public final class BatchDownloader {
    public final LibraryDatabase api;

    public BatchDownloader(Context context) {
        api = LibraryDatabase.getInstance(context);
    }

    public final void download(String contentId, File file) {
        FormBody body = new FormBody.Builder().add("id_konten", contentId).build();
        api.postAsync("https://books.example/api/wl/requestReadToken", body, new DownloadCallback(this, file), null);
    }

    public static void writeBytes(BatchDownloader downloader, byte[] bytes, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete(); // no partial book is left for offline reading
        }
    }
}
