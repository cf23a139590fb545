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
import app.ui.ResponseHandler;
import app.ui.TransactionClickListener;
import id.weldelin.kbk3440316.R;
import okhttp3.FormBody;

/** One donation transaction (extra "id_po"): totals, payment method, status and the donated books. */
public class TransactionDetail extends AppCompatActivity {
    public Context activity;
    public LibraryDatabase apiClient;
    public View progressLayout, scrollContainer, howToPayButton, pointContainer, warningLayout;
    public RecyclerView recyclerView;
    public TextView invoiceNoText, totalText, discountText, grandTotalText, paymentFeeText, invoiceDateText, paymentMethodText,
            statusBadge, pointValue, warningText;
    // payment instructions (result_midtrans) and provider of the transaction
    public String lastQuery, lastTitle;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public RecyclerView.Adapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        activity = this;
        apiClient = LibraryDatabase.getInstance(this);
        progressLayout = findViewById(R.id.progressLayout);
        scrollContainer = findViewById(R.id.scrollContainer);
        howToPayButton = findViewById(R.id.btnHowToPay);
        pointContainer = findViewById(R.id.pointContainer);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = findViewById(R.id.warningText);
        invoiceNoText = findViewById(R.id.invoiceNo);
        totalText = findViewById(R.id.total);
        discountText = findViewById(R.id.discount);
        grandTotalText = findViewById(R.id.grandTotal);
        paymentFeeText = findViewById(R.id.paymentFee);
        invoiceDateText = findViewById(R.id.invoiceDate);
        paymentMethodText = findViewById(R.id.paymentMethod);
        statusBadge = findViewById(R.id.statusBadge);
        pointValue = findViewById(R.id.pointValue);
        findViewById(R.id.btnBack).setOnClickListener(new TransactionClickListener(this, 0));
        findViewById(R.id.btnWarning).setOnClickListener(new TransactionClickListener(this, 0));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new DonationItemAdapter(2, this, items);
        recyclerView.setAdapter(itemAdapter);
        progressLayout.setVisibility(View.VISIBLE);
        FormBody body = new FormBody.Builder().add("id_po", String.valueOf(getIntent().getStringExtra("id_po"))).build();
        apiClient.postAsync("https://library.example/api/wl/detailTransaksi", body, new ResponseHandler(20, this), null);
    }
}
