package screen;

import com.epapyrus.plugpdf.core.PDFDocument;
import com.epapyrus.plugpdf.core.SearchInfo;
import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Reader;

import java.util.Locale;

/**
 * Word search on the search thread: from the page of the last hit (direction 0 includes it, 1 searches forward,
 * -1 backward) to the next page whose text holds the keyword; then, on the UI thread, closes the progress dialog and
 * goes to that page.
 */
public final class SearchRunnable implements Runnable {
    public final Reader reader;
    public final int direction;
    public final PDFDocument document;
    public boolean searched = false;
    public int foundPage = -1;

    public SearchRunnable(Reader reader, int direction, PDFDocument document) {
        this.reader = reader;
        this.direction = direction;
        this.document = document;
    }

    @Override
    public final void run() {
        Reader reader = this.reader;
        if (!searched) {
            String keyword = reader.keyword.toLowerCase(Locale.ROOT);
            int step = direction < 0 ? -1 : 1;
            int page = Math.max(reader.lastSearchPage, 0) + (direction == 0 ? 0 : step);
            for (; page >= 0 && page < document.getPageCount(); page += step) {
                if (document.getPageText(page).toLowerCase(Locale.ROOT).contains(keyword)) {
                    foundPage = page;
                    break;
                }
            }
            searched = true;
            reader.runOnUiThread(this);
            return;
        }
        if (reader.progressDialog != null) {
            reader.progressDialog.dismiss();
        }
        if (foundPage == -1) {
            Snackbar.make(reader.readerView, reader.getString(R.string.search_not_found), Snackbar.LENGTH_SHORT).show();
            return;
        }
        reader.lastSearchPage = foundPage;
        reader.searchInfo = new SearchInfo(foundPage, reader.keyword);
        if (reader.readerView.getPageIdx() != foundPage) {
            reader.readerView.goToPage(foundPage);
        }
    }
}
