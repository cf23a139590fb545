/*
 * Handles the sticky note dialog's buttons: mode 0 closes it, mode 2 removes the note, and any
 * other mode saves the typed title and text before closing. The dialog's holder must be an
 * AnnotEntry giving the reader, the note and its index.
 */
package reader.dialog;

import android.view.View;
import android.widget.EditText;

import com.epapyrus.plugpdf.core.annotation.AnnotNote;

import app.ui.AnnotEntry;

public final class StickyNoteClickListener implements View.OnClickListener {
    public final StickyNoteDialog owner;
    public final int mode;

    public StickyNoteClickListener(StickyNoteDialog dialog, int i) {
        this.mode = i;
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        StickyNoteDialog dialog = this.owner;
        switch (i) {
            case 0:
                dialog.dialog.dismiss();
                return;
            case 2: // delete the note, as the annotation menu deletes an annotation
                AnnotEntry entry = (AnnotEntry) dialog.holder;
                entry.handler.reader.readerView.getPlugPDFDisplay().getPageView().removeAnnotFromPDF(entry.note.getObjID());
                dialog.dialog.dismiss();
                return;
            default:
                AnnotEntry annotEntry = (AnnotEntry) dialog.holder;
                String obj = ((EditText) dialog.titleView).getText().toString();
                String obj2 = ((EditText) dialog.messageView).getText().toString();
                // Index -1 adds a new note annotation at the note's position on the page now
                // shown, using the typed title and text. Any other index updates the existing
                // note's title and contents in place.
                int i2 = annotEntry.index;
                AnnotNote annotNote = annotEntry.note;
                if (i2 == -1) {
                    annotEntry.handler.reader.readerView.getPlugPDFDisplay().getPageView(annotEntry.handler.reader.readerView.getPageIdx()).addNoteAnnot(annotNote.getPos(), obj, obj2);
                } else {
                    annotNote.setTitle(obj);
                    annotNote.setContents(obj2);
                }
                dialog.dialog.dismiss();
                return;
        }
    }
}
