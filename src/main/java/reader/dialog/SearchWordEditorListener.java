package reader.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

import id.weldelin.kbk3440316.main.Reader;

import app.ui.ReaderCallbackHandler;

/** The IME search action of the word-search box starts a new search from the current page. */
public final class SearchWordEditorListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final ReaderInfoDialog owner;

    public SearchWordEditorListener(int mode, ReaderInfoDialog dialog) {
        this.mode = mode;
        this.owner = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        Reader reader = ((ReaderCallbackHandler) owner.holder).reader;
        if (view.getText().toString().trim().isEmpty()) {
            return true;
        }
        reader.lastSearchPage = -1;
        Reader.searchWords(0, reader, view.getText().toString());
        return true;
    }
}
