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
import app.ui.ResponseHandler;
import app.ui.TaskCallback;
import app.weldelin.ui.LinkHost;
import id.weldelin.kbk3440316.R;

/** The partner apps the library links to; a tap opens the app through its android_uri. */
public class AppIntegration extends AppCompatActivity {
    public Context activity;
    public LibraryDatabase apiClient;
    public View progressLayout, progressBar, contentLayout, warningLayout, retryButton;
    public TextView warningText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_integration);
        activity = this;
        apiClient = LibraryDatabase.getInstance(this);
        progressLayout = findViewById(R.id.progressLayout);
        progressBar = findViewById(R.id.progressBar);
        contentLayout = swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = findViewById(R.id.warningText);
        retryButton = findViewById(R.id.btnWarning);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LinkHost(this, items, 8);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new ResponseHandler(0, this));
        loadIntegrations();
    }

    public final void loadIntegrations() {
        swipeRefreshLayout.setRefreshing(false);
        warningLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        apiClient.fetchGet("https://library.example/api/wl/listIntegrasi", new TaskCallback(1, this), null);
    }
}
