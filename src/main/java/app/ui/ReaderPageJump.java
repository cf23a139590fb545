package app.ui;

/**
 * Moves the reader view to a page and updates the page label.
 */
public final class ReaderPageJump implements Runnable {

    public final ReaderPageOwner owner;
    public final int page;

    public ReaderPageJump(ReaderPageOwner owner, int page) {

        this.owner = owner;
        this.page = page;
    }

    @Override
    public final void run() {
        // The label shows the same number passed to goToPage, with no offset added.
        owner.host.reader.readerView.goToPage(page);
        owner.host.reader.pageLabel.setText(String.valueOf(page));
    }
}
