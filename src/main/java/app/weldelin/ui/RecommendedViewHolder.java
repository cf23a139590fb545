package app.weldelin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecommendedViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText, authorText, stockText, synopsisText;
    public ImageView coverImage;
    public View container;

    public RecommendedViewHolder(View itemView) {
        super(itemView);
    }
}
