package reader.dialog;

/** The answer to the yes/no StickyNoteDialog (mode 0). */
public interface ReaderListener2 {
    void onBookReturn();

    void onDismiss();
}
