package id.weldelin.kbk3440316.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.LibraryDatabase;
import app.feed.ReportHandler;
import app.ui.TaskCallback;
import id.weldelin.kbk3440316.R;
import okhttp3.FormBody;

/** A book donor (extra "id_donatur"): name, position, photo, description and the books given; the donor can be reported. */
public class DetailUserDonation extends AppCompatActivity {
    public Context activity;
    public LibraryDatabase apiClient;
    public View rootLayout;
    public TextView nameText, positionText, descriptionText;
    public ImageView photoView;
    public RecyclerView recyclerView;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_user_donation);
        activity = this;
        apiClient = LibraryDatabase.getInstance(this);
        String donorId = String.valueOf(getIntent().getStringExtra("id_donatur"));
        rootLayout = findViewById(R.id.rootLayout);
        nameText = findViewById(R.id.name);
        positionText = findViewById(R.id.position);
        descriptionText = findViewById(R.id.description);
        photoView = findViewById(R.id.photo);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btnReport).setOnClickListener(new ReportHandler(this, donorId));
        FormBody body = new FormBody.Builder().add("id_donatur", donorId).build();
        apiClient.postAsync("https://library.example/api/wl/detailDonatur", body, new TaskCallback(5, this), null);
    }
}
