// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.uikit.views.mandiri_clickpay;

import androidx.appcompat.app.AppCompatActivity;

import payment.MandiriPresenter;

public class MandiriClickPayActivity extends AppCompatActivity {
    public boolean H;
    public MandiriPresenter Y;
    public String a0, Z;

    /** Hides the progress indicator. */
    public void w() {
    }

    /** Shows a payment error. */
    public void N(Throwable error) {
    }
}
