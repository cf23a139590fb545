/*
 * Listens to page view events of the PlugPDF reader for Reader, and every callback except
 * onAnnotationEdited is empty. When that callback reports 0 as its last argument, it clears
 * editMode, shows the toolbar again and switches the reader back to VIEW gestures.
 */
package app.ui;

import android.graphics.Bitmap;

import com.epapyrus.plugpdf.core.gesture.BaseGestureProcessor;
import com.epapyrus.plugpdf.core.viewer.PageViewListener;

import id.weldelin.kbk3440316.main.Reader;

import java.util.List;

public final class ReaderPageListener implements PageViewListener {
    public final Reader reader;

    public ReaderPageListener(Reader reader) {
        this.reader = reader;
    }

    @Override
    public final void cachePageBitmap(int i, Bitmap bitmap) {
    }

    @Override
    public final void onPageLoadFinish(int i) {
    }

    @Override
    public final void onFieldList(int i, List list) {
    }

    @Override
    public final void onAnnotationList(int i, List list) {
    }

    @Override
    public final void onAnnotationEdited(int i, List list, int i2) {
        if (i2 == 0) {
            Reader reader = this.reader;
            reader.editMode = false;
            reader.toolbar.show();
            reader.readerView.changeGestureType(BaseGestureProcessor.GestureType.VIEW);
        }
    }
}
