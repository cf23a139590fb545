/*
 * Runs a paged keyword search in one of two modes taken from the arguments: GENERIC posts to the
 * searching endpoint and shows rows through ContentAdapter, and any other mode posts to
 * searchingKalimat and shows them through KalimatAdapter. Both modes share items, the page counter
 * and the loading flag with a FabScrollListener that calls fetchPage for further pages. search,
 * swipe-to-refresh and onViewCreated all start from page 1 after clearing the list, and the
 * results are taken up by ResponseHandler or CallbackHandler.
 */
package app.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import app.callback.CallbackHandler;
import app.weldelin.ui.ContentAdapter;
import app.download.LibraryDatabase;
import app.download.SpacingDecoration;
import reader.dialog.ButtonClickHandler;

public class SearchFragment extends Fragment {
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public Context context;
    public LibraryDatabase session;
    public ContentAdapter genericAdapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * page is 1-based; loadedCount is what the scroll listener compares items.size() against
     * before asking for the next page, and totalCount is reset alongside it.
     */
    public int page = 1, loadedCount = 0, totalCount = 0;
    /**
     * Sent as limit on each request and also passed to the scroll listener as its visible
     * threshold.
     */
    public final int pageSize = 50;
    public String keyword, mode;
    /**
     * Set true by fetchPage; FabScrollListener asks for no further page while it is true.
     */
    public boolean loading = false;
    public View progressLayout;
    public TextView progressText;
    public View warningLayout;
    public TextView warningText;
    public Button retryButton;
    public View emptyLayout;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public KalimatAdapter kalimatAdapter;

    /**
     * The fragment must be created here: onCreate reads mode and keyword from these arguments, and
     * with no arguments mode stays null and the mode.equals call in onViewCreated throws.
     */
    public static SearchFragment newInstance(String mode, String keyword){
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Resets paging to page 1 and empties the list before fetching, and updates the Kalimat
     * adapter's keyword when that adapter exists; it needs the view, as recyclerView and
     * warningLayout are read.
     */
    public final void search(String keyword){
        this.keyword = keyword;
        if (kalimatAdapter != null) kalimatAdapter.keyword = keyword;
        page = 1;
        loadedCount = 0;
        totalCount = 0;
        items.clear();
        // The adapter is told right after clearing, so it never indexes rows that are gone.
        recyclerView.getAdapter().notifyDataSetChanged();
        warningLayout.setVisibility(View.GONE);

        fetchPage();
    }

    /**
     * keyword must be non-null, as FormBody.Builder.add does not take null values. Page 1 replaces
     * the list area with the full progress layout; later pages only show the bottom progress bar,
     * so rows already loaded stay visible.
     */
    public final void fetchPage(){
        FormBody requestBody = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .add("limit", String.valueOf(pageSize))
                .add("keyword", keyword)
                .build();

        loading = true;
        if(page == 1){
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(context.getString(R.string.searching_data));
            swipeRefresh.setVisibility(View.GONE);
        }else{
            progressBar.setVisibility(View.VISIBLE);
        }

        // mode must be non-null here; any value other than GENERIC selects the searchingKalimat
        // endpoint and its handler code 28.
        if(mode.equals("GENERIC")){
            session.postAsync("https://portal.example/api/wl/searching",
                    requestBody,
                    new ResponseHandler(4, SearchFragment.this),
                    null);
        }
        else {
            session.postAsync("https://portal.example/api/wl/searchingKalimat",
                    requestBody,
                    new CallbackHandler(28, SearchFragment.this),
                    null);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        session = LibraryDatabase.getInstance(context);

        if (getArguments() != null) {
            mode = getArguments().getString("mode");
            keyword = getArguments().getString("keyword");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressLayout = view.findViewById(R.id.progressLayout);
        warningLayout = view.findViewById(R.id.warningLayout);
        emptyLayout = view.findViewById(R.id.emptyLayout);

        progressText = progressLayout.findViewById(R.id.progressText);
        warningText = warningLayout.findViewById(R.id.warningText);
        TextView emptyText = emptyLayout.findViewById(R.id.emptyText);

        retryButton = warningLayout.findViewById(R.id.btnWarning);
        Button emptyRetryButton = emptyLayout.findViewById(R.id.btnEmpty);

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        progressBar = view.findViewById(R.id.progressBar);

        retryButton.setText(context.getString(R.string.retry));
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        if(mode.equals("GENERIC")){
            genericAdapter = new ContentAdapter(6, context, items);
            recyclerView.addItemDecoration(new SpacingDecoration(16));
            recyclerView.setAdapter(genericAdapter);
        }
        else{
            kalimatAdapter = new KalimatAdapter(items, context, keyword);
            recyclerView.addItemDecoration(new SpacingDecoration(16));
            recyclerView.setAdapter(kalimatAdapter);
        }
        // Type 0 ties the listener to this fragment's items, page, loadedCount and loading fields;
        // the page size doubles as the threshold.
        recyclerView.addOnScrollListener(new FabScrollListener(this, pageSize, layoutManager, 0));
        swipeRefresh.setOnRefreshListener(() -> {
            // The pull indicator is stopped at once; fetchPage shows its own progress layout for
            // page 1 instead.
            swipeRefresh.setRefreshing(false);
            warningLayout.setVisibility(View.GONE);
            page = 1;
            loadedCount = 0;
            totalCount = 0;
            items.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            fetchPage();
        });
        retryButton.setOnClickListener(new ButtonClickHandler(3, this));

        // The first search runs as soon as the view exists, using the keyword from the arguments.
        fetchPage();
    }
}
