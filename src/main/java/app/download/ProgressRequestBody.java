package app.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** Wraps a request body and reports the bytes written to the listener on the main thread. */
public final class ProgressRequestBody extends RequestBody {
    public final RequestBody delegate;
    public final ProgressListener listener;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public final MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public final long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                long done = written;
                LibraryDatabase.runOnMainThread(() -> listener.onProgress(done, total));
            }
        });
        delegate.writeTo(counting);
        counting.flush();
    }
}
