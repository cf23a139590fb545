package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.feed.DonationHomeFragment;
import id.weldelin.kbk3440316.main.SubBookshelf;

/**
 * Local broadcast receivers. Kind 7: BROADCAST_REFRESH_HOME reloads the home tab.
 * Kind 10: BROADCAST_SUB_SHELF reloads the partner-library bookshelf from its first page.
 */
public final class DispatchReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public DispatchReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 7:
                ((DonationHomeFragment) target).loadDonations();
                return;
            default:
                SubBookshelf shelf = (SubBookshelf) target;
                shelf.items.clear();
                shelf.bookAdapter.notifyDataSetChanged();
                shelf.currentPage = 1;
                shelf.loadBooks();
        }
    }
}
