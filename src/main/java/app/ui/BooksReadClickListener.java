/*
 * One listener class serves several buttons of the books read screen. Each instance gets a fixed
 * action number at construction, which picks its behaviour in onClick, and it acts on the
 * activity's public views.
 */
package app.ui;

import android.view.View;

import id.weldelin.kbk3440316.main.BooksRead;

// Action 0 hides the info layout; any other action closes the screen.
public final class BooksReadClickListener implements View.OnClickListener {
    public final int action;
    public final BooksRead activity;
    public BooksReadClickListener(BooksRead booksRead, int action) {
        this.action = action;
        this.activity = booksRead;
    }
    @Override public final void onClick(View view) {
        switch (this.action) {
            case 0: this.activity.infoLayout.setVisibility(8); return;
            default: this.activity.finish();
        }
    }
}
