package id.weldelin.kbk3440316.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.App;
import support.Await;

/** SearchPage: the book tab (searching) and the sentence tab (searchingKalimat). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    SearchPage page;

    @Before
    public void signedIn() throws Exception {
        App.start();
        App.signIn("andi", "Andi#2024a");
        page = Robolectric.buildActivity(SearchPage.class).setup().get();
    }

    /** Types the keyword and presses the keyboard's search key, as a user does. */
    void search(String keyword) {
        page.keywordInput.setText(keyword);
        page.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    View results() {
        return page.findViewById(id.weldelin.kbk3440316.R.id.frameLayout);
    }

    @Test
    public void findsABookByTitleAndASentenceInsideABook() throws Exception {
        search("kapal selam"); // the first search makes the tabs; the next one's keyword must reach the Reader
        Await.until(() -> page.wordFragment != null && page.wordFragment.kalimatAdapter != null && !page.wordFragment.loading);
        search("pelangi");
        Await.until(() -> App.shown(results(), "Laskar Pelangi") != null);
        assertNull(App.shown(results(), "Bumi Manusia"));

        page.wordButton.performClick();
        Await.until(() -> App.shown(results(), "Pelangi muncul setelah hujan di atas pantai.") != null);
        View hit = page.wordFragment.recyclerView.getChildAt(0);
        assertNotNull(App.shown(hit, "Page 3"));
        assertNull("the book tab is hidden", App.shown(page.genericFragment.getView(), "Laskar Pelangi"));

        hit.performClick(); // opens the book at the sentence's page
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(Reader.class.getName(), next[0].getComponent().getClassName());
        JSONObject book = new JSONObject(next[0].getStringExtra("data"));
        assertEquals("Laskar Pelangi", book.getString("judul"));
        assertEquals(2, book.getInt("page_goto"));
        assertEquals("pelangi", book.getString("keyword"));
    }

    @Test
    public void aNewSearchReplacesTheResultsOfBothTabs() {
        search("pelangi");
        Await.until(() -> App.shown(results(), "Laskar Pelangi") != null && !page.wordFragment.loading);
        search("dukuh");
        Await.until(() -> App.shown(results(), "Ronggeng Dukuh Paruk") != null);
        assertNull(App.shown(results(), "Laskar Pelangi"));
        page.wordButton.performClick();
        Await.until(() -> App.shown(results(), "Dukuh Paruk hanya sebuah kampung kecil.") != null);
        assertNull(App.shown(results(), "Pelangi muncul"));
    }

    @Test
    public void aListOfExactlyOnePageKeepsItsRowsAtItsEnd() throws Exception {
        for (int i = 1; i <= 50; i++) {
            App.backend.state.getJSONArray("books").put(new JSONObject().put("id", "N" + i).put("judul", "Seri Nusantara " + i)
                    .put("qty", 1).put("kalimat", new org.json.JSONArray()));
        }
        search("nusantara");
        Await.until(() -> page.genericFragment.items.size() == 50 && !page.genericFragment.loading);
        androidx.recyclerview.widget.RecyclerView list = page.genericFragment.recyclerView;
        list.scrollBy(0, 1000000);
        assertEquals(49, ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        Await.until(() -> !page.genericFragment.loading);
        assertEquals(50, page.genericFragment.items.size());
        assertNotNull(App.shown(results(), "Seri Nusantara 50"));
        assertNull(App.shown(results(), page.getString(id.weldelin.kbk3440316.R.string.search_not_found)));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndNoMatchSaysSo() {
        String empty = page.getString(id.weldelin.kbk3440316.R.string.error_keyword_empty);
        search("   ");
        Await.until(() -> empty.equals(App.snackbar(page)));
        assertNull("no search was started", page.genericFragment);

        search("kapal selam");
        String none = page.getString(id.weldelin.kbk3440316.R.string.search_not_found);
        Await.until(() -> App.shown(page.genericFragment.getView(), none) != null);
        page.wordButton.performClick();
        Await.until(() -> App.shown(page.wordFragment.getView(), none) != null);
    }

    @Test
    public void aSearchLinkKeepsOneBookTabAndOneSentenceTabWhenTurned() {
        ActivityController<SearchPage> controller = Robolectric.buildActivity(SearchPage.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("kbk://search?keyword=pelangi"))).setup();
        controller.recreate();
        page = controller.get();
        assertEquals(2, page.getSupportFragmentManager().getFragments().size());
        Await.until(() -> App.shown(results(), "Laskar Pelangi") != null);
    }
}
