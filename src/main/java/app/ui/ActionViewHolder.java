/*
 * Holds the views of one action row so an adapter can bind them without repeated lookups; the
 * constructor sets none of the fields, so they start null until the creator assigns them.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public MaterialButton primaryButton;
    public MaterialButton secondaryButton;
    public TextView detailView;
    public ImageView iconView;
    public TextView subtitleView;
    public TextView titleView;
    public ActionViewHolder(View view) { super(view); }
}
