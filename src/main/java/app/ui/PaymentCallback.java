/*
 * Handles the outcomes of checkout on the payment methods screen and keeps its fee figures in
 * step. updatePaymentTotals writes the chosen method, fee and total into the activity's public
 * fields and views, which CheckoutClickListener later reads. onResponse reacts to the checkout
 * reply by opening a WebActivity with the returned url. onTransactionFinished turns a Midtrans
 * result into a broadcast and a status screen, and an authentication failure triggers a logout
 * broadcast.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback;
import com.midtrans.sdk.corekit.core.PaymentMethod;
import com.midtrans.sdk.corekit.models.snap.TransactionResult;

import events.AppEventBus;
import app.download.JsonResponseListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.PaymentMethods;
import id.weldelin.kbk3440316.main.TransactionStatus;
import id.weldelin.kbk3440316.main.WebActivity;
import reader.dialog.ConfirmDialog;
import reader.dialog.DialogListener;

import java.text.DecimalFormat;

import org.json.JSONObject;

public final class PaymentCallback implements JsonResponseListener, DialogListener, TransactionFinishedCallback {
    public final PaymentMethods activity;

    public PaymentCallback(PaymentMethods paymentMethods) {
        this.activity = paymentMethods;
    }

    @Override
    public void openGojekDownload() {
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.gojek.app")));
    }

    @Override
    public void onAuthError(JSONObject response) {
        Snackbar.make(this.activity.scrollContainer, this.activity.getString(R.string.error_authentication), -1).show();
        // Besides the snackbar, a logout broadcast goes out through the local broadcast manager so
        // other screens can react.
        AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.activity.activity));
    }

    // A fixed fee (i) or a percentage fee (d) is added to the payable amount.
    public void updatePaymentTotals(int i, double d, String str, String str2, String str3) {
        // Groups thousands with the default locale's separator and shows no fraction digits, so a
        // fee of 12500 prints as 12,500 in an English locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
        PaymentMethods paymentMethods = this.activity;
        // Fixed fee case: i is added as it is. For example, payable 100000 and i 4000 give a fee
        // of 4000 and a total of 104000.
        if (i > 0 && d == 0.0d) {
            paymentMethods.spareAmount = i;
            paymentMethods.totalAmount = paymentMethods.payableAmount + i;
            paymentMethods.selectedMethodName = str;
            paymentMethods.secondaryText = str2;
            paymentMethods.tertiaryText = str3;
            paymentMethods.paymentFeeView.setText("Rp. " + decimalFormat.format((double) i));
            paymentMethods.totalView.setText("Rp. " + decimalFormat.format((double) paymentMethods.totalAmount));
        } else if (i <= 0 || !(d > 0.0d)) {
            if (i == 0 && d > 0.0d) {
                int i2 = paymentMethods.payableAmount;
                // Percentage fee: d is a percent of the payable amount. For example, d 2.5 on
                // 100000 gives 2500.0, so the total becomes 102500.
                double d2 = d / 100.0d * ((double) i2);
                paymentMethods.totalAmount = (int) (Math.round(d2) + i2);
                paymentMethods.selectedMethodName = str;
                paymentMethods.secondaryText = str2;
                paymentMethods.tertiaryText = str3;
                paymentMethods.paymentFeeView.setText("Rp. " + decimalFormat.format(d2));
                paymentMethods.totalView.setText("Rp. " + decimalFormat.format((double) paymentMethods.totalAmount));
                // The stored fee is rounded to a whole amount, while the fee label formats the
                // unrounded d2 with the pattern's own rounding.
                paymentMethods.spareAmount = (int) Math.round(d2);
            } else {
                // No usable fee, for example i and d both 0 or i negative: the selection is reset
                // to "-", which CheckoutClickListener treats as no method chosen.
                paymentMethods.totalAmount = paymentMethods.payableAmount;
                paymentMethods.selectedMethodName = "-";
                paymentMethods.secondaryText = "-";
                paymentMethods.tertiaryText = "-";
                paymentMethods.paymentFeeView.setText("Rp. " + decimalFormat.format((double) i));
                paymentMethods.totalView.setText("Rp. " + decimalFormat.format((double) paymentMethods.payableAmount));
            }
        }
        paymentMethods.selectedMethod = PaymentMethods.resolvePaymentMethod(paymentMethods);
        if (paymentMethods.selectedMethod == PaymentMethod.GO_PAY) {
            PackageManager packageManager = paymentMethods.getPackageManager();
            // GoPay needs the Gojek app; offer to install it when it is missing.
            try {
                packageManager.getPackageInfo("com.gojek.app", 0);
            } catch (PackageManager.NameNotFoundException e) {
                // The dialog's buttons go to the activity's nextClickListener, not to this
                // callback.
                ConfirmDialog dialog = new ConfirmDialog(paymentMethods.activity, paymentMethods.nextClickListener);
                String string = paymentMethods.getString(R.string.gojek_not_installed);
                dialog.messageView.setText(string);
                dialog.create().show();
            }
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        PaymentMethods paymentMethods = this.activity;
        try {
            // Any code other than 200 skips the payment flow and shows the server's msg in the
            // warning layout.
            if (response.getInt("code") == 200) {
                response.getString("id_po");
                // Only the MIDTRANS provider opens the payment page; a 200 reply for any other
                // provider ends here with no further UI change.
                if (paymentMethods.tertiaryText.equals("MIDTRANS")) {
                    paymentMethods.selectedMethod = PaymentMethods.resolvePaymentMethod(paymentMethods);
                    if (paymentMethods.selectedMethod != null) {
                        try {
                            response.getString("token");
                            String url = response.getString("url");
                            Intent intent = new Intent(paymentMethods.activity, WebActivity.class);
                            intent.putExtra("url", url);
                            // The url from the response is handed to WebActivity, whose chrome
                            // client finishes it when the page logs CLOSE_WINDOW.
                            paymentMethods.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(paymentMethods.activity, e.getMessage(), 0).show();
                        }
                        // Even if opening the page failed, the cart broadcast is sent and this
                        // screen finishes.
                        LocalBroadcastManager.getInstance(paymentMethods.activity).sendBroadcast(new Intent("BROADCAST_CART"));
                        paymentMethods.finish();
                        return;
                    }
                    // When no payment method can be resolved, a short toast explains this and the
                    // screen stays open.
                    Toast.makeText(paymentMethods.activity, paymentMethods.getString(R.string.error_payment_ui), 0).show();
                    return;
                }
                return;
            }
            // The scroll container hidden at checkout stays hidden, and the warning layout is
            // shown in its place.
            paymentMethods.progressLayout.setVisibility(8);
            paymentMethods.warningLayout.setVisibility(0);
            paymentMethods.warningText.setText(response.getString("msg"));
        } catch (Exception e) {
            Snackbar.make(paymentMethods.scrollContainer, "ERROR : " + e.getMessage(), -1).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onTransactionFinished(TransactionResult transactionResult) {
        PaymentMethods paymentMethods = this.activity;
        if (transactionResult.getResponse() != null) {
            try {
                // checkoutType 0 is cart checkout, matching CheckoutClickListener; any other type
                // announces a point donation with a reminder message.
                if (paymentMethods.checkoutType == 0) {
                    LocalBroadcastManager.getInstance(paymentMethods.activity).sendBroadcast(new Intent("BROADCAST_CART"));
                } else {
                    Intent intent = new Intent("BROADCAST_NEW_POINT_DONATION");
                    intent.putExtra("message", paymentMethods.getString(R.string.please_check_your_transaction));
                    LocalBroadcastManager.getInstance(paymentMethods.activity).sendBroadcast(intent);
                }
                // Maps the result status to the code passed to TransactionStatus: failed 9,
                // pending 0, success 2. Any other status stays -1, and no status screen opens.
                int i = -1;
                switch (transactionResult.getStatus()) {
                    case "failed":
                        i = 9;
                        break;
                    case "pending":
                        i = 0;
                        break;
                    case "success":
                        i = 2;
                        break;
                }
                if (i != -1) {
                    Intent intent2 = new Intent(paymentMethods.activity, TransactionStatus.class);
                    intent2.putExtra("status", i);
                    paymentMethods.startActivity(intent2);
                }
                paymentMethods.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
