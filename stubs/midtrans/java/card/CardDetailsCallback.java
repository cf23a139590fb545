// Stand-in for a Midtrans UI-kit internal (not served), named as the kit code merged into app/callback/CallbackHandler
// and payment/bank/ui/BankToggleListener names it. Only the members that code calls.
package card;

import com.midtrans.sdk.uikit.views.creditcard.details.CreditCardDetailsActivity;

public class CardDetailsCallback {
    public final CreditCardDetailsActivity activity;
    public final int kind;

    public CardDetailsCallback(CreditCardDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
