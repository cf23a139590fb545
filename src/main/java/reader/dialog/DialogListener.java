package reader.dialog;

/** Positive button of a ConfirmDialog: offers the Gojek app when GoPay is chosen without it. */
public interface DialogListener {
    void openGojekDownload();
}
