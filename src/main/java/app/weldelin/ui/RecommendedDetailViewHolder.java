package app.weldelin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecommendedDetailViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public TextView titleText, authorText, stockText, publisherText;
    public ImageView coverImage;

    public RecommendedDetailViewHolder(View itemView) {
        super(itemView);
    }
}
