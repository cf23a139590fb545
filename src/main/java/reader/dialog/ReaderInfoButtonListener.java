package reader.dialog;

import android.view.View;
import android.widget.EditText;

import id.weldelin.kbk3440316.main.Reader;

import app.ui.ReaderCallbackHandler;

/** The word-search dialog buttons: 0 next hit, 1 previous hit, 2 close. */
public final class ReaderInfoButtonListener implements View.OnClickListener {
    public final ReaderInfoDialog owner;
    public final int mode;

    public ReaderInfoButtonListener(ReaderInfoDialog dialog, int mode) {
        this.owner = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        ReaderInfoDialog dialog = this.owner;
        Reader reader = ((ReaderCallbackHandler) dialog.holder).reader;
        if (mode != 2 && ((EditText) dialog.titleView).getText().toString().trim().isEmpty()) {
            return;
        }
        switch (mode) {
            case 0:
                Reader.searchWords(1, reader, ((EditText) dialog.titleView).getText().toString());
                return;
            case 1:
                Reader.searchWords(-1, reader, ((EditText) dialog.titleView).getText().toString());
                return;
            default:
                dialog.dialog.dismiss();
                return;
        }
    }
}
