package app.feed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paging.PagingScrollListener;

public final class FabScrollListener extends PagingScrollListener {

    public final int scrollType;
    public final Object target;
    public FabScrollListener(Object target, int visibleThreshold, LinearLayoutManager layoutManager, int scrollType) {
        super(visibleThreshold, layoutManager);
        this.scrollType = scrollType;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        switch (scrollType) {
            case 2: if (newState == RecyclerView.SCROLL_STATE_IDLE) ((id.weldelin.kbk3440316.main.Categories) target).floatingButton.show(); break;
            case 4: if (newState == RecyclerView.SCROLL_STATE_IDLE) ((id.weldelin.kbk3440316.main.PublisherContent) target).filterButton.show(); break;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        switch (scrollType) {
            case 2:
                super.onScrolled(view, dx, dy);
                if (dy > 0 || (dy < 0 && ((id.weldelin.kbk3440316.main.Categories) target).floatingButton.isShown())) {
                    ((id.weldelin.kbk3440316.main.Categories) target).floatingButton.hide(); break;
                }
                break;
            case 4:
                super.onScrolled(view, dx, dy);
                if (dy > 0 || (dy < 0 && ((id.weldelin.kbk3440316.main.PublisherContent) target).filterButton.isShown())) {
                    ((id.weldelin.kbk3440316.main.PublisherContent) target).filterButton.hide(); break;
                }
                break;
                default: super.onScrolled(view, dx, dy);
        }
    }
}
