package id.weldelin.kbk3440316.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.LibraryDatabase;
import app.ui.DonationItemAdapter;
import app.ui.TaskCallback;
import id.weldelin.kbk3440316.R;
import okhttp3.FormBody;
import ui.CartActionListener;

/** The books the user is about to donate, with the totals; Pay goes on to the payment methods. */
public class DonationCart extends AppCompatActivity {
    public Context context;
    public LibraryDatabase apiClient;
    public View rootLayout, progressLayout, contentLayout, checkoutLayout, warningLayout, payButton;
    public TextView subtotalText, grandTotalText, discountText, warningText;
    public int subtotal, grandTotal, discount;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_cart);
        context = this;
        apiClient = LibraryDatabase.getInstance(this);
        rootLayout = findViewById(R.id.rootLayout);
        progressLayout = findViewById(R.id.progressLayout);
        contentLayout = findViewById(R.id.contentLayout);
        checkoutLayout = findViewById(R.id.checkoutLayout);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = findViewById(R.id.warningText);
        subtotalText = findViewById(R.id.subtotal);
        grandTotalText = findViewById(R.id.grandTotal);
        discountText = findViewById(R.id.discount);
        payButton = findViewById(R.id.btnPay);
        payButton.setOnClickListener(new CartActionListener(1, this, null));
        findViewById(R.id.btnBack).setOnClickListener(new CartActionListener(2, this, null));
        findViewById(R.id.btnWarning).setOnClickListener(new CartActionListener(2, this, null));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DonationItemAdapter(0, this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCart();
    }

    public final void loadCart() {
        items.clear();
        adapter.notifyDataSetChanged();
        checkoutLayout.setVisibility(View.VISIBLE);
        payButton.setEnabled(true);
        progressLayout.setVisibility(View.VISIBLE);
        FormBody body = new FormBody.Builder().add("page", "1").add("limit", "100").build();
        apiClient.postAsync("https://library.example/api/wl/listTroli", body, new TaskCallback(6, this), null);
    }
}
