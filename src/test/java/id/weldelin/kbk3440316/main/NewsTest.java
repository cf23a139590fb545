package id.weldelin.kbk3440316.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import id.weldelin.kbk3440316.R;
import support.App;
import support.Await;

/** The news tab of Main (news) and the article screen NewsDetail (newsDetail). */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Test
    public void newsTabListsTheNewsAndATapOpensTheArticle() throws Exception {
        Main main = App.signedInMain("andi", "Andi#2024a");
        main.bottomNav.setSelectedItemId(R.id.menuNews);
        View tabs = main.findViewById(R.id.frameLayout);
        Await.until(() -> App.shown(tabs, "Koleksi baru bulan ini") != null);
        RecyclerView list = main.accountFragment.recyclerView;
        assertTrue(App.shown(list.getChildAt(0), "Perpustakaan buka 24 jam") != null); // the newest first, as the highlight
        assertNull("the home tab is hidden", App.shown(tabs, "Buku Terbaru"));

        View item = list.getChildAt(1);
        assertNotNull(App.shown(item, "Lomba resensi buku"));
        item.findViewById(R.id.container).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), next.getComponent().getClassName());
        NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, next).setup().get();
        assertEquals("Lomba resensi buku", detail.newsTitleText.getText().toString());
        assertEquals("2024-04-20", detail.newsDateText.getText().toString());
        assertTrue(detail.newsContentText.getText().toString().contains("Kirim resensi terbaikmu sebelum akhir bulan."));
    }

    @Test
    public void anArticleOpenedByItsLinkIsFetchedOrRefused() throws Exception {
        App.start();
        App.signIn("andi", "Andi#2024a");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kbk://berita?id=3")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(NewsDetail.class.getName(), org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, link).setup().get();
        Await.until(() -> detail.titleText.getText().length() > 0);
        assertEquals("Koleksi baru bulan ini", detail.titleText.getText().toString());
        assertEquals("Pustakawan", detail.authorText.getText().toString());

        NewsDetail missing = Robolectric.buildActivity(NewsDetail.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("kbk://berita?id=99"))).setup().get();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Berita tidak ditemukan", ShadowToast.getTextOfLatestToast());
        assertEquals("", missing.titleText.getText().toString());
    }
}
