// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.corekit.models;

import java.util.List;

public class PaymentDetails {
    public PaymentDetails(Object transactionDetails, List<Object> itemDetails) {
    }
}
