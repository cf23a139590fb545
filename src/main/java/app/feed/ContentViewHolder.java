/*
 * Row holder for a RecyclerView list of content: the constructor only hands the row view to the
 * base class, so every view field stays null until whoever builds the holder assigns it.
 */
package app.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ContentViewHolder extends RecyclerView.ViewHolder {
    public TextView publisherText, titleText, authorText, priceText;
    public ImageView coverImage;
    public MaterialButton detailButton;
    public MaterialButton shareButton;

    public ContentViewHolder(View itemView) {
        super(itemView);
    }
}
