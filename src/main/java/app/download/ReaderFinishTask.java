/*
 * Posted to the main thread once a download body has been fully read, and marks the download as
 * done on the Reader held by the callback's target before calling its onDownloadDone.
 */
package app.download;

import callbacks.ApiCallback;

import id.weldelin.kbk3440316.main.Reader;

import app.ui.ReaderCallbackHandler;

public final class ReaderFinishTask implements Runnable {
    public final ApiCallback owner;

    public ReaderFinishTask(ApiCallback apiCallback, long contentLength) {
        this.owner = apiCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ReaderCallbackHandler readerCallbackHandler = (ReaderCallbackHandler) this.owner.target;
        Reader reader = readerCallbackHandler.reader;
        reader.downloadDone = true;
        reader.onDownloadDone();
    }
}
