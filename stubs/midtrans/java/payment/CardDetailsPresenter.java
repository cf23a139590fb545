// Stand-in for a Midtrans UI-kit internal (not served), named as the kit code merged into app/callback/CallbackHandler
// and payment/bank/ui/BankToggleListener names it. Only the members that code calls.
package payment;

import card.CardDetailsCallback;

public class CardDetailsPresenter {
    public final DataSource dataSource = new DataSource();

    public static class DataSource {
        /** Looks up the card's bank details; the stand-in has none. */
        public void load(String cardNumber, CardDetailsCallback callback) {
        }
    }
}
