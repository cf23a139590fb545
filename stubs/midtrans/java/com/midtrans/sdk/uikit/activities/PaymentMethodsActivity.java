// Stand-in for the Midtrans SDK (not served): only the members the code calls.
// The kit's obfuscated field and method names are kept as its merged code uses them.
package com.midtrans.sdk.uikit.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.models.snap.Transaction;

import java.util.List;

public class PaymentMethodsActivity extends AppCompatActivity {
    public boolean a0;
    public View h0, f0;
    public AlertDialog n0;
    public MidtransSDK c0;
    public TextView g0;
    public ImageView j0, p0;

    public ActionBar p() {
        return getSupportActionBar();
    }

    /** Shows the back button once the transaction options are in. */
    public final void showBackButton() {
    }

    public static void A(PaymentMethodsActivity activity, Transaction transaction) {
    }

    public static void B(PaymentMethodsActivity activity, Throwable error) {
    }

    public static void C(PaymentMethodsActivity activity, List<Object> enabledPayments) {
    }

    public static void D(PaymentMethodsActivity activity, Transaction transaction) {
    }
}
