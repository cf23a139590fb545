// Stand-in for the Midtrans SDK (not served): only the members the code calls.
// Nothing is ever charged here: no transaction is started and no payment is made.
package com.midtrans.sdk.corekit.core;

import android.content.Context;

import com.midtrans.sdk.corekit.callback.TransactionCallback;
import com.midtrans.sdk.corekit.core.themes.BaseColorTheme;
import com.midtrans.sdk.corekit.models.PaymentDetails;
import com.midtrans.sdk.corekit.models.snap.Transaction;
import com.midtrans.sdk.corekit.models.snap.params.NewMandiriClickPaymentParams;

import java.util.List;

public final class MidtransSDK {
    private static MidtransSDK instance;

    private Context context;
    private BaseColorTheme colorTheme;

    public static synchronized MidtransSDK getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public String readAuthenticationToken() {
        return null;
    }

    public void paymentUsingMandiriClickPay(String authToken, NewMandiriClickPaymentParams params, TransactionCallback callback) {
        callback.onError(new UnsupportedOperationException("Midtrans stand-in: no payment is made"));
    }

    public void setTransaction(Transaction transaction) {
    }

    public void setPromoResponses(List<Object> promos) {
    }

    public void setMerchantLogo(String logoUrl) {
    }

    public void setMerchantName(String name) {
    }

    public void setPaymentDetails(PaymentDetails details) {
    }

    public BaseColorTheme getColorTheme() {
        return colorTheme;
    }

    public void setColorTheme(BaseColorTheme theme) {
        colorTheme = theme;
    }
}
