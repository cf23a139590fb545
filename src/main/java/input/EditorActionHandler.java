package input;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.SearchPage;

import app.feed.SearchFragment;

/** Search action of the keyboard on SearchPage: the first search adds both result tabs, later ones reload them. */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final SearchPage page;

    public EditorActionHandler(int kind, SearchPage page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
        String keyword = page.keywordInput.getText().toString().trim();
        if (keyword.length() == 0) {
            Snackbar.make(page.mainContainer, page.getString(R.string.error_keyword_empty), Snackbar.LENGTH_SHORT).show();
            return true;
        }
        page.keyword = keyword;
        if (page.isFirstSearch) {
            page.isFirstSearch = false;
            page.genericFragment = SearchFragment.newInstance("GENERIC", keyword);
            page.wordFragment = SearchFragment.newInstance("WORD", keyword);
            page.showResults();
        } else {
            page.genericFragment.search(keyword);
            page.wordFragment.search(keyword);
        }
        InputMethodManager imm = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return true;
    }
}
