/*
 * Shows a paged news list fetched by a form POST, with a full-screen progress view for the first
 * page, a bottom progress bar for later pages, a warning view with a retry button and
 * pull-to-refresh. onCreate sets context and session before onViewCreated builds the views and
 * calls loadNews. The reply goes to ResponseHandler type 1, while the scroll and refresh listeners
 * also receive this fragment, so all of them share page and newsList with it. The adapter is given
 * the same list object, so the list is changed in place rather than replaced.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.weldelin.kbk3440316.R;

import app.download.LibraryDatabase;
import listeners.RefreshListener;

import java.util.ArrayList;

public class NewsFragment extends Fragment {

    public LibraryDatabase session;
    public Context context;

    /**
     * Page size of 50, sent with each request and also passed to FabScrollListener.
     */
    public final int limit;
    /**
     * Page 1 means a full reload with the full-screen progress view; loadNews only reads this
     * value and never advances it.
     */
    public int page;

    /**
     * Final and shared with the adapter by reference, so it has to be filled and cleared in place
     * for the adapter to see the items.
     */
    public final ArrayList newsList;

    public View warningLayout;
    public View progressLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public TextView progressText;
    public TextView warningText;

    public NewsAdapter adapter;

    public NewsFragment() {
        this.newsList = new ArrayList();
        this.page = 1;
        this.limit = 50;
    }

    public final void loadNews() {
        // The first page replaces the whole list, later pages only show the bottom progress bar
        if (this.page == 1) {
            this.progressLayout.setVisibility(View.VISIBLE);
            this.swipeRefreshLayout.setVisibility(View.GONE);
            this.progressText.setText(this.context.getString(R.string.please_wait));
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
        }

        // Both values go as form strings; the first call sends page=1 and limit=50.
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        builder.add("page", String.valueOf(this.page));
        builder.add("limit", String.valueOf(this.limit));
        okhttp3.FormBody body = builder.build();

        // loadNews returns at once; the progress views set above stay visible until the reply
        // handler changes them.
        this.session.postAsync("https://library.example/api/wl/news", body,  new ResponseHandler(1, this),  null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are needed before onViewCreated, because loadNews and the adapter use them.
        this.context = getContext();
        this.session = LibraryDatabase.getInstance(context);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        this.warningLayout = view.findViewById(R.id.warningLayout);
        this.progressLayout = view.findViewById(R.id.progressLayout);
        Button btnWarning = view.findViewById(R.id.btnWarning);
        // Retry hides the warning and reloads whatever page was current when the load failed.
        btnWarning.setOnClickListener(v -> { warningLayout.setVisibility(View.GONE); loadNews(); });
        
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressText = progressLayout.findViewById(R.id.progressText);
        warningText = warningLayout.findViewById(R.id.warningText);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new FabScrollListener(this, limit, manager, 1));
        
        progressBar = view.findViewById(R.id.progressBar);
        NewsAdapter newsAdapter = new NewsAdapter();
        newsAdapter.items = newsList;
        newsAdapter.context = context;
        newsAdapter.session = LibraryDatabase.getInstance(context);
        adapter = newsAdapter;
        recyclerView.setAdapter(newsAdapter);

        // The pull gesture is handled by RefreshListener code 27 with this fragment.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(27, this));
        loadNews();
    }
    
    @Override
    public final void onStop() {
        super.onStop();
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }
    
    @Override
	public final void onResume() {
		super.onResume();
		// Later requests use whatever instance getInstance returns at resume time, not the one
		// stored in onCreate.
		session = LibraryDatabase.getInstance(context);
		
	}

}
