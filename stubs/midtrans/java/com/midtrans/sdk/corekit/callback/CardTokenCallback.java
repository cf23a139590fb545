// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.corekit.callback;

import com.midtrans.sdk.corekit.models.TokenDetailsResponse;

public interface CardTokenCallback {
    void onSuccess(TokenDetailsResponse response);

    void onFailure(TokenDetailsResponse response, String reason);

    void onError(Throwable error);
}
