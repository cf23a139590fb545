package id.weldelin.kbk3440316.utilities;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.FormBody;
import okhttp3.Request;

import app.download.LibraryDatabase;
import app.ui.ResponseHandler;
import app.ui.TaskCallback;

/** Downloads one borrowed book for offline reading: read token (ui.ResponseHandler 23), stream (TaskCallback), file. */
public final class KBADownloader {
    public final LibraryDatabase api;
    public final File file;

    public KBADownloader(Context context, File file) {
        this.api = LibraryDatabase.getInstance(context);
        this.file = file;
    }

    public final void download(String contentId) {
        FormBody body = new FormBody.Builder().add("id_konten", contentId).build();
        api.postAsync("https://books.example/api/wl/requestReadToken", body, new ResponseHandler(23, this), null);
    }

    public static void startStream(KBADownloader downloader, String url) {
        downloader.api.httpClient.newCall(new Request.Builder().url(url).build()).enqueue(new TaskCallback(21, downloader));
    }

    public static void handleDownload(KBADownloader downloader, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(downloader.file)) {
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            downloader.file.delete(); // no partial book is left for offline reading
        }
    }
}
