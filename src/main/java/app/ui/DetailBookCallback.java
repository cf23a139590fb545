package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.core.text.HtmlCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.DetailBook;

import app.download.JsonResponseListener;
import app.download.RoundedTransform;
import reader.dialog.CopyTextDialog;

/** DetailBook answers. Kind 0: the book (detailKonten); kind 1: the borrow (requestPinjam), then the donors and the reader. */
public final class DetailBookCallback implements JsonResponseListener {
    public final DetailBook detailBook;
    public final int kind;

    public DetailBookCallback(DetailBook detailBook, int kind) {
        this.detailBook = detailBook;
        this.kind = kind;
    }

    @Override
    public final void onAuthError(JSONObject response) {
        Snackbar.make(detailBook.rootView, detailBook.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        LocalBroadcastManager.getInstance(detailBook.activity).sendBroadcast(new Intent("BROADCAST_LOGOUT"));
    }

    /** "Stock : left / copies" of the book's last answer (the detail, or the borrow's, which lowers it). */
    static void showStock(DetailBook book) throws JSONException {
        book.stockText.setText(book.getString(R.string.stock) + " : " + book.bookJson.getString("stok") + " / " + book.bookJson.getString("qty"));
    }

    @Override
    public final void onResponse(JSONObject response) {
        DetailBook book = detailBook;
        try {
            if (kind == 0) {
                if (response.getInt("code") != 200) {
                    book.loadingLayout.setVisibility(View.GONE);
                    book.errorText.setText(response.getString("msg"));
                    book.errorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                JSONObject data = response.getJSONObject("data");
                book.bookJson = data;
                book.title = data.getString("judul");
                book.author = data.getString("penulis");
                book.publisher = data.getString("penerbit");
                book.publisherId = data.getString("id_penerbit");
                book.publisherName = book.publisher;
                book.titleText.setText(book.title);
                book.authorText.setText(book.author);
                book.publisherText.setText(book.publisher);
                showStock(book);
                book.synopsisText.setText(HtmlCompat.fromHtml(data.getString("sinopsis"), HtmlCompat.FROM_HTML_MODE_LEGACY));
                if (data.has("donatur")) book.donors = data.getJSONArray("donatur");
                boolean borrowed = data.optString("dipinjam").equals("1");
                book.openButton.setVisibility(borrowed ? View.VISIBLE : View.GONE);
                book.borrowButton.setVisibility(borrowed ? View.GONE : View.VISIBLE);
                String cover = data.optString("cover_file");
                book.api.getPicasso().load(cover.length() == 0 ? null : cover).fit().centerCrop()
                        .placeholder(R.drawable.ic_book_placeholder).transform(new RoundedTransform(22)).into(book.coverImage);
                book.loadRating();
                return;
            }
            DetailBook.dismissProgress(book);
            if (response.getInt("code") != 200) {
                Snackbar.make(book.rootView, response.getString("msg"), Snackbar.LENGTH_SHORT).show();
                return;
            }
            if (response.has("data")) book.bookJson = response.getJSONObject("data");
            showStock(book);
            book.openButton.setVisibility(View.VISIBLE);
            book.borrowButton.setVisibility(View.GONE);
            LocalBroadcastManager.getInstance(book.activity).sendBroadcast(new Intent("BROADCAST_REFRESH_HOME"));
            if (book.donors.length() > 0) {
                new CopyTextDialog(book, book.donors, this).create().show();
            } else {
                DetailBook.openBook(book);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
