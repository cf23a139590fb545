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
import app.ui.TaskCallback;
import app.ui.UserQuotesClickListener;
import app.weldelin.ui.ContentAdapter;
import id.weldelin.kbk3440316.R;
import okhttp3.FormBody;

/** The books the user has saved quotes from, with the number of quotes of each. */
public class UserQuotes extends AppCompatActivity {
    public Context activity;
    public LibraryDatabase apiClient;
    public View progressLayout, mainContainer, warningLayout, infoContainer;
    public TextView warningText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_quotes);
        activity = this;
        apiClient = LibraryDatabase.getInstance(this);
        progressLayout = findViewById(R.id.progressLayout);
        mainContainer = swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = findViewById(R.id.warningText);
        infoContainer = findViewById(R.id.infoLayout);
        findViewById(R.id.btnCloseInfo).setOnClickListener(new UserQuotesClickListener(this, 0));
        findViewById(R.id.btnBack).setOnClickListener(new UserQuotesClickListener(this, 1));
        findViewById(R.id.btnWarning).setOnClickListener(new UserQuotesClickListener(this, 1));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContentAdapter(0, this, items);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new TaskCallback(17, this));
        loadQuotes();
    }

    public final void loadQuotes() {
        if (currentPage == 1) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        swipeRefreshLayout.setRefreshing(false);
        progressLayout.setVisibility(View.VISIBLE);
        FormBody body = new FormBody.Builder().add("page", String.valueOf(currentPage)).add("limit", "20").build();
        apiClient.postAsync("https://library.example/api/wl/listQuote", body, new ResponseHandler(17, this), null);
    }
}
