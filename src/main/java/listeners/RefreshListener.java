package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.NewsFragment;

/** Pull-to-refresh of the news tab: reloads from the first page. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final NewsFragment fragment;

    public RefreshListener(int kind, NewsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.newsList.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.page = 1;
        fragment.loadNews();
    }
}
