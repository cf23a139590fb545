package app.ui;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.SubBookshelf;

import java.util.HashMap;

import okhttp3.FormBody;

import app.download.JsonResponseListener;
import app.feed.ItemActionListener;

/** Return button of a book on the partner-library bookshelf; a returned book reloads the shelf (BROADCAST_SUB_SHELF). */
public final class SubBookshelfItemListener implements ItemActionListener, JsonResponseListener {
    public final SubBookshelf shelf;

    public SubBookshelfItemListener(SubBookshelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public final void returnLoan(int position) {
        String loanId = (String) ((HashMap) shelf.items.get(position)).get("id_pinjam");
        FormBody body = new FormBody.Builder().add("id_pinjam", loanId).build();
        shelf.apiClient.postAsync("https://books.example/api/wl/returnPinjam", body, this, null);
    }

    @Override
    public final void onAuthError(JSONObject response) {
        Toast.makeText(shelf.activity, shelf.getString(R.string.error_authentication), Toast.LENGTH_SHORT).show();
        LocalBroadcastManager.getInstance(shelf.activity).sendBroadcast(new Intent("BROADCAST_LOGOUT"));
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            Toast.makeText(shelf.activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
            if (response.getInt("code") == 200) {
                LocalBroadcastManager.getInstance(shelf.activity).sendBroadcast(new Intent("BROADCAST_SUB_SHELF"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
