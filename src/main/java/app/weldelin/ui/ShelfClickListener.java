package app.weldelin.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import id.weldelin.kbk3440316.R;

import java.util.HashMap;

import okhttp3.FormBody;

import app.callback.CallbackHandler;
import app.download.JsonResponseListener;

/** Partner-library card buttons. Kind 0: register with the partner; kind 1: sign in to it (answered by CallbackHandler 22). */
public final class ShelfClickListener implements View.OnClickListener, JsonResponseListener {
    public final PartnerAdapter adapter;
    public final HashMap partner;
    public final int kind;

    public ShelfClickListener(PartnerAdapter adapter, HashMap partner, int kind) {
        this.adapter = adapter;
        this.partner = partner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FormBody body = new FormBody.Builder().add("id_mitra", (String) partner.get("id_mitra")).build();
        if (kind == 1) {
            adapter.manager.postAsync("https://library.example/api/wl/loginMitra", body, new CallbackHandler(22, adapter), null);
        } else {
            adapter.manager.postAsync("https://library.example/api/wl/daftarMitra", body, this, null);
        }
    }

    @Override
    public final void onAuthError(JSONObject response) {
        Context context = adapter.context;
        Toast.makeText(context, context.getString(R.string.error_authentication), Toast.LENGTH_SHORT).show();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROADCAST_LOGOUT"));
    }

    // registration answer: show it, then reload the home feed so the card shows its new state
    @Override
    public final void onResponse(JSONObject response) {
        Context context = adapter.context;
        try {
            Toast.makeText(context, response.getString("msg"), Toast.LENGTH_SHORT).show();
            if (response.getInt("code") == 200) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROADCAST_REFRESH_HOME"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
