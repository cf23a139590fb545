package id.weldelin.kbk3440316.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.LibraryDatabase;
import app.feed.DonationHomeFragment;
import app.feed.HomeDataCallback;
import app.feed.PagedFragment;
import app.weldelin.ui.ContentAdapter;
import app.weldelin.ui.HomepageViewHolder;
import id.weldelin.kbk3440316.R;
import okhttp3.FormBody;
import support.App;
import support.Await;

/** The home tab of Main: the sections and books the backend serves (donasiBeranda, then initialData). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen, so that the home list lays out its first rows at once
public class HomeTest {
    /** The row of the home list whose views show the text. */
    static int row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (App.shown(list.getChildAt(i), text) != null) return i;
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void homeTabShowsTheSectionsWithTheirBooksInTheServersOrder() throws Exception {
        Main main = App.signedInMain("andi", "Andi#2024a");
        RecyclerView list = main.homeFragment.recyclerView;
        Await.until(() -> App.shown(list, "Sastra Indonesia") != null);
        View latest = list.getChildAt(row(list, "Buku Terbaru"));
        assertNotNull(App.shown(latest, "Fisika Dasar untuk Semua"));
        assertNotNull(App.shown(list.getChildAt(row(list, "Sastra Indonesia")), "Ronggeng Dukuh Paruk"));
        // the server's order (urutan_beranda): partner libraries, then the sections, then the categories
        assertTrue(row(list, "Perpustakaan Kampus") < row(list, "Buku Terbaru"));
        assertTrue(row(list, "Sastra Indonesia") < row(list, main.getString(R.string.category)));
        assertNull("andi has read nothing", App.shown(list, main.getString(R.string.recently_read)));

        latest.findViewById(R.id.btnSeeAll).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SectionDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("Buku Terbaru", next.getStringExtra("title"));
    }

    @Test
    public void aReaderSeesTheBooksReadRecently() throws Exception {
        Main main = App.signedInMain("sari", "Sari#2024b");
        RecyclerView list = main.homeFragment.recyclerView;
        Await.until(() -> App.shown(list, "Sastra Indonesia") != null);
        View recent = list.getChildAt(row(list, main.getString(R.string.recently_read)));
        assertNotNull(App.shown(recent, "Ronggeng Dukuh Paruk"));
        assertNull(App.shown(recent, "Laskar Pelangi"));
    }

    @Test
    public void seeAllOnTheIntegrationRowListsTheServersServices() throws Exception {
        Main main = App.signedInMain("andi", "Andi#2024a");
        RecyclerView list = main.homeFragment.recyclerView;
        Await.until(() -> App.shown(list, "Sastra Indonesia") != null);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        String services = main.getString(R.string.integration_menu);
        Await.until(() -> App.shown(list, services) != null);
        list.getChildAt(row(list, services)).findViewById(R.id.btnSeeAll).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppIntegration.class.getName(), next.getComponent().getClassName());
        AppIntegration page = Robolectric.buildActivity(AppIntegration.class, next).setup().get();
        Await.until(() -> App.shown(page.findViewById(R.id.recyclerView), "Katalog Daerah") != null);
    }

    @Test
    public void anEndedSessionSendsTheUserToLogin() throws Exception {
        App.start();
        App.versionChecked();
        App.signIn("andi", "Andi#2024a");
        App.request("https://books.example/api/wl/executeLogout", new FormBody.Builder().build());
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Login.class.getName(), next[0].getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aBookRowReusedForABookWithStockShowsTheStock() throws Exception {
        Main main = App.signedInMain("andi", "Andi#2024a");
        ArrayList<HashMap<String, String>> books = new ArrayList<>();
        books.add(new HashMap<>());
        books.get(0).put("judul", "Laskar Pelangi");
        books.add(new HashMap<>());
        books.get(1).put("judul", "Bumi Manusia");
        books.get(1).put("stok", "1");
        books.get(1).put("qty", "1");
        ContentAdapter adapter = new ContentAdapter(4, main, books);
        HomepageViewHolder row = (HomepageViewHolder) adapter.onCreateViewHolder(main.homeFragment.recyclerView, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.stockText.getVisibility());
        adapter.onBindViewHolder(row, 1); // the row is recycled for the next book
        assertEquals(View.VISIBLE, row.stockText.getVisibility());
        assertEquals(main.getString(R.string.stock) + " 1 / 1", row.stockText.getText().toString());
    }

    @Test
    public void theBookshelfAndTheTabsAreMadeOnceWhenTheirViewsAreMadeAgain() throws Exception {
        ActivityController<Main> controller = App.signedInMainController("andi", "Andi#2024a");
        Main main = controller.get();
        FragmentManager fm = main.getSupportFragmentManager();
        int tabs = fm.getFragments().size();
        fm.beginTransaction().detach(main.newsFragment).commitNow();
        fm.beginTransaction().attach(main.newsFragment).commitNow();
        assertEquals(2, main.newsFragment.getChildFragmentManager().getFragments().size());

        controller.recreate(); // turned
        assertEquals(tabs, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theHomeListsAnswerReachingItAfterATurnIsNoCrash() throws Exception {
        ActivityController<Main> controller = App.signedInMainController("andi", "Andi#2024a");
        DonationHomeFragment before = controller.get().homeFragment;
        controller.recreate(); // turned while the home list was loading
        new HomeDataCallback(before, 1).onResponse(new JSONObject(
                "{\"code\":200,\"menu\":{\"data_departemen\":[{\"data_kategori\":[{\"nama_kategori\":\"Anak\"}]}]}}"));
        assertEquals(View.VISIBLE, before.warningLayout.getVisibility());
    }

    @Test
    public void twoLoadsOfTheLoansListStartedBeforeAnAnswerListEachBookOnce() throws Exception {
        assertTwoOverlappingLoadsListEachBookOnce(main -> main.newsFragment.loanFragment);
    }

    @Test
    public void twoLoadsOfTheCollectionStartedBeforeAnAnswerListEachBookOnce() throws Exception {
        assertTwoOverlappingLoadsListEachBookOnce(main -> main.newsFragment.collectionFragment);
    }

    /** Borrows books 1 and 2, starts two loads of the list with no looper step between, then checks 2 rows. */
    private static void assertTwoOverlappingLoadsListEachBookOnce(java.util.function.Function<Main, PagedFragment> list)
            throws Exception {
        Main main = App.signedInMain("andi", "Andi#2024a");
        for (String id : new String[] {"1", "2"}) {
            App.request("https://books.example/api/wl/requestPinjam", new FormBody.Builder().add("id_konten", id).build());
        }
        PagedFragment shelf = list.apply(main);
        shelf.loadPage(); // the bookshelf tab shown while its list is still loading
        shelf.loadPage();
        okhttp3.Dispatcher calls = LibraryDatabase.getInstance(main).httpClient.dispatcher();
        Await.until(() -> calls.runningCallsCount() == 0 && shelf.progressLayout.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shelf.items.size());
    }
}
