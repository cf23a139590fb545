/*
 * Counts the bytes read from a response body and, when a callback is set, posts progress and
 * completion tasks to the main thread through LibraryDatabase.runOnMainThread.
 */
package app.download;

import java.io.IOException;

import callbacks.ApiCallback;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class ProgressSource extends ForwardingSource {
    public final ProgressResponseBody owner;
    public long totalRead = 0;

    public ProgressSource(ProgressResponseBody progressResponseBody, BufferedSource source) {
        super(source);
        this.owner = progressResponseBody;
    }

    @Override // streaming.DelegatingSource
    public final long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // The -1 returned at end of stream is not added, so totalRead stays equal to the bytes
        // actually read.
        this.totalRead += bytesRead != -1 ? bytesRead : 0;
        ProgressResponseBody progressResponseBody = this.owner;
        ApiCallback apiCallback = progressResponseBody.listener;
        if (apiCallback != null) {
            long contentLength = progressResponseBody.body.contentLength();
            long readSoFar = this.totalRead;
            boolean finished = false;
            if (bytesRead == -1) {
                finished = true;
            }
            // Each read that returns -1 posts a finish task, even when the length is unknown,
            // while progress is posted only if the length is known. For a 1000-byte body read as
            // 400, 400 and 200 bytes, the updates are 400/1000, 800/1000 and 1000/1000, then the
            // finish task.
            if (finished) {
                LibraryDatabase libraryDatabase = (LibraryDatabase) ((DownloadTask) apiCallback.holder).g;
                ReaderFinishTask readerFinishTask = new ReaderFinishTask(apiCallback, contentLength);
                libraryDatabase.getClass();
                LibraryDatabase.runOnMainThread(readerFinishTask);
            } else if (contentLength != -1) {
                LibraryDatabase progressDatabase = (LibraryDatabase) ((DownloadTask) apiCallback.holder).g;
                ProgressUpdateTask progressUpdateTask = new ProgressUpdateTask(apiCallback, readSoFar, contentLength);
                progressDatabase.getClass();
                LibraryDatabase.runOnMainThread(progressUpdateTask);
            }
        }
        return bytesRead;
    }
}
