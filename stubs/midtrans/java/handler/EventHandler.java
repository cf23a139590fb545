// Stand-in for a Midtrans UI-kit internal (not served), named as the kit code merged into app/callback/CallbackHandler
// and payment/bank/ui/BankToggleListener names it. Only the members that code calls.
package handler;

import com.midtrans.sdk.corekit.callback.TransactionCallback;
import com.midtrans.sdk.corekit.models.TransactionResponse;

import payment.PaymentView;
import presenter.PaymentPresenter;

/** The Mandiri click-pay charge callback: hands the answer to the presenter's view. */
public class EventHandler implements TransactionCallback {
    public final int kind;
    public final Object target;

    public EventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(TransactionResponse response) {
        ((PaymentPresenter) target).transactionResponse = response;
        ((PaymentView) ((PaymentPresenter) target).view).onPaymentSuccess(response);
    }

    @Override
    public void onFailure(TransactionResponse response, String reason) {
        ((PaymentPresenter) target).transactionResponse = response;
        ((PaymentView) ((PaymentPresenter) target).view).onPaymentFailure(response);
    }

    @Override
    public void onError(Throwable error) {
        ((PaymentView) ((PaymentPresenter) target).view).onPaymentError(error);
    }
}
