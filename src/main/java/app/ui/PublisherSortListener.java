/*
 * Drives the publisher screen's sort menu by action: 0 dismisses it, 1 and 2 sort the items by
 * judul ascending or descending and then dismiss it, and any other value shows it.
 */
package app.ui;

import android.view.View;

import id.weldelin.kbk3440316.main.PublisherContent;

import sorting.FieldComparator;

import java.util.Collections;

public final class PublisherSortListener implements View.OnClickListener {
  public final int action;
  public final PublisherContent publisher;

  public PublisherSortListener(PublisherContent par, int i) {
    action = i;
    publisher = par;
  }

  @Override
  public final void onClick(View view) {
    switch(action){
      case 0:
        publisher.sortMenu.dismiss();
        break;
      case 1:
        try {
          // An empty list skips sorting and notifying but still closes the menu. If sorting
          // throws, the exception is printed and the menu stays open, because dismiss is not
          // reached.
          if (publisher.items.size()>0) {
            Collections.sort(publisher.items, new FieldComparator("judul","asc"));
            publisher.contentAdapter.notifyDataSetChanged();
          }
          publisher.sortMenu.dismiss();
        } catch (Exception exception) {
          exception.printStackTrace();
        }
        break;
      case 2:
        try {
          if (publisher.items.size()>0) {
            Collections.sort(publisher.items, new FieldComparator("judul","desc"));
            publisher.contentAdapter.notifyDataSetChanged();
          }
          publisher.sortMenu.dismiss();
        } catch (Exception exception) {
          exception.printStackTrace();
        }
        break;
      default:
        publisher.sortMenu.show();
    }
  }
}
