// Stand-in for a Midtrans UI-kit internal (not served), named as the kit code merged into app/callback/CallbackHandler
// and payment/bank/ui/BankToggleListener names it. Only the members that code calls.
package presenter;

import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.models.TransactionResponse;

public class PaymentPresenter {
    public Object view;
    public TransactionResponse transactionResponse;

    public MidtransSDK getSdk() {
        return MidtransSDK.getInstance();
    }
}
