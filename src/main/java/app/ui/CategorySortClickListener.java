/*
 * Serves the sort controls of the categories screen, reading and changing the activity's public
 * category list, adapter and sort dialog. Sorting reorders the shared list in place, and the
 * adapter is told the whole data set changed, so the visible rows follow the new order.
 */
package app.ui;

import android.view.View;

import id.weldelin.kbk3440316.main.Categories;

import java.util.Collections;

import sorting.FieldComparator;

// Actions: 0 closes the sort dialog, 1 sorts ascending, 2 sorts descending, anything else opens the dialog.
public final class CategorySortClickListener implements View.OnClickListener {
    public final int action;
    public final Categories categories;
    public CategorySortClickListener(Categories categories, int action) {
        this.action = action;
        this.categories = categories;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: this.categories.sortDialog.dismiss(); return;
            case 1: {
                try {
                    Categories categories = this.categories;
                    // An empty list skips sorting, but the dialog is still dismissed.
                    if (categories.categoryList.size() > 0) {
                        // Orders by the nama_kategori field through FieldComparator;
                        // Collections.sort reorders the list itself rather than a copy.
                        Collections.sort(this.categories.categoryList, new FieldComparator("nama_kategori", "asc"));
                        this.categories.categoryAdapter.notifyDataSetChanged();
                    }
                    this.categories.sortDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                try {
                    Categories categories = this.categories;
                    if (categories.categoryList.size() > 0) {
                        Collections.sort(this.categories.categoryList, new FieldComparator("nama_kategori", "desc"));
                        this.categories.categoryAdapter.notifyDataSetChanged();
                    }
                    this.categories.sortDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                Categories categories = this.categories;
                // The dialog opens only when there is something to sort; with no categories the
                // tap does nothing.
                if (categories.categoryList.size() > 0) { this.categories.sortDialog.show(); return; }
                return;
            }
        }
    }
}
