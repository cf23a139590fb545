package app.weldelin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener.DialogClickListener;
import app.ui.SimpleViewHolder;

/** Chip list of the home feed. Kind 8: integration menu (opens its android_uri); kind 5: categories. */
public final class LinkHost extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<HashMap<String, String>> items;
    public final int kind;

    public LinkHost(Context context, ArrayList<HashMap<String, String>> items, int kind) {
        this.context = context;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.link_item, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        holder.container = view.findViewById(R.id.container);
        holder.title = view.findViewById(R.id.title);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HashMap<String, String> item = items.get(position);
        SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
        if (kind == 5) {
            holder.title.setText(item.get("nama_kategori"));
            holder.container.setOnClickListener(new DialogClickListener(5, this, item));
        } else {
            holder.title.setText(item.get("nama"));
            holder.container.setOnClickListener(new LinkClickListener(this, item, 0));
        }
    }
}
