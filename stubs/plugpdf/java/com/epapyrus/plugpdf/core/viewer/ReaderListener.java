// Stand-in for the PlugPDF SDK (not served): viewer events.
package com.epapyrus.plugpdf.core.viewer;

import android.view.MotionEvent;

public interface ReaderListener {
    void onSearchFinish(boolean success);

    void onLongPress(MotionEvent event);

    void onDoubleTapUp(MotionEvent event);

    void onChangeZoom(double zoomLevel);

    void onChangeDisplayMode(BasePlugPDFDisplay.PageDisplayMode mode, int pageIdx);

    void onScroll(int distanceX, int distanceY);

    void onGoToPage(int pageIdx, int pageCount);

    void onSingleTapUp(MotionEvent event);

    void onLoadFinish(DocumentState.OPEN state);
}
