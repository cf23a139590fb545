/*
 * Holds a row's title text and container layout, both null until the code creating the holder
 * assigns them.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {

  public SimpleViewHolder(View view) {
    super(view);
  }

  public TextView title;
  public LinearLayout container;
}
