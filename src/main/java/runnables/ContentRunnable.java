package runnables;

import android.view.View;

import com.epapyrus.plugpdf.core.viewer.ReaderView;

import id.weldelin.kbk3440316.main.Reader;

import app.ui.ReaderAnnotCallbackHandler;
import app.ui.ReaderEventListener;
import app.ui.ReaderPageListener;
import app.ui.ReaderResponseHandler;
import app.ui.TextSelectionHandler;

/** Kind 5: opens the downloaded book in the reader view, with the reader's listeners registered first. */
public final class ContentRunnable implements Runnable {
    public final int kind;
    public final ReaderResponseHandler owner;
    public final byte[] data;

    public ContentRunnable(int kind, ReaderResponseHandler owner, byte[] data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        Reader reader = owner.reader;
        ReaderView readerView = reader.readerView;
        readerView.setReaderListener(new ReaderEventListener(reader));
        readerView.setPageViewListener(new ReaderPageListener(reader));
        readerView.setAnnotEventListener(new ReaderAnnotCallbackHandler(reader, 1));
        readerView.setAnnotToolListener(owner);
        readerView.setTextSelectListener(new TextSelectionHandler(reader));
        reader.progressLayout.setVisibility(View.GONE);
        reader.progressContainer.setVisibility(View.GONE);
        reader.readerContainer.setVisibility(View.VISIBLE);
        readerView.openData(data, data.length, "");
    }
}
