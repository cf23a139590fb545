/*
 * Opens a picker dialog listing bank names when the bank toggle view is clicked. arrayResId names
 * the string array shown as rows and titleResId the dialog title, both read through the activity's
 * resources. Each click builds a fresh adapter and dialog, so nothing is kept between clicks.
 */
package payment.bank.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.BankListAdapter;
import app.common.DialogClickListener;

import com.midtrans.sdk.uikit.views.banktransfer.payment.BankTransferPaymentActivity;
import com.midtrans.sdk.uikit.widgets.DefaultTextView;

import id.weldelin.kbk3440316.R;

import androidx.appcompat.app.AppCompatDialog;

public final class BankToggleListener implements View.OnClickListener {
    public final BankTransferPaymentActivity activity;
    public final int arrayResId;
    public final int titleResId;

    public BankToggleListener(BankTransferPaymentActivity bankTransferPaymentActivity, int i, int i2) {
        this.activity = bankTransferPaymentActivity;
        this.arrayResId = i;
        this.titleResId = i2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks from any other view are ignored, so the listener can be attached more widely
        // without opening the dialog elsewhere.
        if (view.getId() == R.id.bank_toggle) {
            BankListAdapter bankListAdapter = new BankListAdapter(view.getContext(), this.activity.getResources().getStringArray(this.arrayResId));
            AppCompatDialog bankListDialog = new AppCompatDialog(view.getContext(), 0);
            bankListDialog.setContentView(R.layout.dialog_bank_list);
            // These lookups depend on setContentView having run just above. The list gets a
            // vertical LinearLayoutManager, without which a RecyclerView lays out no rows.
            RecyclerView recyclerView = (RecyclerView) bankListDialog.findViewById(R.id.bank_list_items);
            recyclerView.setAdapter(bankListAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.setHasFixedSize(true);
            ((DefaultTextView) bankListDialog.findViewById(R.id.bank_list_title)).setText(this.activity.getString(this.titleResId));
            // The OK button gets a DialogClickListener holding this listener and the dialog.
            // setCancelable also lets the back key close the dialog.
            bankListDialog.findViewById(R.id.bank_list_ok).setOnClickListener(new DialogClickListener(3, this, bankListDialog));
            bankListDialog.setCancelable(true);
            bankListDialog.show();
        }
    }
}
