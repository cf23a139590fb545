/*
 * Binds a list of news entries, each a string map, to two row layouts. Type "1" rows use the
 * highlight layout, with a darkened header image and light text; all other types use the regular
 * row with a thumbnail. onCreateViewHolder picks the layout from getItemViewType and caches the
 * child views in a NewsViewHolder. onBindViewHolder fills those views and attaches a
 * NewsItemClickListener that opens the detail screen. context, session and items must be set
 * before the list is shown.
 */
package app.feed;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import com.squareup.picasso.RequestCreator;
import app.download.LibraryDatabase;
import app.download.RoundedTransform;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class NewsAdapter extends RecyclerView.Adapter {
    public Context context;
    public LibraryDatabase apiClient;
    public LibraryDatabase session; // set by NewsFragment
    /**
     * Each map holds the keys read here: type, title, tgl, nama, and pic_header or pic_thumbnail.
     */
    public ArrayList<HashMap<String, String>> items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // "type" must be a decimal string; a missing or non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        return Integer.valueOf((String) ((HashMap) this.items.get(position)).get("type"));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> item = this.items.get(position);
        // Reads the holder's own view type rather than the map. The two agree, because
        // RecyclerView gives a holder only to rows of the type it was created for.
        int type = holder.getItemViewType();
        NewsViewHolder vh = (NewsViewHolder) holder;
        vh.titleView.setText(item.get("title"));
        vh.dateView.setText(item.get("tgl"));
        vh.ownerView.setText(item.get("nama"));
        if (type == 1) {
            // The header image is rounded with radius 22, with no fit or placeholder, unlike the
            // thumbnail branch.
            RequestCreator builder = this.session.getPicasso().load(item.get("pic_header"));
            builder.transform(new RoundedTransform(22));
            builder.into(vh.coverView, null);
            // darkens the header image so the light text on top stays readable
            float f = (float) -50;
            // The matrix keeps each channel and adds -50 to red, green and blue, leaving alpha
            // alone. A pixel (200, 180, 160) becomes (150, 130, 110), and any channel under 50
            // clamps to 0.
            ColorMatrix cm = new ColorMatrix(new float[]{1f, 0f, 0f, 0f, f, 0f, 1f, 0f, 0f, f, 0f, 0f, 1f, 0f, f, 0f, 0f, 0f, 1f, 0f});
            ColorMatrix finalMatrix = new ColorMatrix();
            finalMatrix.set(cm);
            vh.coverView.setColorFilter(new ColorMatrixColorFilter(finalMatrix));
            // The light text color and the filter are set only in this branch. Holders are
            // recycled per view type, so regular rows never pick them up.
            vh.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.cloud));
            vh.dateView.setTextColor(ContextCompat.getColor(this.context, R.color.cloud));
            vh.ownerView.setTextColor(ContextCompat.getColor(this.context, R.color.cloud));
            // Clicks are taken on the cover in highlight rows and on the container in regular
            // rows.
            vh.coverView.setOnClickListener(new NewsItemClickListener(this, item, 0));
        } else {
            RequestCreator builder = this.session.getPicasso().load(item.get("pic_thumbnail"));
            // fit() needs the target's size, so Picasso waits until coverView is laid out;
            // centerInside then scales the whole thumbnail to sit inside it.
            builder.fit();
            builder.centerInside();
            builder.placeholder(R.drawable.ic_news_placeholder);
            builder.transform(new RoundedTransform(22));
            builder.into(vh.coverView, null);
            vh.containerView.setOnClickListener(new NewsItemClickListener(this, item, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        Context context = this.context;
        // Type 1 inflates the highlight row; every other value, including 0, gets the regular row.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.news_highlight_item, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.news_item, viewGroup, false);
        }
        NewsViewHolder newsViewHolder = new NewsViewHolder(view);
        // Both layouts must provide these ids. A missing id leaves the field null and fails at
        // bind time wherever that field is used.
        newsViewHolder.titleView = view.findViewById(R.id.newsTitle);
        newsViewHolder.dateView = view.findViewById(R.id.newsDate);
        newsViewHolder.ownerView = view.findViewById(R.id.newsOwner);
        newsViewHolder.coverView = view.findViewById(R.id.newsCover);
        newsViewHolder.containerView = view.findViewById(R.id.container);

        return newsViewHolder;
    }
}
