package app.feed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.DetailBook;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.LibraryDatabase;
import app.download.RoundedTransform;

/**
 * Book rows. Built with a keyword: sentence-search hits (the sentence and its page; a tap opens the book there).
 * Built with an ItemActionListener: shelf rows (a tap opens the book's detail; loans get a return button).
 */
public final class KalimatAdapter extends RecyclerView.Adapter {
    public final ArrayList<HashMap<String, String>> items;
    public final Context context;
    public final LibraryDatabase session;
    public Object keyword;
    public final ItemActionListener listener;

    public KalimatAdapter(ArrayList items, Context context, String keyword) {
        this.items = items;
        this.context = context;
        this.keyword = keyword;
        this.listener = null;
        this.session = LibraryDatabase.getInstance(context);
    }

    public KalimatAdapter(ArrayList items, Context context, ItemActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.session = LibraryDatabase.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.kalimat_item, parent, false);
        ListViewHolder holder = new ListViewHolder(view);
        holder.titleText = view.findViewById(R.id.title);
        holder.authorText = view.findViewById(R.id.author);
        holder.priceText = view.findViewById(R.id.text);
        holder.coverImage = view.findViewById(R.id.cover);
        holder.primaryButton = view.findViewById(R.id.btnRead);
        holder.secondaryButton = view.findViewById(R.id.btnReturn);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HashMap<String, String> item = items.get(position);
        ListViewHolder holder = (ListViewHolder) viewHolder;
        holder.titleText.setText(item.get("judul"));
        holder.authorText.setText(item.get("penulis"));
        String cover = item.get("cover_file");
        session.getPicasso().load(cover == null || cover.length() == 0 ? null : cover).fit().centerCrop()
                .placeholder(R.drawable.ic_book_placeholder).transform(new RoundedTransform(22)).into(holder.coverImage);
        if (keyword != null) {
            int page = Integer.parseInt(item.get("page_index"));
            holder.priceText.setText("\"" + item.get("kalimat") + "\" - " + context.getString(R.string.page) + " " + item.get("halaman"));
            holder.secondaryButton.setVisibility(View.GONE);
            ContentDetailClickListener open = new ContentDetailClickListener(page, this, item.get("id_konten"));
            holder.primaryButton.setOnClickListener(open);
            holder.itemView.setOnClickListener(open);
            return;
        }
        holder.priceText.setText(item.get("penerbit"));
        View.OnClickListener detail = view -> {
            Intent intent = new Intent(context, DetailBook.class);
            intent.putExtra("id_konten", item.get("id_konten"));
            context.startActivity(intent);
        };
        holder.primaryButton.setOnClickListener(detail);
        holder.itemView.setOnClickListener(detail);
        boolean returnable = listener != null && item.containsKey("id_pinjam");
        holder.secondaryButton.setVisibility(returnable ? View.VISIBLE : View.GONE);
        holder.secondaryButton.setOnClickListener(view -> listener.returnLoan(holder.getAdapterPosition()));
    }
}
