package app.weldelin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HomepageViewHolder extends RecyclerView.ViewHolder {
    public ImageView coverImage;
    public TextView titleText, authorText, stockText;
    public View container;

    public HomepageViewHolder(View itemView) {
        super(itemView);
    }
}
