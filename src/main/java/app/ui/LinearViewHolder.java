/*
 * Holds six LinearLayout references for a RecyclerView row. The constructor leaves every field
 * null, so the binding code must assign them before use.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for linear layout item.
 */
public final class LinearViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout firstLayout;
    public LinearLayout secondLayout;
    public LinearLayout thirdLayout;
    public LinearLayout fourthLayout;
    public LinearLayout fifthLayout;
    public LinearLayout sixthLayout;

    public LinearViewHolder(View view) {
        super(view);
    }
}
