package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.LibraryDatabase;
import app.download.RoundedTransform;
import app.ui.ItemViewHolder;
import app.weldelin.ui.ActivityCallback;

/**
 * Reading partners (friendList rows: id_friend, nama, username, url_foto). Mode 0 (ReadingPartner): each row has a
 * remove button. Mode 1 (Reader): a tap on a row picks that partner to receive the annotation.
 */
public final class PartnerAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final ArrayList items;
    public final Context context;
    public final int mode;
    public final ActivityCallback callback;
    public final LibraryDatabase session;

    public PartnerAdapter(ArrayList items, Context context, int mode, ActivityCallback callback) {
        this.items = items;
        this.context = context;
        this.mode = mode;
        this.callback = callback;
        this.session = LibraryDatabase.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.reading_partner_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.imageView = view.findViewById(R.id.photo);
        holder.titleText = view.findViewById(R.id.name);
        holder.subtitleText = view.findViewById(R.id.username);
        holder.actionButton = view.findViewById(R.id.btnAction);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        HashMap partner = (HashMap) items.get(position);
        holder.titleText.setText((CharSequence) partner.get("nama"));
        holder.subtitleText.setText((CharSequence) partner.get("username"));
        String photo = (String) partner.get("url_foto");
        // no photo: a recycled row's earlier one is cleared
        session.getPicasso().load(photo == null || photo.length() == 0 ? null : photo).fit().centerCrop()
                .transform(new RoundedTransform(30)).into(holder.imageView);
        if (mode == 1) {
            holder.actionButton.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new PartnerRowListener(this, partner, 1));
        } else {
            holder.actionButton.setOnClickListener(new PartnerRowListener(this, partner, 0));
        }
    }
}
