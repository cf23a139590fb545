package id.weldelin.kbk3440316.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;

import okhttp3.FormBody;

import adapter.ReviewAdapter;

import app.download.LibraryDatabase;
import app.ui.DetailBookAuthHandler;
import app.ui.DetailBookCallback;
import app.ui.DetailBookClickListener;
import app.ui.DetailBookResponseHandler;
import app.ui.ReviewDialogClickListener;

/** Book detail: loads the book, its rating and a few reviews; borrow, read, rate, review, share. Extra (or link query) id_konten. */
public class DetailBook extends AppCompatActivity {
    public final Context activity = this;

    public LibraryDatabase api, apiClient;

    // readButton is the rating row: shown to a reader who has not rated the book yet (DetailBookAuthHandler 1)
    public View rootView, loadingLayout, errorLayout, actionLayout, progressLayout, readButton, borrowButton, openButton, reviewLayout, emptyLayout, footerLayout;
    public TextView errorText, progressText, ratingText, titleText, authorText, publisherText, stockText, synopsisText;
    public ImageView coverImage;
    public RatingBar ratingBar;
    public Dialog dialog;

    public final ArrayList items = new ArrayList<>();
    public ReviewAdapter adapter;

    public String contentId, publisherId, publisherName;
    public String title, author, publisher;
    public JSONObject bookJson;
    public JSONArray donors = new JSONArray();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_book);
        api = LibraryDatabase.getInstance(activity);
        apiClient = api;

        contentId = getIntent().getStringExtra("id_konten");
        if (contentId == null && getIntent().getData() != null) {
            contentId = getIntent().getData().getQueryParameter("id_konten");
        }

        rootView = findViewById(R.id.mainContainer);
        loadingLayout = findViewById(R.id.loadingLayout);
        errorLayout = findViewById(R.id.errorLayout);
        errorText = findViewById(R.id.errorText);
        actionLayout = findViewById(R.id.actionLayout);
        progressLayout = findViewById(R.id.progressLayout);
        progressText = findViewById(R.id.progressText);
        readButton = findViewById(R.id.rateLayout);
        borrowButton = findViewById(R.id.btnBorrow);
        openButton = findViewById(R.id.btnRead);
        reviewLayout = findViewById(R.id.reviewLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        footerLayout = findViewById(R.id.footerLayout);
        ratingText = findViewById(R.id.ratingText);
        ratingBar = findViewById(R.id.ratingBar);
        titleText = findViewById(R.id.title);
        authorText = findViewById(R.id.author);
        publisherText = findViewById(R.id.publisher);
        stockText = findViewById(R.id.stock);
        synopsisText = findViewById(R.id.sinopsis);
        coverImage = findViewById(R.id.cover);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReviewAdapter(items, this, 0);
        recyclerView.setAdapter(adapter);

        View reviewView = LayoutInflater.from(this).inflate(R.layout.review_dialog, null);
        EditText reviewInput = reviewView.findViewById(R.id.reviewText);
        dialog = new AlertDialog.Builder(this).setView(reviewView).create();
        reviewView.findViewById(R.id.btnCancel).setOnClickListener(new ReviewDialogClickListener(this, reviewInput, 0));
        reviewView.findViewById(R.id.btnSubmit).setOnClickListener(new ReviewDialogClickListener(this, reviewInput, 1));

        findViewById(R.id.btnWriteReview).setOnClickListener(new DetailBookClickListener(this, 0));
        findViewById(R.id.btnAllReviews).setOnClickListener(new DetailBookClickListener(this, 1));
        findViewById(R.id.btnBack).setOnClickListener(new DetailBookClickListener(this, 2));
        openButton.setOnClickListener(new DetailBookClickListener(this, 4));
        borrowButton.setOnClickListener(new DetailBookClickListener(this, 5));
        findViewById(R.id.btnRate).setOnClickListener(new DetailBookClickListener(this, 6));
        publisherText.setOnClickListener(new DetailBookClickListener(this, 7));
        findViewById(R.id.btnRetry).setOnClickListener(v -> loadContent());
        findViewById(R.id.btnShare).setOnClickListener(v -> {
            actionLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(getString(R.string.please_wait));
            api.postAsync("https://ebooks.example/api/wl/shareKonten", new FormBody.Builder().add("id_konten", contentId).build(), new DetailBookResponseHandler(this, 3), null);
        });

        loadContent();
    }

    public final void loadContent() {
        errorLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        actionLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        FormBody body = new FormBody.Builder().add("id_konten", contentId).build();
        api.postAsync("https://ebooks.example/api/wl/detailKonten", body, new DetailBookCallback(this, 0), null);
    }

    // asks for the rating of the book (answered by DetailBookAuthHandler 1)
    public final void loadRating() {
        FormBody body = new FormBody.Builder().add("id_konten", contentId).build();
        api.postAsync("https://ebooks.example/api/wl/getRate", body, new DetailBookAuthHandler(this, 1), null);
    }

    // the page is loaded: shows it and asks for the first reviews (count and rows)
    public static void dismissLoading(DetailBook detailBook) {
        detailBook.loadingLayout.setVisibility(View.GONE);
        detailBook.items.clear();
        detailBook.adapter.notifyDataSetChanged();
        detailBook.emptyLayout.setVisibility(View.GONE);
        detailBook.footerLayout.setVisibility(View.VISIBLE);
        FormBody body = new FormBody.Builder().add("page", "1").add("id_konten", detailBook.contentId).add("limit", "3").build();
        detailBook.api.postAsync("https://ebooks.example/api/wl/ulasanBukuData", body, new DetailBookResponseHandler(detailBook, 1), null);
        detailBook.api.postAsync("https://ebooks.example/api/wl/ulasanBukuData", body, new DetailBookResponseHandler(detailBook, 2), null);
    }

    // an action is answered: the buttons come back
    public static void dismissProgress(DetailBook detailBook) {
        detailBook.progressLayout.setVisibility(View.GONE);
        detailBook.actionLayout.setVisibility(View.VISIBLE);
    }

    public static void reloadPage(DetailBook detailBook) {
        detailBook.loadContent();
    }

    // opens the book in the reader, which starts a reading session for it
    public static void openBook(DetailBook detailBook) {
        if (detailBook.bookJson == null) return;
        Intent intent = new Intent(detailBook.activity, Reader.class);
        intent.putExtra("data", detailBook.bookJson.toString());
        intent.putExtra("read_mode", true);
        detailBook.startActivity(intent);
    }
}
