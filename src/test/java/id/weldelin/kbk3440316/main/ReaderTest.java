package id.weldelin.kbk3440316.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import support.App;
import support.Await;

/** Reading a borrowed book and returning it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    Application app;

    @Before
    public void signedIn() throws Exception {
        app = App.start();
        App.versionChecked();
        App.signIn("andi", "Andi#2024a");
    }

    static JSONObject call(String name, String id) {
        return App.request("https://books.example/api/wl/" + name, new FormBody.Builder().add("id_konten", id).add("page", "1").add("limit", "100").build());
    }

    /** The Reader as DetailBook starts it: the book data of the borrow's answer and read_mode. */
    Reader open(JSONObject book) {
        Intent intent = new Intent(app, Reader.class).putExtra("data", book.toString()).putExtra("read_mode", true);
        return Robolectric.buildActivity(Reader.class, intent).setup().get();
    }

    @Test
    public void readsTheBorrowedBooksPages() throws Exception {
        JSONObject book = call("requestPinjam", "1").getJSONObject("data");
        Reader reader = open(book);
        Await.until(() -> reader.readerView.getDocument() != null);
        assertEquals(book.getInt("jumlah_halaman"), reader.readerView.getPageCount());
        assertEquals(View.VISIBLE, reader.readerContainer.getVisibility());
        assertEquals("Laskar Pelangi", reader.title.getText().toString());
        String shown = ((TextView) reader.readerView.getChildAt(0)).getText().toString().replace('\n', ' ');
        assertTrue(shown, shown.contains("Sekolah kami adalah sekolah Muhammadiyah yang paling miskin di Belitung."));
    }

    @Test
    public void aBookNotBorrowedShowsTheServersMessage() throws Exception {
        Reader reader = open(call("detailKonten", "3").getJSONObject("data"));
        Await.until(() -> reader.warningLayout.getVisibility() == View.VISIBLE);
        assertEquals("Pinjam buku ini terlebih dahulu", reader.warningText.getText().toString());
        assertNull(reader.readerView.getDocument());
    }

    @Test
    public void leavingTheReaderReturnsTheBook() throws Exception {
        Robolectric.buildActivity(Main.class).setup();
        Reader reader = open(call("requestPinjam", "1").getJSONObject("data"));
        Await.until(() -> reader.readerView.getDocument() != null);
        assertEquals(1, call("listPinjam", "").optJSONArray("data").length());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        Await.until(() -> call("listPinjam", "").optJSONArray("data").length() == 0);
        assertEquals("0", call("detailKonten", "1").getJSONObject("data").getString("dipinjam"));
    }
}
