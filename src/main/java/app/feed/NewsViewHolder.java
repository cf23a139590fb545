/*
 * Holds the row views of a news item. NewsAdapter.onCreateViewHolder fills the fields once, so
 * binding needs no further lookups.
 */
package app.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView dateView;
    public TextView ownerView;
    public ImageView coverView;
    public RelativeLayout containerView;

    public NewsViewHolder(View itemView) {
        super(itemView);
    }
}
