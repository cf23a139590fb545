/*
 * A screen that lists the content items of one homepage section in pages of 50. The section id and
 * title come from intent extras, or from the data URI when there is no "id" extra. loadSection
 * posts the id, page and limit, and passes the response to ResponseHandler kind 15 with this
 * activity. Pull-to-refresh goes to app.feed.ResponseHandler kind 12, and a FabScrollListener
 * watches scrolling with the same page size. Those handlers share paging state through this
 * activity's public fields.
 */
package id.weldelin.kbk3440316.main;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import okhttp3.FormBody;

import id.weldelin.kbk3440316.R;

import app.weldelin.ui.ContentAdapter;

import app.feed.FabScrollListener;

import app.ui.ResponseHandler;

import app.download.SpacingDecoration;
import app.download.LibraryDatabase;

public class SectionDetail extends AppCompatActivity {
	public final SectionDetail page = this;
	
	public ContentAdapter adapter;
	public LinearLayoutManager layoutManager;
	/**
	 * Raw list shared with ContentAdapter, which is built over it.
	 */
	public final ArrayList items = new ArrayList<>();
	
	public Toolbar toolbar;
	public TextView titleText;
	
	public SwipeRefreshLayout swipeRefreshLayout;
	public RecyclerView recyclerView;
	
	public View progressLayout, warningLayout;
	public RelativeLayout loadingLayout;
	public TextView progressText, warningText;
	
	public boolean isLoading = false;
	
	/**
	 * itemCount and loadedCount start at 0 for a fresh list.
	 */
	public int itemCount = 0, loadedCount = 0;
	// the same counters and views under the names app.ui.ResponseHandler (kind 15) and app.feed.ResponseHandler (12) use
	public boolean loading = false;
	public View progressBar, loadMoreProgress;
	public int lastCount = 0, offset = 0, totalCount = 0;
	/**
	 * Sent as "limit" and passed to the scroll listener, so both use a page size of 50.
	 */
	public final int pageLimit = 50;
	
	public String sectionId = "";
	public int currentPage = 1;
	
	public LibraryDatabase api;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_section_detail);
		
		api = LibraryDatabase.getInstance(page);
		
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		titleText = toolbar.findViewById(R.id.title);
		
		progressLayout = findViewById(R.id.progressLayout);
		loadingLayout = findViewById(R.id.loadingLayout);
		// The footer loader starts hidden and is shown only when a page after the first loads.
		loadingLayout.setVisibility(View.GONE);
		warningLayout = findViewById(R.id.warningLayout);
		swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
		progressText = progressLayout.findViewById(R.id.progressText);
		warningText = warningLayout.findViewById(R.id.warningText);
		Button warningButton = warningLayout.findViewById(R.id.btnWarning);
		// Retry hides the warning and reloads with currentPage unchanged, so the same page is
		// requested again.
		warningButton.setOnClickListener(v -> { warningLayout.setVisibility(View.GONE); loadSection(); });
		// These aliases point to progressLayout and loadingLayout, so changing visibility through
		// either name changes the same view.
		progressBar = progressLayout;
		loadMoreProgress = loadingLayout;
		
		recyclerView = findViewById(R.id.recyclerView);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new FabScrollListener(this, pageLimit, layoutManager, 6));
		// Spacing of 8 is added on each onCreate, with no check for an existing decoration.
		recyclerView.addItemDecoration(new SpacingDecoration(8));
		
		// ContentAdapter gets mode 3, this activity and the shared list.
		adapter = new ContentAdapter(3, page, items);
		recyclerView.setAdapter(adapter);
		
		swipeRefreshLayout.setOnRefreshListener(new app.feed.ResponseHandler(12, this));
		
		// Without an "id" extra, the title and id_section come from the query parameters of the
		// data URI.
		if (getIntent().getStringExtra("id") == null){
			Uri uri = getIntent().getData();
			
			titleText.setText(uri.getQueryParameter("title"));
			sectionId = uri.getQueryParameter("id_section");
		} else {
			titleText.setText(getIntent().getStringExtra("title"));
			sectionId = getIntent().getStringExtra("id");
		}
		loadSection();
	}
	
	public final void loadSection(){
		isLoading = true;
		// Page 1 hides the whole list behind the full progress layout; later pages keep the list
		// and show only the footer loader.
		if(currentPage == 1){
			swipeRefreshLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			progressText.setText(getString(R.string.please_wait));
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		
		// For example, page 3 of section sectionId posts id_homepage=sectionId, page=3 and
		// limit=50.
		FormBody.Builder params = new FormBody.Builder();
		params.add("id_homepage", sectionId);
		params.add("page", String.valueOf(currentPage));
		params.add("limit", String.valueOf(pageLimit));
		
		FormBody body = params.build();
		
		// The response goes to ResponseHandler kind 15; the last argument is null.
		api.postAsync("https://library.example/api/wl/listHomepageDetail", body, new ResponseHandler(15, this), null);
	}
}
