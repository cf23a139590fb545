package app.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.SearchPage;

import app.ui.ColorHelper;
import app.ui.DrawableHelper;
import app.ui.ThemeDefaults;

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
          if(!searchPage.isInitial){
            searchPage.isInitial = true;
            Object defaults = ThemeDefaults.defaults;
            searchPage.genericButton.setBackground(DrawableHelper.getDrawable(searchPage.page,R.drawable.search_generic_selected));
            searchPage.genericTitle.setTextColor(ColorHelper.getColor(searchPage.page,R.color.white));

            searchPage.wordButton.setBackground(DrawableHelper.getDrawable(searchPage.page,R.drawable.search_word_default));
            searchPage.wordTitle.setTextColor(ColorHelper.getColor(searchPage.page,R.color.primary_dark_color));

            searchPage.transaction = new androidx.fragment.app.a_2(searchPage.v.d());
            searchPage.transaction.m(searchPage.genericFragment);
            searchPage.transaction.j(searchPage.wordFragment);
            searchPage.transaction.f(false);
          }
        }
        else{
          Snackbar.make(searchPage.mainContainer,searchPage.getString(R.string.error_keyword_empty), Snackbar.LENGTH_SHORT).show();
        }
        break;
      default:
        if(searchPage.wordFragment != null){
          if(searchPage.isInitial){
            searchPage.isInitial = false;
            Object defaults = ThemeDefaults.defaults;
            searchPage.wordButton.setBackground(DrawableHelper.getDrawable(searchPage.page,R.drawable.search_word_selected));
            searchPage.wordTitle.setTextColor(ColorHelper.getColor(searchPage.page,R.color.white));

            searchPage.genericButton.setBackground(DrawableHelper.getDrawable(searchPage.page,R.drawable.search_generic_default));
            searchPage.genericTitle.setTextColor(ColorHelper.getColor(searchPage.page,R.color.primary_dark_color));

            searchPage.transaction = new androidx.fragment.app.a_2(searchPage.v.d());
            searchPage.transaction.m(searchPage.wordFragment);
            searchPage.transaction.j(searchPage.genericFragment);
            searchPage.transaction.f(false);
          }
        }
        else{
          Snackbar.make(searchPage.mainContainer,searchPage.getString(R.string.error_keyword_empty), Snackbar.LENGTH_SHORT).show();
        }
        break;
    }
  }
}
