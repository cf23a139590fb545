// Stand-in for the PlugPDF SDK (not served): a sticky note annotation.
package com.epapyrus.plugpdf.core.annotation;

import android.graphics.PointF;

public class AnnotNote extends BaseAnnot {
    private final PointF pos;
    private String title;
    private String contents;

    public AnnotNote(int pageIdx, PointF pos, String title, String contents) {
        super(pageIdx, "NOTE", 0, null, null);
        this.pos = pos;
        this.title = title;
        this.contents = contents;
    }

    public AnnotNote(int objId, int pageIdx, PointF pos, String title, String contents) {
        super(objId, pageIdx, "NOTE", 0, null, null);
        this.pos = pos;
        this.title = title;
        this.contents = contents;
    }

    public PointF getPos() {
        return pos;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
