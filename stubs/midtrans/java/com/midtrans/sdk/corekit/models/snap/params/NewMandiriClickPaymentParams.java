// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.corekit.models.snap.params;

public class NewMandiriClickPaymentParams {
    public NewMandiriClickPaymentParams(String tokenId, String mandiriCardNumber, String token) {
    }
}
