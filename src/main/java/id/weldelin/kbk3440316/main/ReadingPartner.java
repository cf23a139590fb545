package id.weldelin.kbk3440316.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.client.android.BeepManager;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;

import adapter.PartnerAdapter;
import app.download.LibraryDatabase;
import app.ui.PartnerAddController;
import app.ui.PartnerClickListener;
import app.ui.PartnerResponseHandler;
import app.ui.TaskCallback;
import okhttp3.FormBody;
import reader.dialog.CopyTextDialog;

/** The user's reading partners: the list (friendList), adding one by scanning their QR code, removing one. */
public class ReadingPartner extends AppCompatActivity implements ActivityResultCallback<Boolean> {

    public final ReadingPartner activity = this;
    public LibraryDatabase api;

    public final ArrayList friends = new ArrayList<>();
    public PartnerAdapter friendAdapter;
    public int currentPage = 1;
    public final int limit = 50;

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public View progressLayout;
    public View emptyLayout;
    public TextView emptyText;
    public Button emptyButton;
    public ImageButton backButton;
    public ImageButton addButton;

    public ActivityResultLauncher<String> permissionRequester;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_partner);
        api = LibraryDatabase.getInstance(activity);
        permissionRequester = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        progressLayout = findViewById(R.id.progressLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyText = emptyLayout.findViewById(R.id.emptyText);
        emptyButton = emptyLayout.findViewById(R.id.btnEmpty);
        backButton = findViewById(R.id.btnBack);
        addButton = findViewById(R.id.btnAdd);

        friendAdapter = new PartnerAdapter(friends, activity, 0, new TaskCallback(12, this));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(friendAdapter);
        swipeRefresh.setOnRefreshListener(new PartnerAddController(this));
        backButton.setOnClickListener(new PartnerClickListener(this, 1));
        addButton.setOnClickListener(new PartnerClickListener(this, 0));
        emptyButton.setOnClickListener(new PartnerClickListener(this, 0));
        loadFriends();
    }

    public final void loadFriends() {
        if (currentPage == 1) {
            emptyLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        }
        FormBody.Builder form = new FormBody.Builder();
        form.add("page", String.valueOf(currentPage));
        form.add("limit", String.valueOf(limit));
        api.postAsync("https://library.example/api/wl/friendList", form.build(), new PartnerResponseHandler(this, 0), null);
    }

    public final void openScanner() {
        CopyTextDialog scanner = new CopyTextDialog(activity);
        scanner.items = new BeepManager(activity);
        scanner.intentOrRecord = getIntent();
        scanner.text = new PartnerAddController(this);
        ((TextView) scanner.labelView).setText(getString(R.string.scan_partner_qr));
        scanner.create().show();
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (granted) {
            openScanner();
        }
    }
}
