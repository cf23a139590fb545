/*
 * Wraps an OkHttp response body so its bytes are read through a ProgressSource that reports to the
 * given ApiCallback, while type and length come straight from the wrapped body.
 */
package app.download;

import callbacks.ApiCallback;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    public final ResponseBody body;
    public final ApiCallback listener;
    public BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ApiCallback apiCallback) {
        this.body = body;
        this.listener = apiCallback;
    }

    @Override // okhttp3.r0_2
    public final MediaType contentType() {
        return this.body.contentType();
    }

    @Override // okhttp3.r0_2
    public final BufferedSource source() {
        // Built once and cached, so repeated source() calls share one ProgressSource and its
        // running byte count.
        if (this.source == null) {
            ProgressSource progressSource = new ProgressSource(this, this.body.source());
            this.source = Okio.buffer(progressSource);
        }
        return this.source;
    }

    @Override // okhttp3.r0_2
    public final long contentLength() {
        return this.body.contentLength();
    }
}
