/*
 * Switches the search screen between its generic and word result tabs, with tab 0 selecting
 * generic and any other value selecting word. isInitial on SearchPage records which tab shows:
 * true for generic, false for word. A tap restyles both buttons and shows one fragment while
 * hiding the other in one transaction, but only when the chosen tab is not already active. If the
 * chosen tab's fragment is null, the empty keyword message appears instead.
 */
package app.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.SearchPage;

import androidx.core.content.ContextCompat;

public final class SearchTabListener implements View.OnClickListener {
  public final int tab;
  public final SearchPage searchPage;

  public SearchTabListener(SearchPage par, int type) {
    searchPage = par;
    tab = type;
  }

  @Override
  public final void onClick(View view) {
    switch (tab) {
      case 0:
        if(searchPage.genericFragment != null){
          // A second tap on the active tab does nothing, so no transaction is committed.
          if(!searchPage.isInitial){
            searchPage.isInitial = true;
            searchPage.genericButton.setBackground(ContextCompat.getDrawable(searchPage.page,R.drawable.search_generic_selected));
            searchPage.genericTitle.setTextColor(ContextCompat.getColor(searchPage.page,R.color.white));

            searchPage.wordButton.setBackground(ContextCompat.getDrawable(searchPage.page,R.drawable.search_word_default));
            searchPage.wordTitle.setTextColor(ContextCompat.getColor(searchPage.page,R.color.primary_dark_color));

            // A committed FragmentTransaction cannot be reused, so each switch begins a new one
            // and keeps it in the screen's transaction field.
            searchPage.transaction = searchPage.getSupportFragmentManager().beginTransaction();
            searchPage.transaction.show(searchPage.genericFragment);
            searchPage.transaction.hide(searchPage.wordFragment);
            searchPage.transaction.commit();
          }
        }
        else{
          Snackbar.make(searchPage.mainContainer,searchPage.getString(R.string.error_keyword_empty), Snackbar.LENGTH_SHORT).show();
        }
        break;
      default:
        if(searchPage.wordFragment != null){
          // Mirror of the generic case: the word tab switches in only while the generic tab is
          // showing.
          if(searchPage.isInitial){
            searchPage.isInitial = false;
            searchPage.wordButton.setBackground(ContextCompat.getDrawable(searchPage.page,R.drawable.search_word_selected));
            searchPage.wordTitle.setTextColor(ContextCompat.getColor(searchPage.page,R.color.white));

            searchPage.genericButton.setBackground(ContextCompat.getDrawable(searchPage.page,R.drawable.search_generic_default));
            searchPage.genericTitle.setTextColor(ContextCompat.getColor(searchPage.page,R.color.primary_dark_color));

            searchPage.transaction = searchPage.getSupportFragmentManager().beginTransaction();
            searchPage.transaction.show(searchPage.wordFragment);
            searchPage.transaction.hide(searchPage.genericFragment);
            searchPage.transaction.commit();
          }
        }
        else{
          Snackbar.make(searchPage.mainContainer,searchPage.getString(R.string.error_keyword_empty), Snackbar.LENGTH_SHORT).show();
        }
        break;
    }
  }
}
