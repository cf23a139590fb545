package app.ui;

import android.view.View;

import id.weldelin.kbk3440316.main.SubBookshelf;

/** Retry button of the partner-library bookshelf: shows the progress again and reloads. */
public final class SubBookshelfClickListener implements View.OnClickListener {
    public final SubBookshelf shelf;
    public final int kind;

    public SubBookshelfClickListener(SubBookshelf shelf, int kind) {
        this.shelf = shelf;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        shelf.progressLayout.setVisibility(View.VISIBLE);
        shelf.warningLayout.setVisibility(View.GONE);
        shelf.loadBooks();
    }
}
