package id.weldelin.kbk3440316.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;

import okhttp3.FormBody;

import app.download.LibraryDatabase;
import app.download.SpacingDecoration;
import app.feed.FabScrollListener;
import app.ui.ResponseHandler;
import app.ui.TaskCallback;
import app.weldelin.ui.ContentAdapter;

/** Books of one category (extras id_kategori, nama_kategori), page by page. */
public class DetailCategory extends AppCompatActivity {
    public final Context activity = this;
    public LibraryDatabase apiClient;

    public View progressLayout, loadMoreProgress, contentLayout, warningLayout;
    public TextView progressText, warningText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public final ArrayList items = new ArrayList<>();
    public RecyclerView.Adapter adapter;

    public boolean isLoading = false;
    public int page = 1, currentPage = 1, totalCount = 0, loadedCount = 0, pageOffset = 0, itemCount = 0;
    public final int pageLimit = 50;
    public String categoryId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_category);
        apiClient = LibraryDatabase.getInstance(activity);
        categoryId = getIntent().getStringExtra("id_kategori");

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("nama_kategori"));

        progressLayout = findViewById(R.id.progressLayout);
        progressText = progressLayout.findViewById(R.id.progressText);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = warningLayout.findViewById(R.id.warningText);
        warningLayout.findViewById(R.id.btnWarning).setOnClickListener(v -> { warningLayout.setVisibility(View.GONE); loadCategory(); });
        loadMoreProgress = findViewById(R.id.progressBar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        contentLayout = swipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(new ResponseHandler(2, this));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(8));
        adapter = new ContentAdapter(3, this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new FabScrollListener(this, pageLimit, layoutManager, 3));

        loadCategory();
    }

    public final void loadCategory() {
        page = currentPage;
        isLoading = true;
        if (page == 1) {
            contentLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(getString(R.string.please_wait));
        } else {
            loadMoreProgress.setVisibility(View.VISIBLE);
        }
        FormBody body = new FormBody.Builder()
                .add("id_kategori", categoryId)
                .add("page", String.valueOf(page))
                .add("limit", String.valueOf(pageLimit))
                .build();
        apiClient.postAsync("https://library.example/api/wl/kontenKategori", body, new TaskCallback(4, this), null);
    }
}
