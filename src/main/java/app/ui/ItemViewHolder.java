/*
 * Holds the views of one RecyclerView row. The constructor only passes the row view up, so whoever
 * creates the holder must assign these fields before using them.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public MaterialButton actionButton;
    public TextView titleText;
    public TextView subtitleText;
    public TextView priceText;
    public TextView statusText;
    public ImageView imageView;

    public ItemViewHolder(View view) {
        super(view);
    }
}
