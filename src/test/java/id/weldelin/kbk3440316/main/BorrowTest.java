package id.weldelin.kbk3440316.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import id.weldelin.kbk3440316.R;
import support.App;
import support.Await;

/** Borrowing a book from its detail page (the borrow button) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BorrowTest {
    Application app;

    @Before
    public void start() throws Exception {
        app = App.start();
        App.versionChecked();
    }

    DetailBook detail(String id) {
        DetailBook page = Robolectric.buildActivity(DetailBook.class, new Intent(app, DetailBook.class).putExtra("id_konten", id)).setup().get();
        Await.until(() -> page.bookJson != null);
        return page;
    }

    Intent nextStarted() {
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void borrowStartsTheReaderOnTheLoanedBook() throws Exception {
        App.signIn("andi", "Andi#2024a");
        DetailBook page = detail("2");
        assertEquals(page.getString(R.string.stock) + " : 1 / 1", page.stockText.getText().toString());
        page.borrowButton.performClick();
        Intent reader = nextStarted();
        assertEquals("the stock after borrowing", page.getString(R.string.stock) + " : 0 / 1", page.stockText.getText().toString());
        assertEquals(Reader.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.getBooleanExtra("read_mode", false));
        JSONObject book = new JSONObject(reader.getStringExtra("data"));
        assertEquals("Bumi Manusia", book.getString("judul"));
        assertEquals("1", book.getString("dipinjam"));
        assertEquals(View.VISIBLE, page.openButton.getVisibility());
        assertEquals(View.GONE, page.borrowButton.getVisibility());
    }

    @Test
    public void aDonatedBookShowsItsDonorsBeforeTheReader() throws Exception {
        App.signIn("andi", "Andi#2024a");
        DetailBook page = detail("4");
        page.borrowButton.performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue) != null);
        RecyclerView donors = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(1, donors.getAdapter().getItemCount());
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        Intent reader = nextStarted();
        assertEquals(Reader.class.getName(), reader.getComponent().getClassName());
        assertEquals("Ronggeng Dukuh Paruk", new JSONObject(reader.getStringExtra("data")).getString("judul"));
    }

    @Test
    public void anExpiredMemberIsRefusedWithTheServersMessage() throws Exception {
        App.signIn("budi", "Budi#2024c");
        DetailBook page = detail("2");
        page.borrowButton.performClick();
        Await.until(() -> App.snackbar(page) != null);
        assertEquals("Masa keanggotaan Anda berakhir pada 2020-01-31", App.snackbar(page));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, page.borrowButton.getVisibility());
        assertEquals("0", App.request("https://books.example/api/wl/detailKonten",
                new okhttp3.FormBody.Builder().add("id_konten", "2").build()).getJSONObject("data").getString("dipinjam"));
    }

    @Test
    public void aReviewTheServerRefusesComesBackWithTheServersMessage() throws Exception {
        App.signIn("andi", "Andi#2024a");
        DetailBook page = detail("1");
        App.backend.state.getJSONArray("books").remove(0); // Laskar Pelangi leaves the catalogue while its page is open
        page.findViewById(R.id.btnWriteReview).performClick();
        ((EditText) page.dialog.findViewById(R.id.reviewText)).setText("Kisah persahabatan yang menyentuh hati.");
        page.dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals(View.GONE, page.reviewLayout.getVisibility());
        Await.until(() -> App.snackbar(page) != null);
        assertEquals("Buku tidak ditemukan", App.snackbar(page));
        assertEquals(View.VISIBLE, page.reviewLayout.getVisibility());
    }
}
