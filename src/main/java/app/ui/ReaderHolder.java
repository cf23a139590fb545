package app.ui;

import id.weldelin.kbk3440316.main.Reader;

/** The Reader behind a reading-time request (TaskCallback kind 11). */
public final class ReaderHolder {
    public final Reader reader;

    public ReaderHolder(Reader reader) {
        this.reader = reader;
    }
}
