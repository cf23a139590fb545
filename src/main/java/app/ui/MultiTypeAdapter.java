/*
 * Drives a RecyclerView over a list of string maps in one of three layouts, chosen once by the
 * constructor's type: 0 for department rows, 1 for payment methods and any other value for page
 * quotes. onCreateViewHolder inflates the layout and fills the matching holder's view fields.
 * onBindViewHolder casts the holder back to that class, so both switches must stay in step. Row
 * taps go to CategoryClickListener, PaymentMethodClickListener or CopyListener, which reach back
 * into items and listener.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import clipboard.CopyListener;
import id.weldelin.kbk3440316.R;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public final class MultiTypeAdapter extends  RecyclerView.Adapter {

  public final Context context;
  /**
   * The click listeners cast this to a different class depending on type: ResponseHandler for
   * departments and PaymentCallback for payments.
   */
  public final Object listener;

  /**
   * Raw list of HashMap<String, String> rows, stored by reference, so the caller and the click
   * listeners edit the same list and must call a notify method to show changes.
   */
  public final ArrayList items;
  /**
   * Layout selector fixed for the adapter's lifetime; the viewType passed to onCreateViewHolder is
   * ignored in favour of it.
   */
  public final int type;

  public MultiTypeAdapter(ArrayList arrayList, AppCompatActivity appCompatActivity, Object l, int type) {
    super();
    this.type = type;
    items = arrayList;
    context = appCompatActivity;
    listener = l;
  }

  @Override
  public final int getItemCount() {
    // Every branch returns the full list size, so the row count does not depend on type.
    switch (type){
      case 0:
        return items.size();
      case 1:
        return items.size();
    }
    return items.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    Context context = this.context;
    ArrayList items = this.items;
    switch (type) {
      case 0:
        {
          HashMap<String, String> item = (HashMap<String, String>) items.get(position);
          String title = item.get("nama_departemen");
          String categoryId = item.get("id_departemen");

          DepartmentViewHolder categoryViewHolder = ((DepartmentViewHolder) viewHolder);

          categoryViewHolder.title.setText(title);

          // Only the presence of the selected key counts, not its value; such a row gets the
          // highlighted drawable and white text and icon.
          if (item.containsKey("selected")) {
            categoryViewHolder.container.setBackground(context.getDrawable(R.drawable.dept_item_selected));
            categoryViewHolder.title.setTextColor(context.getColor(R.color.white));

            categoryViewHolder.icon.setColorFilter(ContextCompat.getColor(context, R.color.white));
          } else {
            // The default style must be set on every bind, because a recycled holder may still
            // carry the selected look from an earlier row.
            categoryViewHolder.container.setBackground(context.getDrawable(R.drawable.dept_item_default));
            categoryViewHolder.title.setTextColor(context.getColor(R.color.primary_dark_color));

            categoryViewHolder.icon.setColorFilter(ContextCompat.getColor(context, R.color.primary_dark_color));
          }


          // A new listener is made on each bind so it captures this row's current position.
          categoryViewHolder.container.setOnClickListener(new CategoryClickListener(this, position));
        }
        break;
      case 1:

        HashMap<String, String> item = (HashMap<String, String>) items.get(position);

        PaymentViewHolder paymentViewHolder = ((PaymentViewHolder) viewHolder);

        String id = item.get("id");
        String logo = item.get("logo");
        String name = item.get("nama");
        String description = item.get("deskripsi");
        String paymentType = item.get("type");
        // fee, persen and choose are parsed directly, so a missing or non-numeric value throws
        // NumberFormatException and the bind fails.
        int fee = Integer.valueOf(item.get("fee"));
        Double percent = Double.valueOf(item.get("persen"));
        String provider = item.get("provider");

        int choose = Integer.valueOf(item.get("choose"));


        paymentViewHolder.name.setText(name);
        paymentViewHolder.description.setText(description);

        DecimalFormat formatter = new DecimalFormat("#,###,###");

        // Exactly zero percent means a flat fee: 15000 prints as +Rp. 15,000 where the default
        // locale groups with commas. Otherwise the percent is rounded half up, so 2.5 shows as +
        // 3% followed by the from_total_transaction string.
        if (percent.doubleValue() == 0.0) {
          paymentViewHolder.fee.setText("+Rp. " + formatter.format(fee));
        } else {
          paymentViewHolder.fee.setText("+ " + String.valueOf(Math.round(percent)) + "% " + context.getString(R.string.from_total_transaction));
        }

        String imageURL = logo;
        // Picasso waits for the logo view's measured size, scales the image to it and crops from
        // the center; no load callback is given.
        com.squareup.picasso.Picasso.get().load(imageURL).fit().centerCrop().into(paymentViewHolder.logo, null);


        // choose 0 leaves the row transparent; any other number tints it as the selected method.
        if (choose == 0) {
          paymentViewHolder.container.setBackgroundColor(Color.TRANSPARENT);
        } else {
          paymentViewHolder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_color_transparent));
        }

        // The choose value read here becomes the listener's action: a tap on an unselected row
        // selects it, and a tap on a selected row clears it.
        paymentViewHolder.container.setOnClickListener(new PaymentMethodClickListener(this, choose, id, fee, percent, paymentType, provider, item, position));

        break;

      default:
        {
          HashMap<String, String> quoteItem = (HashMap<String, String>) items.get(position);

          TextButtonViewHolder quoteViewHolder = ((TextButtonViewHolder) viewHolder);

          // Quote rows show the page label followed by nomor_halaman, and the note text from
          // catatan.
          quoteViewHolder.titleView.setText(context.getString(R.string.page) + " : " + quoteItem.get("nomor_halaman"));
          quoteViewHolder.subtitleView.setText(quoteItem.get("catatan"));

          CopyListener copyListener = new CopyListener(6 ,this, quoteItem, quoteViewHolder);
          quoteViewHolder.actionButton.setOnClickListener(copyListener);
        }
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    DepartmentViewHolder departmentViewHolder;
    PaymentViewHolder paymentViewHolder;
    Context context = this.context;
    // This switch must produce the holder class that onBindViewHolder casts to for the same type,
    // or that cast throws ClassCastException.
    switch (type) {
      case 0:
         // Inflating with attachToRoot false gives the row the parent's layout params while
         // leaving RecyclerView to attach it.
         View categoryView = LayoutInflater.from(context).inflate(R.layout.dept_item, viewGroup, false);
         departmentViewHolder = new DepartmentViewHolder(categoryView);
    
        departmentViewHolder.container = ((LinearLayout) categoryView.findViewById(R.id.container));
        departmentViewHolder.title = ((TextView) categoryView.findViewById(R.id.title));

        departmentViewHolder.icon = ((ImageView) categoryView.findViewById(R.id.icon));


        return departmentViewHolder;

      case 1:
        View paymentView = LayoutInflater.from(context).inflate(R.layout.payment_method_item, viewGroup, false);


        paymentViewHolder = new PaymentViewHolder(paymentView);


        
        paymentViewHolder.logo = (ShapeableImageView) paymentView.findViewById(R.id.paymentLogo);
        paymentViewHolder.name = (TextView) paymentView.findViewById(R.id.paymentName);
        paymentViewHolder.description = (TextView) paymentView.findViewById(R.id.paymentDescription);
        paymentViewHolder.fee = (TextView) paymentView.findViewById(R.id.paymentFee);
        paymentViewHolder.container = (RelativeLayout) paymentView.findViewById(R.id.container);

        return paymentViewHolder;

      default:
        View quoteView = LayoutInflater.from(context).inflate(R.layout.quote_item, viewGroup, false);
        TextButtonViewHolder quoteViewHolder = new TextButtonViewHolder(quoteView);

         quoteViewHolder.titleView = ((TextView) quoteView.findViewById(R.id.page));
         quoteViewHolder.subtitleView = ((TextView) quoteView.findViewById(R.id.quotes));

         quoteViewHolder.actionButton = ((MaterialButton) quoteView.findViewById(R.id.btnCopy));

        return quoteViewHolder;
    }
  }
}
