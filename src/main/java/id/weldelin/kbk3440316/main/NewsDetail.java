package id.weldelin.kbk3440316.main;

import a.AppEventBus;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.t0_2;

import com.squareup.picasso.a0_2;
import com.squareup.picasso.u_2;

import e9.Logger2;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;

import m.Dialog;

import okhttp3.w_2;

import p0.HtmlUtils;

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

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        db = LibraryDatabase.getInstance(activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        r(toolbar);
        p().p("");
        p().m(true);

        newsImage = findViewById(R.id.newsImage);
        newsTitleText = findViewById(R.id.newsTitle);
        newsDateText = findViewById(R.id.newsDate);
        newsContentText = findViewById(R.id.newsContent);
        newsOwnerText = findViewById(R.id.newsOwner);

        if (getIntent().getData() == null) {
            u_2 picasso = u_2.d();
            a0_2 request = picasso.e(getIntent().getStringExtra("pic_header"));
            request.c = true;
            request.a();
            request.g(new RoundedTransform(22));
            request.d(newsImage, null);

            newsTitleText.setText(getIntent().getStringExtra("title"));
            newsDateText.setText(getIntent().getStringExtra("tgl"));
            newsOwnerText.setText(getIntent().getStringExtra("nama"));
            newsContentText.setText(HtmlUtils.fromHtml(getIntent().getStringExtra("news"), 0));

        } else {
            String id = getIntent().getData().getQueryParameter("id");
            ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder(activity);
            String label = getString(R.string.please_wait);
            progressDialogBuilder.setMessageText(label);
            Dialog progressDialog = progressDialogBuilder.create();
            progressDialog.show();

            Log.d("[READER]", "ID : " + id);
            ArrayList<String> k = new ArrayList<>();
            ArrayList<String> v = new ArrayList<>();
            k.add(t0_2.o("id", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            String value = id;
            Logger2.requireParameter("value", value);

            w_2 data = AppEventBus.buildForm(v,
                    t0_2.o(value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91),
                    k, v);

            String api = "https://portal.example/api/wl/newsDetail";
            db.postAsync(api, data, new ResponseHandler(10, this), progressDialog);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }
}
