// Stand-in for a Midtrans UI-kit internal (not served), named as the kit code merged into app/callback/CallbackHandler
// and payment/bank/ui/BankToggleListener names it. Only the members that code calls.
package wallet;

import presenter.PaymentPresenter;

public class WalletPresenter extends PaymentPresenter {
}
