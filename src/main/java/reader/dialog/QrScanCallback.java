package reader.dialog;

import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/** Result of the QR scanner dialog (Main): stop the camera, close, beep, and hand the text to the dialog's listener. */
public final class QrScanCallback implements BarcodeCallback {
    public final CopyTextDialog dialog;

    public QrScanCallback(CopyTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void barcodeResult(BarcodeResult result) {
        if (result == null || result.getText() == null) {
            return;
        }
        ((DecoratedBarcodeView) dialog.contentView).pause();
        dialog.dialog.dismiss();
        ((PartnerListener) dialog.text).onScanResult(result.getText());
        if (dialog.items instanceof BeepManager) {
            ((BeepManager) dialog.items).playBeepSoundAndVibrate();
        }
    }
}
