package id.weldelin.kbk3440316.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;

import app.download.LibraryDatabase;
import app.ui.ResponseHandler;
import app.ui.TaskCallback;
import app.weldelin.ui.HomeAdapter;

/** Home of a partner library (extra nama_mitra), reached through the partner's sign-in; back leaves the partner library. */
public class SubMain extends AppCompatActivity {
    public final Context activity = this;
    public LibraryDatabase apiClient;

    public View progressLayout, warningLayout;
    public Button retryButton;
    public TextView progressText, warningText;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public final ArrayList items = new ArrayList<>();
    public HomeAdapter dataHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_main);
        apiClient = LibraryDatabase.getInstance(activity);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("nama_mitra"));
        findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnShelf).setOnClickListener(v -> startActivity(new Intent(activity, SubBookshelf.class)));

        progressLayout = findViewById(R.id.progressLayout);
        progressText = progressLayout.findViewById(R.id.progressText);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = warningLayout.findViewById(R.id.warningText);
        retryButton = warningLayout.findViewById(R.id.btnWarning);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new ResponseHandler(19, this));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadInitialData();
    }

    public final void loadInitialData() {
        warningLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText(getString(R.string.please_wait));
        apiClient.fetchGet("https://library.example/api/wl/initialData", new TaskCallback(12, this), null);
    }

    // leaving goes back to the app's own library
    @Override
    public final void onBackPressed() {
        new app.feed.ResponseHandler(19, this).disableSubscription();
    }
}
