/*
 * A screen that shows a paged list of reviews for one content item, fetched by posting page,
 * content id and limit to a remote endpoint. onCreate binds the views, sets up the adapter,
 * spacing, scroll listener and pull-to-refresh, reads the content id from the intent and then
 * loads page 1. loadReviews shows a full-screen loader for page 1 or a small bar for later pages,
 * then hands the response to a TaskCallback that gets this activity. Paging and list state live in
 * public fields reachable through that activity reference.
 */
package id.weldelin.kbk3440316.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import okhttp3.FormBody;

import id.weldelin.kbk3440316.R;

import adapter.ReviewAdapter;

import app.feed.FabScrollListener;

import app.ui.TaskCallback;

import app.download.LibraryDatabase;
import app.download.SpacingDecoration;

public class ReviewPage extends AppCompatActivity {
	
	/**
	 * Self-reference passed wherever an activity or context is needed, for example to getInstance,
	 * the adapter and the TaskCallback.
	 */
	public final ReviewPage page = this;
	
	public LibraryDatabase api;
	
	public View progressLayout, warningLayout;
	public TextView progressText, warningText;
	public Button warningButton;
	public SwipeRefreshLayout swipeRefreshLayout;
	public RecyclerView recyclerView;
	public ReviewAdapter adapter;
	public LinearLayoutManager layoutManager;
	/**
	 * Raw list shared with ReviewAdapter; a refresh clears it in place and notifies the adapter,
	 * so the adapter keeps the same list object.
	 */
	public final ArrayList items = new ArrayList<>();
	
	public ProgressBar progressBar;
	public LinearLayout mainContainer;
	
	/**
	 * Starts at 1, and loadReviews treats 1 as a first load.
	 */
	public int currentPage = 1;
	public int pageCount = 0, itemCount = 0;
	/**
	 * Sent as the "limit" form field and also passed to the scroll listener, so both use the same
	 * page size.
	 */
	public final int limit = 10;
	public String contentId;
	public boolean isLoading = false;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_page);
		api = LibraryDatabase.getInstance(page);
		
		// If any setup step throws, the trace is printed and onCreate still goes on to read the id
		// and call loadReviews.
		try{
			setSupportActionBar(findViewById(R.id.toolbar));
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			
			progressLayout = findViewById(R.id.progressLayout);
			warningLayout = findViewById(R.id.warningLayout);
			progressText = findViewById(R.id.progressText);
			warningText = findViewById(R.id.warningText);
			warningButton = findViewById(R.id.btnWarning);
			swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
			recyclerView = findViewById(R.id.recyclerView);
			layoutManager = new LinearLayoutManager(this);
			recyclerView.setLayoutManager(layoutManager);
			
			progressBar = findViewById(R.id.progressBar);
			mainContainer = findViewById(R.id.mainContainer);
			adapter = new ReviewAdapter(items, page, 1);
			recyclerView.setAdapter(adapter);
			
			// Adds the 16 spacing only when no decoration is present, so spacing is never added
			// twice.
			if (recyclerView.getItemDecorationCount() == 0) {
				recyclerView.addItemDecoration(new SpacingDecoration(16));
			}
			
			recyclerView.addOnScrollListener(new FabScrollListener(this, limit, layoutManager, 5));
			// Refresh stops the spinner at once and resets currentPage and itemCount before
			// reloading, so loadReviews takes the first-page branch.
			swipeRefreshLayout.setOnRefreshListener(() -> {
				swipeRefreshLayout.setRefreshing(false);
				items.clear();
				adapter.notifyDataSetChanged();
				currentPage = 1;
				itemCount = 0;
				loadReviews();
			});
		} catch (Exception e){
			e.printStackTrace();
		}
		
		contentId = getIntent().getStringExtra("id_konten");
		
		loadReviews();
	}
	
	public final void loadReviews(){
		
		isLoading = true;
		// Page 1 hides the content behind the full progress layout; later pages show only the bar
		// and disable pull-to-refresh while that page loads.
		if(currentPage == 1){
			mainContainer.setVisibility(View.GONE);
			progressText.setText(getString(R.string.please_wait));
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			swipeRefreshLayout.setEnabled(false);
		}
		
		// For example, page 2 posts page=2, id_konten=contentId and limit=10.
		FormBody.Builder params = new FormBody.Builder();
		params.add("page", String.valueOf(currentPage));
		params.add("id_konten", contentId);
		params.add("limit", String.valueOf(limit));
		
		FormBody body = params.build();
		
		// The response goes to TaskCallback kind 14 with this activity; the last argument is null.
		api.postAsync("https://library.example/api/wl/ulasanBukuData", body, new TaskCallback(14, page), null);
	}
}
