package reader.dialog;

import android.view.View;

public final class StickyNoteButtonListener implements View.OnClickListener {
    public final StickyNoteDialog owner;
    public final int mode;

    public StickyNoteButtonListener(StickyNoteDialog dialog, int mode) {
        this.owner = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        StickyNoteDialog dialog = this.owner;
        dialog.dialog.dismiss();
        switch (mode) {
            case 0:
                ((ReaderListener2) dialog.holder).onDismiss();
                return;
            case 1:
                ((ReaderListener2) dialog.holder).onBookReturn();
                return;
            default:
                return;
        }
    }
}
