package id.weldelin.kbk3440316.main;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;

import receiver.DispatchReceiver;

import okhttp3.FormBody;

import app.feed.KalimatAdapter;

import app.ui.SubBookshelfClickListener;
import app.ui.SubBookshelfItemListener;
import app.ui.ResponseHandler;
import app.ui.TaskCallback;

import app.download.LibraryDatabase;
import app.download.SpacingDecoration;

public class SubBookshelf extends AppCompatActivity {
    public static final int REQUEST_NONE = 0;
    public final SubBookshelf activity = this;
    public final DispatchReceiver receiver;
    public RelativeLayout infoContainer;
    public Button warningButton;
    public View warningLayout, progressLayout, emptyLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public TextView progressText, warningText, emptyText;
    public KalimatAdapter bookAdapter;
    public final ArrayList items;
    public LibraryDatabase apiClient;
    public int currentPage = 1;
    public final int pageLimit;

    public SubBookshelf() {
        receiver = new DispatchReceiver(10, activity);
        pageLimit = 100;
        items = new ArrayList<>();

    }

    @Override
    public final void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_sub_bookshelf);

        apiClient = LibraryDatabase.getInstance(activity);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        warningLayout = findViewById(R.id.warningLayout);
        progressLayout = findViewById(R.id.progressLayout);
        emptyLayout = findViewById(R.id.emptyLayout);

        warningButton = findViewById(R.id.btnWarning);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        progressText = progressLayout.findViewById(R.id.progressText);
        warningText = warningLayout.findViewById(R.id.warningText);
        emptyText = emptyLayout.findViewById(R.id.emptyText);

        Button emptyButton = emptyLayout.findViewById(R.id.btnEmpty);
        emptyButton.setVisibility(View.GONE);

        warningButton.setOnClickListener(
                v -> {
                    progressLayout.setVisibility(View.VISIBLE);
                    warningLayout.setVisibility(View.GONE);

                    loadBooks();

                }
        );

        infoContainer = findViewById(R.id.infoContainer);

        MaterialButton closeInfo = findViewById(R.id.btnCloseInfo);

        closeInfo.setOnClickListener(
                v -> infoContainer.setVisibility(View.GONE)
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        bookAdapter = new KalimatAdapter(items, this,
                new SubBookshelfItemListener(this));

        recyclerView.setAdapter(bookAdapter);
        recyclerView.addItemDecoration(
                new SpacingDecoration(16));

        warningButton.setOnClickListener(new SubBookshelfClickListener(this, 2));
        swipeRefreshLayout.setOnRefreshListener(new ResponseHandler(18, activity));

        loadBooks();

        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("BROADCAST_SUB_SHELF"));

    }

    @Override
    public final void onDestroy() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        super.onDestroy();
    }

    public final void loadBooks() {
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText(activity.getString(R.string.please_wait));

        swipeRefreshLayout.setVisibility(View.GONE);
        warningLayout.setVisibility(View.GONE);

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", String.valueOf(currentPage));
        builder.add("limit", String.valueOf(pageLimit));

        FormBody body = builder.build();
        apiClient.postAsync("https://books.example/api/wl/storeUserKonten", body, new TaskCallback(16, activity), null);

    }

}
