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
import reader.dialog.ReaderInfoDialog;

/** Reviews of a book: reviewer, rating, date and text. A tap shows the whole review. Mode 0: preview on DetailBook; 1: ReviewPage. */
public final class ReviewAdapter extends RecyclerView.Adapter {
    public final ArrayList<HashMap<String, String>> items;
    public final Context context;
    public final int mode;

    public ReviewAdapter(ArrayList items, Context context, int mode) {
        this.items = items;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.review_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.imageView = view.findViewById(R.id.profileImage);
        holder.titleText = view.findViewById(R.id.profileName);
        holder.statusText = view.findViewById(R.id.rating);
        holder.priceText = view.findViewById(R.id.date);
        holder.subtitleText = view.findViewById(R.id.comment);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HashMap<String, String> item = items.get(position);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.titleText.setText(item.get("nama"));
        holder.statusText.setText(item.get("rate"));
        holder.priceText.setText(item.get("tgl"));
        holder.subtitleText.setText(item.get("ulasan"));
        holder.subtitleText.setMaxLines(mode == 0 ? 3 : 10);
        String photo = item.get("url_foto");
        LibraryDatabase.getInstance(context).getPicasso().load(photo == null || photo.length() == 0 ? null : photo).fit().centerCrop()
                .placeholder(R.mipmap.ic_launcher_round).transform(new RoundedTransform(30)).into(holder.imageView);
        holder.itemView.setOnClickListener(view ->
                new ReaderInfoDialog(context, item.get("url_foto"), item.get("nama"), item.get("ulasan")).create().show());
    }
}
