package id.weldelin.kbk3440316.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.JsonResponseListener;
import app.download.LibraryDatabase;
import app.ui.DonationItemAdapter;
import events.AppEventBus;
import id.weldelin.kbk3440316.R;
import okhttp3.FormBody;

/** The user's donation transactions with their payment status; a tap opens the detail. */
public class TransactionList extends AppCompatActivity implements JsonResponseListener {
    public Context activity;
    public LibraryDatabase apiClient;
    public View progressLayout, warningLayout;
    public TextView warningText;
    public RecyclerView recyclerView;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public RecyclerView.Adapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_list);
        activity = this;
        apiClient = LibraryDatabase.getInstance(this);
        progressLayout = findViewById(R.id.progressLayout);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = findViewById(R.id.warningText);
        findViewById(R.id.btnWarning).setVisibility(View.GONE);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new DonationItemAdapter(1, this, items);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTransactions();
    }

    public final void loadTransactions() {
        progressLayout.setVisibility(View.VISIBLE);
        FormBody body = new FormBody.Builder().add("page", "1").add("limit", "50").build();
        apiClient.postAsync("https://library.example/api/wl/listTransaksi", body, this, null);
    }

    @Override
    public final void onResponse(JSONObject response) {
        progressLayout.setVisibility(View.GONE);
        try {
            items.clear();
            if (response.getInt("code") == 200 && response.getInt("show") > 0) {
                warningLayout.setVisibility(View.GONE);
                LibraryDatabase.jsonArrayToMaps(items, response.getJSONArray("data"));
            } else {
                warningLayout.setVisibility(View.VISIBLE);
                warningText.setText(response.getString("msg"));
            }
            itemAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppEventBus.logError(e, "[BOOKAPP]");
        }
    }

    @Override
    public final void onAuthError(JSONObject response) {
        AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity));
    }
}
