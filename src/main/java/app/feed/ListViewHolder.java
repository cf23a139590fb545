/*
 * Same pattern for list rows with two action buttons: only the base constructor runs, so the
 * fields must be assigned after construction.
 */
package app.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ListViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText, authorText, priceText;
    public ImageView coverImage;
    public MaterialButton primaryButton, secondaryButton;

    public ListViewHolder(View itemView) {
        super(itemView);
    }
}
