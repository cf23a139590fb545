// Stand-in for the PlugPDF SDK (not served): page view events.
package com.epapyrus.plugpdf.core.viewer;

import android.graphics.Bitmap;

import java.util.List;

public interface PageViewListener {
    void cachePageBitmap(int pageIdx, Bitmap bitmap);

    void onPageLoadFinish(int pageIdx);

    void onFieldList(int pageIdx, List fields);

    void onAnnotationList(int pageIdx, List annots);

    /** editType: 0 = added, 1 = removed. */
    void onAnnotationEdited(int pageIdx, List annots, int editType);
}
