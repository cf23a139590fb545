package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.download.LibraryDatabase;
import app.download.RoundedTransform;
import id.weldelin.kbk3440316.R;
import ui.CartActionListener;

/** Donation rows. Kind 0: a book in the cart (with remove); 1: a transaction (opens its detail); 2: a book of a transaction. */
public final class DonationItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final int kind;
    public final Context context;
    public final ArrayList<HashMap<String, String>> items;

    public DonationItemAdapter(int kind, Context context, ArrayList<HashMap<String, String>> items) {
        this.kind = kind;
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.donation_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.titleText = view.findViewById(R.id.title);
        holder.subtitleText = view.findViewById(R.id.subtitle);
        holder.priceText = view.findViewById(R.id.price);
        holder.statusText = view.findViewById(R.id.status);
        holder.imageView = view.findViewById(R.id.cover);
        holder.actionButton = view.findViewById(R.id.btnAction);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        HashMap<String, String> item = items.get(position);
        DecimalFormat format = new DecimalFormat("#,###,###");
        String cover = item.get("img_file");
        LibraryDatabase.getInstance(context).getPicasso().load(cover == null || cover.length() == 0 ? null : cover).fit().centerCrop()
                .placeholder(R.drawable.ic_book_placeholder).transform(new RoundedTransform(12)).into(holder.imageView);
        if (kind == 1) {
            holder.titleText.setText(item.get("nomor_po"));
            holder.subtitleText.setText(item.get("judul") + "\n" + item.get("tgl"));
            holder.priceText.setText("Rp. " + format.format(Integer.parseInt(item.get("grand_total"))));
            holder.statusText.setText(item.get("status_text"));
            holder.actionButton.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new TransactionClickListener((Activity) context, 2, item.get("id_po")));
            return;
        }
        holder.titleText.setText(item.get("judul"));
        holder.subtitleText.setText(item.get("qty") + " x Rp. " + format.format(Integer.parseInt(item.get("harga"))));
        holder.priceText.setText("Rp. " + format.format(Integer.parseInt(item.get("sub_total"))));
        holder.statusText.setVisibility(View.GONE);
        if (kind == 0) {
            holder.actionButton.setOnClickListener(new CartActionListener(0, context, item));
        } else {
            holder.actionButton.setVisibility(View.GONE);
        }
    }
}
