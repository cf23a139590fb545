package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Categories;
import id.weldelin.kbk3440316.main.DetailBook;
import id.weldelin.kbk3440316.main.DetailCategory;
import id.weldelin.kbk3440316.main.OfflineReader;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import app.download.JsonResponseListener;
import app.download.LibraryDatabase;
import app.ui.MultiTypeAdapter;
import app.weldelin.ui.BannerPagerAdapter;
import app.weldelin.ui.ContentAdapter;
import app.weldelin.ui.LinkHost;
import reader.dialog.ConfirmDialog;

/**
 * Item taps. Kinds: 5 category chip (the last chip carries the whole menu and opens Categories);
 * 7 banner link; 8 quotes of one book; 10, 11, 12, 19, 20 book detail; 24 downloaded book;
 * 17 the purchase-option chooser of CallbackHandler 24.
 */
public final class DialogClickListener implements View.OnClickListener, JsonResponseListener {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public RecyclerView.Adapter adapter;

    public DialogClickListener(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5: {
                Context context = ((LinkHost) owner).context;
                HashMap<String, String> item = (HashMap<String, String>) arg;
                if (item.containsKey("data")) {
                    context.startActivity(new Intent(context, Categories.class));
                } else {
                    Intent intent = new Intent(context, DetailCategory.class);
                    intent.putExtra("id_kategori", item.get("id_kategori"));
                    intent.putExtra("nama_kategori", item.get("nama_kategori"));
                    context.startActivity(intent);
                }
                return;
            }
            case 7: {
                Context context = ((BannerPagerAdapter) owner).context;
                String link = (String) arg;
                if (link == null || link.length() == 0) return;
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, context.getString(R.string.activity_not_found), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 8: {
                Context context = ((ContentAdapter) owner).context;
                FormBody body = new FormBody.Builder().add("id_konten", (String) ((HashMap) arg).get("id_konten")).build();
                LibraryDatabase.getInstance(context).postAsync("https://library.example/api/wl/detailQuote", body, this, null);
                return;
            }
            case 17:
                ((ConfirmDialog) arg).create().show();
                return;
            case 19:
            case 24: {
                Context context = ((ContentAdapter) owner).context;
                HashMap<String, String> item = (HashMap<String, String>) arg;
                Intent intent = new Intent(context, kind == 19 ? DetailBook.class : OfflineReader.class);
                for (String key : item.keySet()) intent.putExtra(key, item.get(key));
                context.startActivity(intent);
                return;
            }
            default: {
                Context context = ((ContentAdapter) owner).context;
                Intent intent = new Intent(context, DetailBook.class);
                intent.putExtra("id_konten", (String) arg);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public final void onAuthError(JSONObject response) {
        Context context = ((ContentAdapter) owner).context;
        Toast.makeText(context, context.getString(R.string.error_authentication), Toast.LENGTH_SHORT).show();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROADCAST_LOGOUT"));
    }

    // kind 8: the quotes of the book, in a list with a copy button on each
    @Override
    public final void onResponse(JSONObject response) {
        Context context = ((ContentAdapter) owner).context;
        try {
            if (response.getInt("code") != 200) {
                Toast.makeText(context, response.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            items.clear();
            LibraryDatabase.jsonArrayToMaps(items, response.getJSONArray("data"));
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            adapter = new MultiTypeAdapter(items, (AppCompatActivity) context, this, 2);
            list.setAdapter(adapter);
            new AlertDialog.Builder(context)
                    .setTitle((String) ((HashMap) arg).get("judul"))
                    .setView(list)
                    .setPositiveButton(android.R.string.ok, null)
                    .create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
