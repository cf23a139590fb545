package app.ui;

import android.view.View;

import androidx.fragment.app.t0_2;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.PaymentMethods;

import java.util.regex.Pattern;

import okhttp3.d0_2;
import okhttp3.m0_2;
import okhttp3.v_2;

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
                if (this.paymentMethods.secondaryText.equals("-")) {
                    Snackbar.make(this.paymentMethods.scrollContainer, this.paymentMethods.getString(R.string.warning_choose_payment), -1).show();
                    return;
                }
                try {
                    String url = "https://library.example/api/wl/checkOutToken";
                    m0_2 body;
                    if (this.paymentMethods.checkoutType == 0) {
                        // Cart checkout sends the order as JSON.
                        this.paymentMethods.dataJson.put("id_payment", this.paymentMethods.secondaryText);
                        this.paymentMethods.dataJson.put("provider", this.paymentMethods.tertiaryText);
                        this.paymentMethods.dataJson.put("fee", String.valueOf(this.paymentMethods.spareAmount));
                        this.paymentMethods.dataJson.put("total", String.valueOf(this.paymentMethods.totalAmount));
                        Pattern mediaTypePattern = d0_2.d;
                        d0_2 mediaType = t0_2.I("application/json; charset=utf-8");
                        body = t0_2.r(this.paymentMethods.dataJson.toString(), mediaType);
                    } else {
                        // Point donation checkout sends a form.
                        url = "https://library.example/api/wl/checkOutTokenDonasiPoin";
                        v_2 builder = new v_2();
                        builder.a("nilai", this.paymentMethods.dataJson.getString("total"));
                        builder.a("id_payment", this.paymentMethods.secondaryText);
                        builder.a("provider", this.paymentMethods.tertiaryText);
                        builder.a("fee", String.valueOf(this.paymentMethods.spareAmount));
                        body = builder.b();
                    }
                    this.paymentMethods.progressLayout.setVisibility(0);
                    this.paymentMethods.progressText.setText(this.paymentMethods.getString(R.string.checking_out));
                    this.paymentMethods.scrollContainer.setVisibility(8);
                    this.paymentMethods.api.postRequest(url, body, new PaymentCallback(this.paymentMethods), null);
                } catch (Exception e) {
                    Snackbar.make(this.paymentMethods.scrollContainer, e.getMessage(), -1).show();
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
