package app.ui;

import android.view.MotionEvent;

import com.epapyrus.plugpdf.core.viewer.BasePlugPDFDisplay;
import com.epapyrus.plugpdf.core.viewer.DocumentState;
import com.epapyrus.plugpdf.core.viewer.ReaderListener;

import id.weldelin.kbk3440316.main.OfflineReader;

/**
 * Only load completion matters to the offline reader. Every other viewer event is ignored.
 */
public final class OfflineReaderListener implements ReaderListener {
    public final OfflineReader reader;
    public OfflineReaderListener(OfflineReader reader) { this.reader = reader; }
    @Override
    public final void onChangeDisplayMode(BasePlugPDFDisplay.PageDisplayMode pageDisplayMode, int pageLayoutMode) { }
    @Override
    public final void onChangeZoom(double scale) { }
    @Override
    public final void onDoubleTapUp(MotionEvent motionEvent) { }
    @Override
    public final void onGoToPage(int pageIdx, int numPages) { }
    @Override
    public final void onLoadFinish(final DocumentState.OPEN state) {
        // When loading finishes, the progress view is hidden (8) and the reader shown (0). The
        // open state passed in is not checked.
        this.reader.progressLayout.setVisibility(8);
        this.reader.readerView.setVisibility(0);
    }
    @Override
    public final void onLongPress(MotionEvent event) { }
    @Override
    public final void onScroll(int scrollX, int scrollY) { }
    @Override
    public final void onSearchFinish(boolean result) { }
    @Override
    public final void onSingleTapUp(MotionEvent event) { }
}
