// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.uikit.views.banktransfer.payment;

import androidx.appcompat.app.AppCompatActivity;

public class BankTransferPaymentActivity extends AppCompatActivity {
}
