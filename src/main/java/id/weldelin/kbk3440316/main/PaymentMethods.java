package id.weldelin.kbk3440316.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midtrans.sdk.corekit.core.PaymentMethod;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.download.LibraryDatabase;
import app.ui.CheckoutClickListener;
import app.ui.MultiTypeAdapter;
import app.ui.PaymentCallback;
import app.ui.ResponseHandler;
import id.weldelin.kbk3440316.R;
import reader.dialog.DialogListener;

/**
 * Picks the payment method of a checkout and sends it. Extras: "type" (checkoutType: 0 the cart, 1 a point donation),
 * "data" (the order as JSON: {} for the whole cart, {"total": n} for points) and "total" (amount).
 */
public class PaymentMethods extends AppCompatActivity {
    public Context activity;
    public LibraryDatabase api;
    public int checkoutType;
    public JSONObject dataJson;
    public View scrollContainer, progressLayout, warningLayout;
    public TextView progressText, warningText, paymentFeeView, totalView;
    // payable amount, the chosen method's fee (spare) and the total with the fee
    public int payableAmount, spareAmount, totalAmount;
    // the chosen method's type, id and provider; "-" while none is chosen
    public String selectedMethodName = "-", secondaryText = "-", tertiaryText = "-";
    public PaymentMethod selectedMethod;
    public DialogListener nextClickListener;
    public final ArrayList<HashMap<String, String>> methods = new ArrayList<>();
    public RecyclerView.Adapter methodAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_methods);
        activity = this;
        api = LibraryDatabase.getInstance(this);
        scrollContainer = findViewById(R.id.scrollContainer);
        progressLayout = findViewById(R.id.progressLayout);
        progressText = findViewById(R.id.progressText);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = findViewById(R.id.warningText);
        paymentFeeView = findViewById(R.id.paymentFee);
        totalView = findViewById(R.id.total);
        checkoutType = getIntent().getIntExtra("type", 0);
        payableAmount = totalAmount = getIntent().getIntExtra("total", 0);
        try {
            dataJson = new JSONObject(String.valueOf(getIntent().getStringExtra("data")));
        } catch (Exception e) {
            dataJson = new JSONObject();
        }
        String amount = "Rp. " + new DecimalFormat("#,###,###").format(payableAmount);
        ((TextView) findViewById(R.id.payableAmount)).setText(amount);
        totalView.setText(amount);
        PaymentCallback callback = new PaymentCallback(this);
        nextClickListener = callback;
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        methodAdapter = new MultiTypeAdapter(methods, this, callback, 1);
        recyclerView.setAdapter(methodAdapter);
        findViewById(R.id.btnCheckout).setOnClickListener(new CheckoutClickListener(this, 1));
        findViewById(R.id.btnBack).setOnClickListener(new CheckoutClickListener(this, 0));
        findViewById(R.id.btnWarning).setOnClickListener(new CheckoutClickListener(this, 0));
        progressLayout.setVisibility(View.VISIBLE);
        api.fetchGet("https://library.example/api/wl/listPayment", new ResponseHandler(11, this), null);
    }

    /** The payment channel of the chosen method's type. */
    public static PaymentMethod resolvePaymentMethod(PaymentMethods activity) {
        switch (activity.selectedMethodName) {
            case "credit_card":
                return PaymentMethod.CREDIT_CARD;
            case "bank_transfer":
                return PaymentMethod.BANK_TRANSFER;
            case "gopay":
                return PaymentMethod.GO_PAY;
            case "shopeepay":
                return PaymentMethod.SHOPEEPAY;
            case "indomaret":
                return PaymentMethod.INDOMARET;
            case "alfamart":
                return PaymentMethod.ALFAMART;
            default:
                return null;
        }
    }

    /**
     * The methods are in. The payment page opens in WebActivity, so the Midtrans UI needs no set-up; the method the
     * server marks as chosen is taken as the choice.
     */
    public static void initMidtransSdk(PaymentMethods activity) {
        for (HashMap<String, String> method : activity.methods) {
            if ("1".equals(method.get("choose"))) {
                ((PaymentCallback) ((MultiTypeAdapter) activity.methodAdapter).listener).updatePaymentTotals(Integer.parseInt(method.get("fee")),
                        Double.parseDouble(method.get("persen")), method.get("type"), method.get("id"), method.get("provider"));
            }
        }
    }
}
