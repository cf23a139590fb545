/*
 * Handles the annotation menu's buttons, with mode picking the action: 0 closes the menu, 1
 * deletes the annotation from the PDF, and any other value opens the reader's annotation editor.
 */
package reader.dialog;

import android.view.View;

import id.weldelin.kbk3440316.main.Reader;

import app.ui.ReaderAnnotCallbackHandler;

public final class AnnotMenuClickListener implements View.OnClickListener {
    public final AnnotMenuDialog owner;
    public final int mode;

    public AnnotMenuClickListener(AnnotMenuDialog dialog, int i) {
        this.mode = i;
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        AnnotMenuDialog dialog = this.owner;
        switch (i) {
            case 0:
                dialog.dialog.dismiss();
                return;
            case 1:
                dialog.readerView.getPlugPDFDisplay().getPageView().removeAnnotFromPDF(dialog.annot.getObjID());
                dialog.dialog.dismiss();
                return;
            default:
                // selectedAnnot is set before annotDialog.show(), so it already holds this
                // annotation when that dialog appears. holder.target must be a
                // ReaderAnnotCallbackHandler or the cast fails.
                Reader reader = ((ReaderAnnotCallbackHandler) dialog.holder.target).reader;
                reader.selectedAnnot = dialog.annot;
                reader.annotDialog.show();
                dialog.dialog.dismiss();
                return;
        }
    }
}
