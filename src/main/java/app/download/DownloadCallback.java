/*
 * Downloads a book file in two steps: a JSON API reply supplies a stream URL, and the bytes
 * fetched from that URL are written to the given file. onResponse(JSONObject) starts the second
 * request on the downloader's shared OkHttp client, wrapped in a ResponseHandler that holds this
 * object, and onResponse(Call, Response) copies the returned body to disk.
 */
package app.download;

import app.ui.ResponseHandler;


import id.weldelin.kbk3440316.utilities.BatchDownloader;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import okio.BufferedSink;

import okio.Okio;

public final class DownloadCallback implements Callback, JsonResponseListener {
    public final BatchDownloader downloader;
    public final File file;

    public DownloadCallback(BatchDownloader batchDownloader, File file) {
        this.downloader = batchDownloader;
        this.file = file;
    }

    @Override // okhttp3.l_2
    public final void onFailure(Call call, IOException exception) {
    }

    @Override // app.download.JsonResponseListener
    public final void onAuthError(JSONObject response) {
    }

    @Override // app.download.JsonResponseListener
    public final void onResponse(JSONObject response) {
        try {
            // Only a reply whose code is 200 starts a download; any other code, or a missing data
            // or stream key (a JSONException caught below), ends here with nothing written.
            if (response.getInt("code") == 200) {
                String string = response.getJSONObject("data").getString("stream");
                Request.Builder builder = new Request.Builder();
                builder.url(string);
                this.downloader.api.httpClient.newCall(builder.build()).enqueue(new ResponseHandler(22, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // okhttp3.l_2
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    File file = this.file;
                    // writeAll drains the whole body source into the file, and the explicit close
                    // flushes the buffered bytes before the try-with-resources close runs.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(body.source());
                    sink.close();
                    }
                } catch (Exception ignored) {
                    this.file.delete(); // no partial book is left for offline reading
                }
            }
        }
        // Runs for unsuccessful responses and null bodies as well as after a write, so the
        // response is released on each of these paths.
        response.close();
    }
}
