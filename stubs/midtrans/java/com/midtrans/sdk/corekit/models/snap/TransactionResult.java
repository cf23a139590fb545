// Stand-in for the Midtrans SDK (not served): only the members the code calls.
// It answers unpaid: a result made here is "pending" with no response; only a test's own call to the
// three-argument constructor can make a paid ("success") result.
package com.midtrans.sdk.corekit.models.snap;

import com.midtrans.sdk.corekit.models.TransactionResponse;

public class TransactionResult {
    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_FAILED = "failed";

    private final TransactionResponse response;
    private final String status;

    public TransactionResult() {
        this(null, null, STATUS_PENDING);
    }

    public TransactionResult(TransactionResponse response, String source, String status) {
        this.response = response;
        this.status = status;
    }

    public TransactionResponse getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }
}
