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
import app.ui.BooksReadClickListener;
import app.ui.ResponseHandler;
import app.ui.TaskCallback;
import app.weldelin.ui.ContentAdapter;
import id.weldelin.kbk3440316.R;
import okhttp3.FormBody;

/** The books the user has read. */
public class BooksRead extends AppCompatActivity {
    public Context activity;
    public LibraryDatabase apiClient;
    public View progressLayout, loadMoreProgress, contentLayout, warningLayout, infoLayout;
    public TextView warningText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public boolean isLoading;
    public int currentPage = 1, totalCount, loadedCount, itemCount, pageOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_read);
        activity = this;
        apiClient = LibraryDatabase.getInstance(this);
        progressLayout = findViewById(R.id.progressLayout);
        loadMoreProgress = findViewById(R.id.progressBar);
        contentLayout = swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = findViewById(R.id.warningText);
        infoLayout = findViewById(R.id.infoLayout);
        findViewById(R.id.btnCloseInfo).setOnClickListener(new BooksReadClickListener(this, 0));
        findViewById(R.id.btnBack).setOnClickListener(new BooksReadClickListener(this, 1));
        findViewById(R.id.btnWarning).setOnClickListener(new BooksReadClickListener(this, 1));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContentAdapter(3, this, items);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new ResponseHandler(1, this));
        progressLayout.setVisibility(View.VISIBLE);
        loadBooks();
    }

    public final void loadBooks() {
        isLoading = true;
        adapter.notifyDataSetChanged();
        FormBody body = new FormBody.Builder().add("page", String.valueOf(currentPage)).add("limit", "20").build();
        apiClient.postAsync("https://library.example/api/wl/listBookRead", body, new TaskCallback(2, this), null);
    }
}
