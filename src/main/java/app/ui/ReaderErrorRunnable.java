/*
 * Shows the error_opening_content snackbar on the owner's Reader and then passes that Reader to
 * Reader.showError; every action does both, and action 0 also writes a log line first.
 * owner.reader is read on each run, so it must be set by then.
 */
package app.ui;

import android.util.Log;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Reader;

/**
 * Shows the content opening error on the Reader and lets it handle the failure.
 */
public final class ReaderErrorRunnable implements Runnable {

    public final int action;
    public final ReaderResponseHandler owner;

    public ReaderErrorRunnable(ReaderResponseHandler owner, int action) {

        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                Log.d("[LOG]", "QUICK BOOK RETURN");
                Snackbar.make(owner.reader.rootView, owner.reader.getString(R.string.error_opening_content), Snackbar.LENGTH_SHORT).show();
                Reader.showError(owner.reader);
                break;
            default:
                Snackbar.make(owner.reader.rootView, owner.reader.getString(R.string.error_opening_content), Snackbar.LENGTH_SHORT).show();
                Reader.showError(owner.reader);
                break;
        }
    }
}
