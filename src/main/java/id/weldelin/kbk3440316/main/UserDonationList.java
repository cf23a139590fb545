package id.weldelin.kbk3440316.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.LibraryDatabase;
import app.feed.ResponseHandler;
import app.weldelin.ui.ContentAdapter;
import id.weldelin.kbk3440316.R;
import okhttp3.FormBody;

/** The library's book donors, with how many books each gave. */
public class UserDonationList extends AppCompatActivity {
    public Context activity;
    public LibraryDatabase apiClient;
    public View progressLayout, progressContainer, emptyLayout, warningLayout, emptyButton, retryButton;
    public TextView emptyText, warningText;
    public SwipeRefreshLayout refreshLayout;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public RecyclerView.Adapter itemAdapter;
    public boolean loading;
    public int currentPage = 1, totalCount, donationCount, loadedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_donation_list);
        activity = this;
        apiClient = LibraryDatabase.getInstance(this);
        progressLayout = findViewById(R.id.progressLayout);
        progressContainer = findViewById(R.id.progressBar);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyText = findViewById(R.id.emptyText);
        emptyButton = findViewById(R.id.btnEmpty);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = findViewById(R.id.warningText);
        retryButton = findViewById(R.id.btnWarning);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new ContentAdapter(1, this, items);
        recyclerView.setAdapter(itemAdapter);
        refreshLayout.setOnRefreshListener(new ResponseHandler(21, this));
        progressLayout.setVisibility(View.VISIBLE);
        loadDonations();
    }

    public final void loadDonations() {
        loading = true;
        warningLayout.setVisibility(View.GONE);
        FormBody body = new FormBody.Builder().add("page", String.valueOf(currentPage)).add("limit", "20").build();
        apiClient.postAsync("https://library.example/api/wl/listDonatur", body, new app.ui.ResponseHandler(21, this), null);
    }
}
