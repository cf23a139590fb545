/*
 * Holds the views of one department row; the three fields stay null until
 * MultiTypeAdapter.onCreateViewHolder assigns them after construction.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DepartmentViewHolder extends RecyclerView.ViewHolder {
  public DepartmentViewHolder(View view) {
    super(view);
  }
  public LinearLayout container;

  public ImageView icon;

  public TextView title;
}
