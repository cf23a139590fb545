// Stand-in for a Midtrans UI-kit internal (not served), named as the kit code merged into app/callback/CallbackHandler
// and payment/bank/ui/BankToggleListener names it. Only the members that code calls.
package app.common;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog it was made with. */
public class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Dialog dialog;

    public DialogClickListener(int kind, Object owner, Dialog dialog) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
