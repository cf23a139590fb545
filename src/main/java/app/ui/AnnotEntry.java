package app.ui;

import com.epapyrus.plugpdf.core.annotation.AnnotNote;

/** A sticky note being edited: index -1 is a new note to add on the current page. */
public final class AnnotEntry {
    public final ReaderResponseHandler handler;
    public final int index;
    public final AnnotNote note;

    public AnnotEntry(ReaderResponseHandler handler, int index, AnnotNote note) {
        this.handler = handler;
        this.index = index;
        this.note = note;
    }
}
