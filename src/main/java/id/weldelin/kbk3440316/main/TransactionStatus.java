package id.weldelin.kbk3440316.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.TransactionClickListener;
import id.weldelin.kbk3440316.R;

/** The outcome of a payment: extra "status" 0 pending, 2 success, 9 failed. */
public class TransactionStatus extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_status);
        TextView statusText = findViewById(R.id.statusText);
        switch (getIntent().getIntExtra("status", 0)) {
            case 2:
                statusText.setText(getString(R.string.paid));
                break;
            case 9:
                statusText.setText(getString(R.string.payment_failed));
                break;
            default:
                statusText.setText(getString(R.string.waiting_payment));
        }
        findViewById(R.id.btnClose).setOnClickListener(new TransactionClickListener(this, 0));
    }
}
