/*
 * Drives checkout on the payment methods screen. Once a payment method has been chosen, it builds
 * the request body from the activity's state, shows progress and posts to one of two checkout
 * endpoints, and PaymentCallback handles the reply. The choice fields it reads (secondaryText,
 * tertiaryText, spareAmount, totalAmount) are the ones PaymentCallback.updatePaymentTotals fills.
 */
package app.ui;

import android.view.View;


import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.PaymentMethods;

import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.FormBody;

// Action 0 closes the screen; any other action checks out with the chosen payment method.
public final class CheckoutClickListener implements View.OnClickListener {
    public final int action;
    public final PaymentMethods paymentMethods;
    public CheckoutClickListener(PaymentMethods paymentMethods, int action) {
        this.action = action;
        this.paymentMethods = paymentMethods;
    }
    @Override public final void onClick(View view) {
        switch (this.action) {
            case 0: this.paymentMethods.finish(); return;
            default: {
                // A secondaryText of "-" is the value updatePaymentTotals sets when no usable
                // method was chosen, so the user gets a short snackbar and nothing is sent.
                if (this.paymentMethods.secondaryText.equals("-")) {
                    Snackbar.make(this.paymentMethods.scrollContainer, this.paymentMethods.getString(R.string.warning_choose_payment), -1).show();
                    return;
                }
                try {
                    String url = "https://library.example/api/wl/checkOutToken";
                    RequestBody body;
                    if (this.paymentMethods.checkoutType == 0) {
                        // Cart checkout sends the order as JSON.
                        this.paymentMethods.dataJson.put("id_payment", this.paymentMethods.secondaryText);
                        this.paymentMethods.dataJson.put("provider", this.paymentMethods.tertiaryText);
                        // Fee and total are put as strings; dataJson is changed in place, so a
                        // repeated checkout overwrites these keys.
                        this.paymentMethods.dataJson.put("fee", String.valueOf(this.paymentMethods.spareAmount));
                        this.paymentMethods.dataJson.put("total", String.valueOf(this.paymentMethods.totalAmount));
                        body = RequestBody.create(this.paymentMethods.dataJson.toString(), MediaType.get("application/json; charset=utf-8"));
                    } else {
                        // Point donation checkout sends a form.
                        url = "https://library.example/api/wl/checkOutTokenDonasiPoin";
                        FormBody.Builder builder = new FormBody.Builder();
                        // The donation amount comes from the total key already in dataJson;
                        // getString throws when that key is missing, which lands in the catch
                        // below.
                        builder.add("nilai", this.paymentMethods.dataJson.getString("total"));
                        builder.add("id_payment", this.paymentMethods.secondaryText);
                        builder.add("provider", this.paymentMethods.tertiaryText);
                        builder.add("fee", String.valueOf(this.paymentMethods.spareAmount));
                        body = builder.build();
                    }
                    // Progress is shown and the scroll content hidden only after the body is
                    // built, so an error while building leaves the screen as it was.
                    this.paymentMethods.progressLayout.setVisibility(0);
                    this.paymentMethods.progressText.setText(this.paymentMethods.getString(R.string.checking_out));
                    this.paymentMethods.scrollContainer.setVisibility(8);
                    this.paymentMethods.api.postRequest(url, body, new PaymentCallback(this.paymentMethods), null);
                } catch (Exception e) {
                    // Errors from building the body are shown in a short snackbar with the
                    // exception message.
                    Snackbar.make(this.paymentMethods.scrollContainer, e.getMessage(), -1).show();
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
