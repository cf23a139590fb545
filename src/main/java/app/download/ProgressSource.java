package app.download;

import androidx.appcompat.widget.f4_2;

import callbacks.ApiCallback;

import streaming.BufferedInput;
import streaming.DelegatingSource;
import streaming.SegmentBuffer;

public final class ProgressSource extends DelegatingSource {
    public final ProgressResponseBody owner;
    public long totalRead = 0;

    public ProgressSource(ProgressResponseBody progressResponseBody, BufferedInput source) {
        super(source);
        this.owner = progressResponseBody;
    }

    @Override // streaming.DelegatingSource
    public final long read(SegmentBuffer sink, long byteCount) {
        long bytesRead = super.read(sink, byteCount);
        this.totalRead += bytesRead != -1 ? bytesRead : 0;
        ProgressResponseBody progressResponseBody = this.owner;
        ApiCallback apiCallback = progressResponseBody.listener;
        if (apiCallback != null) {
            long contentLength = progressResponseBody.body.z();
            long readSoFar = this.totalRead;
            boolean finished = false;
            if (bytesRead == -1) {
                finished = true;
            }
            if (finished) {
                LibraryDatabase libraryDatabase = (LibraryDatabase) ((f4_2) apiCallback.holder).g;
                ReaderFinishTask readerFinishTask = new ReaderFinishTask(apiCallback, contentLength);
                libraryDatabase.getClass();
                LibraryDatabase.runOnMainThread(readerFinishTask);
            } else if (contentLength != -1) {
                LibraryDatabase progressDatabase = (LibraryDatabase) ((f4_2) apiCallback.holder).g;
                ProgressUpdateTask progressUpdateTask = new ProgressUpdateTask(apiCallback, readSoFar, contentLength);
                progressDatabase.getClass();
                LibraryDatabase.runOnMainThread(progressUpdateTask);
            }
        }
        return bytesRead;
    }
}
