package app.weldelin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TopReaderViewHolder extends RecyclerView.ViewHolder {
    public ImageView profileImage;
    public TextView profileNameText, durationText;

    public TopReaderViewHolder(View itemView) {
        super(itemView);
    }
}
