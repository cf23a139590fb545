package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.DetailBook;

import okhttp3.FormBody;

import app.callback.CallbackHandler;
import app.download.JsonResponseListener;
import app.download.LibraryDatabase;
import app.ui.DetailBookCallback;
import app.weldelin.ui.PartnerAdapter;
import reader.dialog.CopyTextDialog;
import reader.dialog.PurchaseDialog;

/**
 * Kinds: 23 partner library still waiting for approval; 25 "continue" of the book-donor dialog,
 * which goes on to open the borrowed book; 29 submit of the purchase dialog (adds the choice to the cart).
 */
public final class WaitingClickListener implements View.OnClickListener, JsonResponseListener {
    public final int kind;
    public final Object owner;

    public WaitingClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 23: {
                Context context = ((PartnerAdapter) owner).context;
                Toast.makeText(context, context.getString(R.string.waiting_approval), Toast.LENGTH_SHORT).show();
                return;
            }
            case 25: {
                CopyTextDialog dialog = (CopyTextDialog) owner;
                dialog.dialog.dismiss();
                DetailBook.openBook(((DetailBookCallback) dialog.intentOrRecord).detailBook);
                return;
            }
            default: {
                PurchaseDialog dialog = (PurchaseDialog) ((CallbackHandler) owner).target;
                if (dialog.selectedValue == null) return;
                FormBody body = new FormBody.Builder().add("id_konten", dialog.contentId).add("qty", dialog.selectedValue).build();
                LibraryDatabase.getInstance(dialog.context).postAsync("https://library.example/api/wl/addTroli", body, this, null);
                dialog.dialog.dismiss();
            }
        }
    }

    @Override
    public final void onAuthError(JSONObject response) {
        Context context = ((PurchaseDialog) ((CallbackHandler) owner).target).context;
        Toast.makeText(context, context.getString(R.string.error_authentication), Toast.LENGTH_SHORT).show();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROADCAST_LOGOUT"));
    }

    @Override
    public final void onResponse(JSONObject response) {
        Context context = ((PurchaseDialog) ((CallbackHandler) owner).target).context;
        try {
            Toast.makeText(context, response.getString("msg"), Toast.LENGTH_SHORT).show();
            if (response.getInt("code") == 200) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROADCAST_CART"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
