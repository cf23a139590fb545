/*
 * Shows one news article. When opened without a data URI, it fills the image, title, date, author
 * and HTML body straight from the intent extras. When opened through a link, it reads the article
 * id from the URI, shows a please-wait dialog and posts the id to the news-detail endpoint,
 * leaving ResponseHandler kind 10 to fill the views and receive the dialog. The up arrow closes
 * the screen.
 */
package id.weldelin.kbk3440316.main;

import a.AppEventBus;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;


import id.weldelin.kbk3440316.R;

import java.util.ArrayList;

import android.app.Dialog;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

import androidx.core.text.HtmlCompat;

import reader.dialog.ProgressDialogBuilder;

import app.ui.ResponseHandler;

import app.download.LibraryDatabase;
import app.download.RoundedTransform;

public class NewsDetail extends AppCompatActivity {
    public final NewsDetail activity = NewsDetail.this;
    public LibraryDatabase db;

    public ImageView newsImage;
    public TextView newsTitleText;
    public TextView newsDateText;
    public TextView newsContentText;
    public TextView newsOwnerText;
    // the same views under the names app.ui.ResponseHandler (kind 10) uses
    public TextView titleText, dateText, authorText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        db = LibraryDatabase.getInstance(activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is blanked so the toolbar shows only the up arrow.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        newsImage = findViewById(R.id.newsImage);
        newsTitleText = findViewById(R.id.newsTitle);
        newsDateText = findViewById(R.id.newsDate);
        newsContentText = findViewById(R.id.newsContent);
        newsOwnerText = findViewById(R.id.newsOwner);
        // The aliases are assigned after the lookups; before this point they would hold null.
        titleText = newsTitleText;
        dateText = newsDateText;
        authorText = newsOwnerText;

        if (getIntent().getData() == null) {
            Picasso picasso = Picasso.get();
            // The extras pic_header, title, tgl, nama and news carry the image URL, title, date,
            // author name and HTML body; the image is fitted, centre-cropped and passed through
            // RoundedTransform.
            RequestCreator request = picasso.load(getIntent().getStringExtra("pic_header"));
            request.fit();
            request.centerCrop();
            request.transform(new RoundedTransform(22));
            request.into(newsImage, null);

            newsTitleText.setText(getIntent().getStringExtra("title"));
            newsDateText.setText(getIntent().getStringExtra("tgl"));
            newsOwnerText.setText(getIntent().getStringExtra("nama"));
            // The body is HTML, rendered in legacy mode, which separates block elements with blank
            // lines.
            newsContentText.setText(HtmlCompat.fromHtml(getIntent().getStringExtra("news"), HtmlCompat.FROM_HTML_MODE_LEGACY));

        } else {
            // The article id comes from the link's id query parameter; for example, a link ending
            // in ?id=42 posts id=42.
            String id = getIntent().getData().getQueryParameter("id");
            ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder(activity);
            String label = getString(R.string.please_wait);
            progressDialogBuilder.setMessageText(label);
            Dialog progressDialog = progressDialogBuilder.create();
            progressDialog.show();

            Log.d("[READER]", "ID : " + id);
            ArrayList<String> k = new ArrayList<>();
            ArrayList<String> v = new ArrayList<>();
            // Key and value are form-encoded the same way as in the logout request on the login
            // screen.
            k.add(HttpUrl.Companion.canonicalize$okhttp("id", 0, 2, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
            String value = id;

            FormBody data = AppEventBus.buildForm(v,
                    HttpUrl.Companion.canonicalize$okhttp(value, 0, value.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null),
                    k, v);

            String api = "https://portal.example/api/wl/newsDetail";
            // The progress dialog goes to postAsync together with the handler.
            db.postAsync(api, data, new ResponseHandler(10, this), progressDialog);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Every menu item is reported as handled; only the up arrow acts, closing the activity.
        return true;
    }
}
