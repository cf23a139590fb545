package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.TransactionDetail;

/**
 * 0 closes the screen; 1 (TransactionDetail) shows how to pay: the provider and its payment instructions;
 * 2 opens the detail of the transaction idPo.
 */
public final class TransactionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;
    public final String idPo;

    public TransactionClickListener(Activity activity, int kind) {
        this(activity, kind, null);
    }

    public TransactionClickListener(Activity activity, int kind, String idPo) {
        this.activity = activity;
        this.kind = kind;
        this.idPo = idPo;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1: {
                TransactionDetail detail = (TransactionDetail) activity;
                String instructions = detail.lastQuery == null || detail.lastQuery.isEmpty()
                        ? detail.getString(R.string.how_to_pay_empty) : detail.lastQuery;
                new AlertDialog.Builder(detail).setTitle(detail.lastTitle).setMessage(instructions)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                return;
            }
            default: {
                Intent intent = new Intent(activity, TransactionDetail.class);
                intent.putExtra("id_po", idPo);
                activity.startActivity(intent);
            }
        }
    }
}
