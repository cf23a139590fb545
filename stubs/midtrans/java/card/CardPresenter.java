// Stand-in for a Midtrans UI-kit internal (not served), named as the kit code merged into app/callback/CallbackHandler
// and payment/bank/ui/BankToggleListener names it. Only the members that code calls.
package card;

import com.midtrans.sdk.corekit.models.TokenDetailsResponse;

public class CardPresenter {
    public Object view;
    public TokenDetailsResponse tokenDetails;
}
