package id.weldelin.kbk3440316.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.reader.PageHandler;
import app.ui.ReaderCallbackHandler;

import id.weldelin.kbk3440316.R;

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

    /** Floating menu → an annotation tool of the sheet → a tap on the page. */
    static void useTool(Reader reader, int tool) {
        reader.fabMenu.performClick();
        Await.until(() -> reader.bottomSheet.findViewById(tool) != null);
        reader.bottomSheet.findViewById(tool).performClick();
        long t = SystemClock.uptimeMillis();
        reader.readerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        reader.readerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    @Test
    public void doneReadingReturnsTheBookWithThePageReachedAndItsAnnotations() throws Exception {
        Reader reader = open(call("requestPinjam", "1").getJSONObject("data"));
        Await.until(() -> reader.readerView.getDocument() != null);
        reader.readerView.goToPage(2);
        useTool(reader, R.id.textHighlight);
        assertEquals(1, reader.readerView.getDocument().getAnnotCount(2));

        reader.onBackPressed();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals(reader.getString(R.string.done_reading_confirmation), text(asked, R.id.dialogMessage));
        asked.findViewById(R.id.btnNegative).performClick(); // not yet: the reader stays
        assertFalse(reader.isFinishing());
        assertEquals(1, call("listPinjam", "").optJSONArray("data").length());

        reader.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        Await.until(reader::isFinishing);
        assertEquals(0, call("listPinjam", "").optJSONArray("data").length());
        JSONObject loan = App.backend.state.getJSONArray("pinjam").getJSONObject(1);
        assertEquals(2, loan.getInt("page_index"));

        JSONObject again = call("requestPinjam", "1").getJSONObject("data");
        assertFalse("the uploaded annotations are kept", again.getString("nama_anotasi").equals("0"));
        Reader reopened = open(again);
        Await.until(() -> reopened.readerView.getDocument() != null && reopened.readerView.getPageIdx() == 2);
        assertEquals(1, reopened.readerView.getDocument().getAnnotCount(2));
    }

    @Test
    public void aStickyNoteDeletedFromItsDialogIsGoneFromThePage() throws Exception {
        Reader reader = open(call("requestPinjam", "1").getJSONObject("data"));
        Await.until(() -> reader.readerView.getDocument() != null);
        useTool(reader, R.id.textComment);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.noteContent)).setText("Baca lagi bab ini");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        assertEquals(1, reader.readerView.getDocument().getAnnotCount(0));

        // the viewer opens a note's box when the note is tapped
        reader.readerView.annotToolListener.onShowContentsBox(
                (com.epapyrus.plugpdf.core.annotation.AnnotNote) reader.readerView.getDocument().getAnnots(0).get(0));
        Dialog note = ShadowDialog.getLatestDialog();
        assertEquals("Baca lagi bab ini", text(note, R.id.noteContent));
        note.findViewById(R.id.btnDelete).performClick();
        assertFalse(note.isShowing());
        assertEquals(0, reader.readerView.getDocument().getAnnotCount(0));
    }

    /** Floating menu → text selection → a tap on the page → copy: the copy dialog the app shows on the server's check. */
    static Dialog copyDialog(Reader reader) {
        useTool(reader, R.id.textSelect);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCopyText).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.copyRemaining) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void copiesTheSelectedTextWithinTheQuotaAndKeepsItAsAQuote() throws Exception {
        Reader reader = open(call("requestPinjam", "1").getJSONObject("data"));
        Await.until(() -> reader.readerView.getDocument() != null);
        Dialog dialog = copyDialog(reader);
        String page = reader.readerView.getDocument().getPageText(0);
        assertEquals("2", text(dialog, R.id.copyRemaining));
        assertEquals(page, text(dialog, R.id.textToCopy));
        dialog.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = reader.getSystemService(ClipboardManager.class);
        Await.until(clipboard::hasPrimaryClip);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        JSONObject quote = call("detailQuote", "1").getJSONArray("data").getJSONObject(0);
        assertEquals(page, quote.getString("catatan"));
        assertEquals("1", quote.getString("nomor_halaman"));
    }

    @Test
    public void aUsedUpCopyQuotaShowsTheServersMessage() throws Exception {
        Reader reader = open(call("requestPinjam", "1").getJSONObject("data"));
        Await.until(() -> reader.readerView.getDocument() != null);
        for (int i = 0; i < 2; i++) {
            App.request("https://books.example/api/wl/copyTextInfo", new FormBody.Builder().add("id_konten", "1")
                    .add("type", "input").add("total", "3").add("page", "1").add("text", "kutipan " + i).build());
        }
        Dialog dialog = copyDialog(reader);
        assertEquals("0", text(dialog, R.id.copyRemaining));
        dialog.findViewById(R.id.btnCopy).performClick();
        Await.until(() -> App.snackbar(reader) != null);
        assertEquals("Kuota salin untuk buku ini sudah habis", App.snackbar(reader));
        assertFalse(reader.getSystemService(ClipboardManager.class).hasPrimaryClip());
        assertEquals(2, call("detailQuote", "1").getJSONArray("data").length());
    }

    @Test
    public void theFindingWordsDialogClosesForAnEmptyWordAndForAPageSearchedAlready() throws Exception {
        Reader reader = open(call("requestPinjam", "1").getJSONObject("data"));
        Await.until(() -> reader.readerView.getDocument() != null);
        Reader.searchWords(0, reader, "");
        assertFalse(reader.progressDialog.isShowing());

        shadowOf(reader).clickMenuItem(R.id.searchWord);
        EditText box = reader.infoDialog.findViewById(R.id.searchBox);
        box.setText("Sekolah");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> !reader.progressDialog.isShowing());
        assertEquals(0, reader.lastSearchPage);
        Reader.searchWords(0, reader, "Sekolah"); // the page of the last hit, again
        assertFalse(reader.progressDialog.isShowing());
    }

    @Test
    public void aBookAnswerWithoutTheBooksDataClosesTheReaderWithAMessage() throws Exception {
        Reader reader = open(call("requestPinjam", "1").getJSONObject("data"));
        Await.until(() -> reader.readerView.getDocument() != null);
        new ReaderCallbackHandler(reader, 3).onResponse(new JSONObject("{\"code\":200,\"data\":{}}"));
        assertTrue(reader.isFinishing());
        assertEquals(reader.getString(R.string.content_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageImageTranscodesToJpegBytes() {
        Bitmap page = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        byte[] bytes = PageHandler.create().transcode(BitmapResource.obtain(page, new BitmapPoolAdapter()), new Options()).get();
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
    }
}
