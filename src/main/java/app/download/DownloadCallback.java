package app.download;

import app.ui.ResponseHandler;

import checks.Preconditions;

import id.weldelin.kbk3440316.utilities.BatchDownloader;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.internal.connection.i_2;
import okhttp3.j0_2;
import okhttp3.l_2;
import okhttp3.o0_2;
import okhttp3.r0_2;

import org.json.JSONObject;

import streaming.RealSink;
import streaming.Streams;

import streamutil.StreamUtils;

public final class DownloadCallback implements l_2, JsonResponseListener {
    public final BatchDownloader downloader;
    public final File file;

    public DownloadCallback(BatchDownloader batchDownloader, File file) {
        this.downloader = batchDownloader;
        this.file = file;
    }

    @Override // okhttp3.l_2
    public final void c(IOException exception) {
    }

    @Override // app.download.JsonResponseListener
    public final void onLogout(JSONObject response) {
    }

    @Override // app.download.JsonResponseListener
    public final void onResponse(JSONObject response) {
        try {
            if (response.getInt("code") == 200) {
                String string = response.getJSONObject("data").getString("stream");
                j0_2 builder = new j0_2();
                builder.f(string);
                this.downloader.api.client.a(builder.b()).e(new ResponseHandler(22, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // okhttp3.l_2
    public final void g(i_2 call, o0_2 response) {
        if (response.F()) {
            r0_2 body = response.i;
            if (body != null) {
                try {
                    File file = this.file;
                    Logger logger = Streams.logger;
                    Preconditions.requireNonNull("<this>", file);
                    RealSink sink = StreamUtils.bufferSink(StreamUtils.fileSink(file));
                    sink.writeAll(body.G());
                    sink.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
