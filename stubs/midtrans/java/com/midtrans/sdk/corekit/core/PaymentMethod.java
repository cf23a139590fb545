// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.corekit.core;

/** The payment channels a checkout can be made with. */
public enum PaymentMethod {
    CREDIT_CARD,
    BANK_TRANSFER,
    GO_PAY,
    SHOPEEPAY,
    INDOMARET,
    ALFAMART
}
