package app.ui;

/** Owner of a go-to-page jump (ReaderPageJump): the reader's event listener. */
public final class ReaderPageOwner {
    public final ReaderEventListener host;

    public ReaderPageOwner(ReaderEventListener host) {
        this.host = host;
    }
}
