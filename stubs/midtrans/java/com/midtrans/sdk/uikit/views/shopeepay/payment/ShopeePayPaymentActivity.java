// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.uikit.views.shopeepay.payment;

import androidx.appcompat.app.AppCompatActivity;

import com.midtrans.sdk.corekit.models.TransactionResponse;

public class ShopeePayPaymentActivity extends AppCompatActivity {
    /** Payment error. */
    public void a(Throwable error) {
    }

    /** Payment answered. */
    public void f(TransactionResponse response) {
    }

    /** Payment refused. */
    public void g(TransactionResponse response) {
    }
}
