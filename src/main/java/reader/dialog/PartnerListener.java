package reader.dialog;

/** Receives the text of a scanned QR code. */
public interface PartnerListener {
    void onScanResult(String result);
}
