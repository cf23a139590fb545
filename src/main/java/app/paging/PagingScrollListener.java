package app.paging;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless scroll: calls {@link #loadMore()} when the list is scrolled down to its last row.
 */
public abstract class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final int visibleThreshold;
    public final LinearLayoutManager layoutManager;

    public PagingScrollListener(int visibleThreshold, LinearLayoutManager layoutManager) {
        this.visibleThreshold = visibleThreshold;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (dy > 0 && total > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            loadMore();
        }
    }

    public abstract void loadMore();
}
