// Stand-in for the PlugPDF SDK (not served): an annotation on a page of the stand-in document.
package com.epapyrus.plugpdf.core.annotation;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class BaseAnnot {
    private static int nextObjId = 1;

    private final int objId;
    private final int pageIdx;
    private final String type;
    private final int color;
    private final RectF[] rects;
    private final ArrayList<ArrayList<PointF>> gestures;

    public BaseAnnot(int pageIdx, String type, int color, RectF[] rects, ArrayList<ArrayList<PointF>> gestures) {
        this(nextObjId(), pageIdx, type, color, rects, gestures);
    }

    /** objId -1: an annotation not yet in the document (a note being written with the note tool). */
    public BaseAnnot(int objId, int pageIdx, String type, int color, RectF[] rects, ArrayList<ArrayList<PointF>> gestures) {
        this.objId = objId;
        this.pageIdx = pageIdx;
        this.type = type;
        this.color = color;
        this.rects = rects != null ? rects : new RectF[0];
        this.gestures = gestures != null ? gestures : new ArrayList<ArrayList<PointF>>();
    }

    private static synchronized int nextObjId() {
        return nextObjId++;
    }

    public int getObjID() {
        return objId;
    }

    public int getPageIdx() {
        return pageIdx;
    }

    /** The annotation tool name: HIGHLIGHT, UNDERLINE, STRIKEOUT, NOTE or INK. */
    public String getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public RectF[] getRects() {
        return rects;
    }

    public ArrayList<ArrayList<PointF>> getGestures() {
        return gestures;
    }
}
