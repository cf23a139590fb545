package app.weldelin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PatronViewHolder extends RecyclerView.ViewHolder {
    public ImageView profileImage;
    public TextView fullnameText, qtyText;

    public PatronViewHolder(View itemView) {
        super(itemView);
    }
}
