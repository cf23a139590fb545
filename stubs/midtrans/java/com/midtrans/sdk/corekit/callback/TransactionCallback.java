// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.corekit.callback;

import com.midtrans.sdk.corekit.models.TransactionResponse;

public interface TransactionCallback {
    void onSuccess(TransactionResponse response);

    void onFailure(TransactionResponse response, String reason);

    void onError(Throwable error);
}
