// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.corekit.models;

public class TokenDetailsResponse {
    public String getRedirectUrl() {
        return null;
    }

    public String getTokenId() {
        return null;
    }
}
