// Stand-in for the PlugPDF SDK (not served): events on an existing annotation.
package com.epapyrus.plugpdf.core.annotation;

public interface AnnotEventListener {
    boolean onDoEditMenu(BaseAnnot annot, int x, int y);

    boolean onLongPressDown(BaseAnnot annot);

    boolean onTapUp(BaseAnnot annot);
}
