/*
 * Extends the paging scroll listener for several screens, picking the screen by scrollType and
 * casting target to it, so the target's class must match its type or the cast throws. For types 2
 * and 4 it also hides that screen's floating button while the list moves and shows it again once
 * scrolling stops. loadMore checks the screen's list size against its page counter and limit, plus
 * its loading flag where it has one, then bumps the page and calls that screen's loader.
 */
package app.feed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paging.PagingScrollListener;

public final class FabScrollListener extends PagingScrollListener {

    /**
     * 0 search, 1 news, 2 categories, 3 category detail, 4 publisher content, 5 reviews, 6 section
     * detail; type 2 and any unknown value have no branch in loadMore, so they never request
     * another page here.
     */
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
                // Each branch still forwards the scroll to the base listener before touching the
                // button.
                super.onScrolled(view, dx, dy);
                // Scrolling down always hides; scrolling up hides only a button still shown, and a
                // purely horizontal move (dy 0) leaves it alone.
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

    // Asks for the next page once the last row is shown: while the search shows fewer rows than the server's total
    // (total_rows), elsewhere while the last page came back full.
    @Override
    public void loadMore() {
        switch (scrollType) {
            case 0: {
                SearchFragment fragment = (SearchFragment) target;
                // loadedCount is the bound here, not totalCount: 50 rows held against a
                // loadedCount of 120 asks for page 2, and the loading flag blocks a second request
                // while it is true.
                if (!fragment.loading && fragment.items.size() < fragment.loadedCount) { fragment.page++; fragment.fetchPage(); }
                break;
            }
            case 1: {
                NewsFragment fragment = (NewsFragment) target;
                // Example: at page 2 with limit 10, page 3 is asked for only once at least 20 news
                // rows are held; a second page of 7 leaves 17 and paging stops.
                if (fragment.newsList.size() >= fragment.page * fragment.limit) { fragment.page++; fragment.loadNews(); }
                break;
            }
            case 3: {
                id.weldelin.kbk3440316.main.DetailCategory activity = (id.weldelin.kbk3440316.main.DetailCategory) target;
                if (!activity.isLoading && activity.items.size() >= activity.currentPage * activity.pageLimit) { activity.currentPage++; activity.loadCategory(); }
                break;
            }
            case 4: {
                id.weldelin.kbk3440316.main.PublisherContent activity = (id.weldelin.kbk3440316.main.PublisherContent) target;
                if (!activity.loading && activity.items.size() >= activity.currentPage * activity.pageLimit) { activity.currentPage++; activity.loadContent(); }
                break;
            }
            case 5: {
                id.weldelin.kbk3440316.main.ReviewPage activity = (id.weldelin.kbk3440316.main.ReviewPage) target;
                if (!activity.isLoading && activity.items.size() >= activity.currentPage * activity.limit) { activity.currentPage++; activity.loadReviews(); }
                break;
            }
            case 6: {
                id.weldelin.kbk3440316.main.SectionDetail activity = (id.weldelin.kbk3440316.main.SectionDetail) target;
                if (activity.items.size() >= activity.currentPage * activity.pageLimit) { activity.currentPage++; activity.loadSection(); }
                break;
            }
        }
    }
}
