package app.weldelin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PartnerViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText, totalBooksText, totalUsersText, captionTotalBooks, captionTotalUsers;
    public View registerButton, signInButton, waitingButton, backgroundShape;
    public ImageView logoImage;

    public PartnerViewHolder(View itemView) {
        super(itemView);
    }
}
