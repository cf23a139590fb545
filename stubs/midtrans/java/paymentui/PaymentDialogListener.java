// Stand-in for a Midtrans UI-kit internal (not served), named as the kit code merged into app/callback/CallbackHandler
// and payment/bank/ui/BankToggleListener names it. Only the members that code calls.
package paymentui;

import android.content.DialogInterface;

import com.midtrans.sdk.uikit.activities.PaymentMethodsActivity;

/** Buttons of the "transaction details failed" dialog: 2 cancel (close the screen), 3 retry (just dismiss here). */
public class PaymentDialogListener implements DialogInterface.OnClickListener {
    public final PaymentMethodsActivity activity;
    public final int kind;

    public PaymentDialogListener(PaymentMethodsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 2) {
            activity.finish();
        }
    }
}
