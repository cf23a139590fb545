package app.feed;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import compat.ColorResolver;
import compat.ContextHelper;
import app.download.LibraryDatabase;
import app.download.RoundedTransform;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class NewsAdapter extends RecyclerView.Adapter {
    public Context context;
    public LibraryDatabase apiClient;
    public ArrayList<HashMap<String, String>> items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return Integer.valueOf((String) ((HashMap) this.items.get(position)).get("type"));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> item = this.items.get(position);
        int type = holder.getItemViewType();
        NewsViewHolder vh = (NewsViewHolder) holder;
        vh.titleView.setText(item.get("title"));
        vh.dateView.setText(item.get("tgl"));
        vh.ownerView.setText(item.get("nama"));
        if (type == 1) {
            com.squareup.picasso.a0_2 builder = this.apiClient.createPicasso().e(item.get("pic_header"));
            builder.g(new RoundedTransform(22));
            builder.d(vh.coverView, null);
            // darkens the header image so the light text on top stays readable
            float f = (float) -50;
            ColorMatrix cm = new ColorMatrix(new float[]{1f, 0f, 0f, 0f, f, 0f, 1f, 0f, 0f, f, 0f, 0f, 1f, 0f, f, 0f, 0f, 0f, 1f, 0f});
            ColorMatrix finalMatrix = new ColorMatrix();
            finalMatrix.set(cm);
            vh.coverView.setColorFilter(new ColorMatrixColorFilter(finalMatrix));
            Object lock = ContextHelper.lock;
            vh.titleView.setTextColor(ColorResolver.getColor(this.context, R.color.cloud));
            vh.dateView.setTextColor(ColorResolver.getColor(this.context, R.color.cloud));
            vh.ownerView.setTextColor(ColorResolver.getColor(this.context, R.color.cloud));
            vh.coverView.setOnClickListener(new NewsItemClickListener(this, item, 0));
        } else {
            com.squareup.picasso.a0_2 builder = this.apiClient.createPicasso().e(item.get("pic_thumbnail"));
            builder.c = true;
            builder.b();
            builder.f(R.drawable.ic_news_placeholder);
            builder.g(new RoundedTransform(22));
            builder.d(vh.coverView, null);
            vh.containerView.setOnClickListener(new NewsItemClickListener(this, item, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        Context context = this.context;
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.news_highlight_item, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.news_item, viewGroup, false);
        }
        NewsViewHolder newsViewHolder = new NewsViewHolder(view);
        newsViewHolder.titleView = view.findViewById(R.id.newsTitle);
        newsViewHolder.dateView = view.findViewById(R.id.newsDate);
        newsViewHolder.ownerView = view.findViewById(R.id.newsOwner);
        newsViewHolder.coverView = view.findViewById(R.id.newsCover);
        newsViewHolder.containerView = view.findViewById(R.id.container);

        return newsViewHolder;
    }
}
