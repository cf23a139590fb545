/*
 * Holds the views of one payment method row; MultiTypeAdapter fills the fields for type 1 when
 * creating the holder and sets their text, logo and background when binding.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class PaymentViewHolder extends  RecyclerView.ViewHolder {
  public PaymentViewHolder(View view) {
    super(view);

  }

  public ShapeableImageView logo;

  public TextView name;

  public TextView description;

  public TextView fee;

  public RelativeLayout container;
}
