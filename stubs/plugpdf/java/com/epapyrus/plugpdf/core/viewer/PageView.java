// Stand-in for the PlugPDF SDK (not served): one page of a ReaderView; annotations added here go into the document
// and are reported to the registered PageViewListener.
package com.epapyrus.plugpdf.core.viewer;

import android.graphics.PointF;
import android.graphics.RectF;

import com.epapyrus.plugpdf.core.PDFDocument;
import com.epapyrus.plugpdf.core.annotation.AnnotNote;
import com.epapyrus.plugpdf.core.annotation.BaseAnnot;
import com.epapyrus.plugpdf.core.annotation.tool.BaseAnnotTool;

import java.util.ArrayList;

public class PageView {
    public final ReaderView readerView;
    public final int pageIdx;

    public PageView(ReaderView readerView, int pageIdx) {
        this.readerView = readerView;
        this.pageIdx = pageIdx;
    }

    public BaseAnnot addTextMarkupAnnot(RectF[] rects, BaseAnnotTool.AnnotToolType type, int color) {
        return added(new BaseAnnot(pageIdx, type.name(), color, rects, null));
    }

    public AnnotNote addNoteAnnot(PointF pos, String title, String contents) {
        AnnotNote note = new AnnotNote(pageIdx, pos, title, contents);
        added(note);
        return note;
    }

    public BaseAnnot addInkAnnot(int color, float width, ArrayList<ArrayList<PointF>> gestures) {
        return added(new BaseAnnot(pageIdx, "INK", color, null, gestures));
    }

    public void removeAnnotFromPDF(int objId) {
        PDFDocument document = readerView.getDocument();
        if (document != null && document.removeAnnot(objId) != null) {
            readerView.annotationEdited(pageIdx, 1);
        }
    }

    private BaseAnnot added(BaseAnnot annot) {
        PDFDocument document = readerView.getDocument();
        if (document != null) {
            document.addAnnot(annot);
            readerView.annotationEdited(pageIdx, 0);
        }
        return annot;
    }
}
