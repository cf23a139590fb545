package id.weldelin.kbk3440316.utilities;

import android.content.Context;

import java.io.File;

import okhttp3.Request;

import app.download.LibraryDatabase;
import app.ui.TaskCallback;

/** Saves a book cover to a file for the offline bookshelf (written by TaskCallback 20). */
public final class CoverDownloader {
    public final LibraryDatabase api;
    public final File coverFile;

    public CoverDownloader(Context context, File coverFile) {
        this.api = LibraryDatabase.getInstance(context);
        this.coverFile = coverFile;
    }

    public final void download(String url) {
        api.httpClient.newCall(new Request.Builder().url(url).build()).enqueue(new TaskCallback(20, this));
    }
}
