package app.weldelin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class QuoteViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText, authorText, publisherText, totalQuoteText;
    public View container;
    public ImageView coverImage;

    public QuoteViewHolder(View itemView) {
        super(itemView);
    }
}
