// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.corekit.callback;

import com.midtrans.sdk.corekit.models.snap.Transaction;

public interface TransactionOptionsCallback {
    void onSuccess(Transaction transaction);

    void onFailure(Transaction transaction, String reason);

    void onError(Throwable error);
}
