package id.weldelin.kbk3440316.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;

import okhttp3.FormBody;

import app.download.LibraryDatabase;
import app.download.SpacingDecoration;
import app.feed.FabScrollListener;
import app.ui.PublisherSortListener;
import app.ui.ResponseHandler;
import app.ui.TaskCallback;
import app.weldelin.ui.ContentAdapter;

/** Books of one publisher (extras id_penerbit, nama_penerbit), page by page, sortable by title. */
public class PublisherContent extends AppCompatActivity {
    public final Context activity = this;
    public LibraryDatabase api;

    public View progressLayout, progressBar, warningLayout;
    public TextView progressText, warningText;
    public SwipeRefreshLayout swipeRefresh;
    public FloatingActionButton filterButton;
    public Dialog sortMenu;
    public final ArrayList items = new ArrayList<>();
    public ContentAdapter contentAdapter;

    public boolean loading = false;
    public int currentPage = 1, pageOffset = 0, itemCount = 0;
    public final int pageLimit = 50;
    public String publisherId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publisher_content);
        api = LibraryDatabase.getInstance(activity);
        publisherId = getIntent().getStringExtra("id_penerbit");

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("nama_penerbit"));

        progressLayout = findViewById(R.id.progressLayout);
        progressText = progressLayout.findViewById(R.id.progressText);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = warningLayout.findViewById(R.id.warningText);
        warningLayout.findViewById(R.id.btnWarning).setOnClickListener(v -> { warningLayout.setVisibility(View.GONE); loadContent(); });
        progressBar = findViewById(R.id.progressBar);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new ResponseHandler(12, this));

        filterButton = findViewById(R.id.floatingButton);
        filterButton.setOnClickListener(new PublisherSortListener(this, 3));
        View sortView = LayoutInflater.from(this).inflate(R.layout.sort_dialog, null);
        sortMenu = new AlertDialog.Builder(this).setView(sortView).create();
        sortView.findViewById(R.id.btnCloseMenu).setOnClickListener(new PublisherSortListener(this, 0));
        sortView.findViewById(R.id.btnAsc).setOnClickListener(new PublisherSortListener(this, 1));
        sortView.findViewById(R.id.btnDesc).setOnClickListener(new PublisherSortListener(this, 2));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(8));
        contentAdapter = new ContentAdapter(3, this, items);
        recyclerView.setAdapter(contentAdapter);
        recyclerView.addOnScrollListener(new FabScrollListener(this, pageLimit, layoutManager, 4));

        loadContent();
    }

    public final void loadContent() {
        loading = true;
        if (currentPage == 1) {
            swipeRefresh.setVisibility(View.GONE);
            filterButton.hide();
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(getString(R.string.please_wait));
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        FormBody body = new FormBody.Builder()
                .add("id_penerbit", publisherId)
                .add("page", String.valueOf(currentPage))
                .add("limit", String.valueOf(pageLimit))
                .build();
        api.postAsync("https://ebooks.example/api/wl/kontenPenerbit", body, new TaskCallback(10, this), null);
    }
}
