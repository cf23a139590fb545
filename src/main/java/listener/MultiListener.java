package listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.DonationHomeFragment;

/**
 * Listeners of the home tab. Kind 26: pull-to-refresh reloads the home feed.
 * Kind 1: scroll listener that keeps pull-to-refresh for the top of the list only.
 */
public final class MultiListener extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final DonationHomeFragment fragment;

    public MultiListener(int kind, DonationHomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.refreshLayout.setRefreshing(false);
        fragment.loadDonations();
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        fragment.refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
    }
}
