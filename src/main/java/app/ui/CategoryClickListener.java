/*
 * On a department row tap, hands the row position captured at bind time to the Categories screen
 * reached through the adapter's ResponseHandler listener.
 */
package app.ui;

import android.view.View;

import app.feed.ResponseHandler;
import id.weldelin.kbk3440316.main.Categories;

public final class CategoryClickListener implements View.OnClickListener {
  public final MultiTypeAdapter adapter;
  public final int position;

  public CategoryClickListener(MultiTypeAdapter multiTypeAdapter, int i) {
    adapter = multiTypeAdapter;
    position = i;
  }

  @Override
  public final void onClick(View view) {
    Object i = adapter.listener;
    // Throws ClassCastException unless the adapter's listener is a ResponseHandler whose target is
    // a Categories screen.
    Categories categories = (Categories) ((ResponseHandler) i).target;
    int current = Categories.currentPosition;
    categories.selectPosition(position);
  }
}
