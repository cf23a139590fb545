package reader.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/** Shows the member's QR code, drawn from the code the server gives. */
public final class QrCodeDialog extends AlertDialog.Builder {
    public final String qr;
    public Bitmap qrBitmap;

    public QrCodeDialog(Context context, String qr) {
        super(context);
        this.qr = qr;
        ImageView imageView = new ImageView(context);
        try {
            qrBitmap = new BarcodeEncoder().encodeBitmap(qr, BarcodeFormat.QR_CODE, 600, 600);
            imageView.setImageBitmap(qrBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setView(imageView);
        setCancelable(true);
    }
}
