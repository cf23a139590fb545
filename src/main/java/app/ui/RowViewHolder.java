/*
 * Holds a recycler row's view along with three layout slots that callers fill in; the constructor
 * leaves them null.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout primaryLayout;
    public LinearLayout secondaryLayout;
    public LinearLayout tertiaryLayout;

    public RowViewHolder(View row) {
        super(row);
    }
}
