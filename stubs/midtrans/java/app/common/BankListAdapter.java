// Stand-in for a Midtrans UI-kit internal (not served), named as the kit code merged into app/callback/CallbackHandler
// and payment/bank/ui/BankToggleListener names it. Only the members that code calls.
package app.common;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The list of banks of the bank-transfer screen, one name a row. */
public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final String[] banks;

    public BankListAdapter(Context context, String[] banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public int getItemCount() {
        return banks.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(banks[position]);
    }
}
