/*
 * Keeps a title, a subtitle and an action button for a RecyclerView row. The constructor sets none
 * of them, so the binding code must assign each one before use.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * ViewHolder for text + button item.
 */
public final class TextButtonViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public MaterialButton actionButton;

    public TextButtonViewHolder(View view) {
        super(view);
    }
}
