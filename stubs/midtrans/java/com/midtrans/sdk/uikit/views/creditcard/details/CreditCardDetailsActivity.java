// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.uikit.views.creditcard.details;

import androidx.appcompat.app.AppCompatActivity;

import payment.CardDetailsPresenter;

public class CreditCardDetailsActivity extends AppCompatActivity {
    public boolean H;
    public String C0;
    public CardDetailsPresenter y0;

    /** Hides the progress indicator. */
    public void w() {
    }

    /** The card number typed in. */
    public String Z() {
        return "";
    }
}
