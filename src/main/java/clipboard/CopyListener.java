package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import app.ui.MultiTypeAdapter;
import app.ui.TextButtonViewHolder;
import id.weldelin.kbk3440316.R;

/** Kind 6: copies a saved quote (its "catatan") to the clipboard. */
public final class CopyListener implements View.OnClickListener {
    public final int kind;
    public final MultiTypeAdapter adapter;
    public final HashMap<String, String> item;
    public final TextButtonViewHolder holder;

    public CopyListener(int kind, MultiTypeAdapter adapter, HashMap<String, String> item, TextButtonViewHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Context context = adapter.context;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(holder.titleView.getText(), item.get("catatan")));
        Toast.makeText(context, context.getString(R.string.quote_copied), Toast.LENGTH_SHORT).show();
    }
}
