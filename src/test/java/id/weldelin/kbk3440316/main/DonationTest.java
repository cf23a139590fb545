package id.weldelin.kbk3440316.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.weldelin.kbk3440316.R;
import okhttp3.FormBody;
import reader.dialog.PurchaseDialog;
import support.App;
import support.Await;

/** Donating books: the purchase dialog (addTroli), DonationCart, PaymentMethods (checkOutToken), WebActivity, transactions. */
@RunWith(RobolectricTestRunner.class)
public class DonationTest {
    static final String API = "https://library.example/api/wl/";

    @Before
    public void signedIn() throws Exception {
        App.start();
        App.signIn("andi", "Andi#2024a");
    }

    /** The screen an activity started last, set up. */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** WebActivity on an empty page, as a checkout opens it on the payment page. */
    static WebActivity webPage() {
        return Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "about:blank")).setup().get();
    }

    /** A tap on a link of the page. */
    static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    /** The page's request for the camera, keeping the answer. */
    static class CameraRequest extends PermissionRequest {
        String[] granted;
        boolean denied;
        public Uri getOrigin() { return Uri.parse("https://pay.example/"); }
        public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
        public void grant(String[] resources) { granted = resources; }
        public void deny() { denied = true; }
    }

    @Test
    public void aBookPutInTheCartIsCheckedOutOnThePaymentPage() throws Exception {
        Main main = App.signedInMain("andi", "Andi#2024a");
        PurchaseDialog purchase = new PurchaseDialog(main, "1"); // no screen opens it yet
        Await.until(() -> shadowOf(purchase.chooseButton).getOnClickListener() != null);
        purchase.chooseButton.performClick();
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Await.until(() -> App.shown(choices, "2") != null);
        ((View) App.shown(choices, "2").getParent()).performClick();
        assertEquals("2", purchase.input.getText().toString());
        purchase.submitButton.performClick();
        Await.until(() -> main.cartTotalItemText.getVisibility() == View.VISIBLE);
        assertEquals("1", main.cartTotalItemText.getText().toString());

        main.cartActionView.performClick();
        DonationCart cart = next(main, DonationCart.class);
        Await.until(() -> App.shown(cart.contentLayout, "Laskar Pelangi") != null);
        assertEquals("Rp. 100,000", cart.grandTotalText.getText().toString());
        cart.payButton.performClick();
        PaymentMethods payment = next(cart, PaymentMethods.class);
        Await.until(() -> payment.progressLayout.getVisibility() == View.GONE);
        assertEquals("Rp. 104,000", payment.totalView.getText().toString()); // the server's preset method adds Rp 4,000
        payment.findViewById(R.id.btnCheckout).performClick();
        Await.until(payment::isFinishing);
        WebActivity page = next(payment, WebActivity.class);
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith(App.backend.url() + "/bayar/"));
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        Await.until(() -> main.cartTotalItemText.getVisibility() == View.GONE); // the cart was emptied
    }

    @Test
    public void theDonationTabOpensTheCatalogueForTheSignedInUser() throws Exception {
        Main main = App.signedInMain("andi", "Andi#2024a");
        main.bottomNav.setSelectedItemId(R.id.menuDonation);
        String url = shadowOf(main.donationFragment.webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("&email=andi"));
    }

    @Test
    public void aDonationStaysUnpaidUntilThePaymentIsSettled() throws Exception {
        // an earlier point donation: a transaction without a cover
        App.request(API + "checkOutTokenDonasiPoin", new FormBody.Builder().add("id_payment", "1").add("nilai", "20000").build());
        App.request(API + "addTroli", new FormBody.Builder().add("id_konten", "4").add("qty", "1").build());
        JSONObject order = App.request(API + "checkOutToken", new FormBody.Builder().add("id_payment", "1").build());
        TransactionList list = Robolectric.buildActivity(TransactionList.class).setup().get();
        Await.until(() -> list.recyclerView.getChildCount() == 2);
        assertNotNull(App.shown(list.recyclerView.getChildAt(1), "Donasi poin"));
        View newest = list.recyclerView.getChildAt(0);
        assertNotNull(App.shown(newest, "Ronggeng Dukuh Paruk"));
        assertNotNull(App.shown(newest, "Rp. 64,000"));
        newest.performClick();
        TransactionDetail detail = next(list, TransactionDetail.class);
        assertEquals(order.getString("id_po"), detail.getIntent().getStringExtra("id_po"));
        Await.until(() -> detail.statusBadge.getText().length() > 0);
        assertEquals(detail.getString(R.string.waiting_payment), detail.statusBadge.getText().toString());

        assertTrue(App.backend.markPaid(order.getString("id_po")));
        TransactionDetail again = Robolectric.buildActivity(TransactionDetail.class, detail.getIntent()).setup().get();
        Await.until(() -> again.statusBadge.getText().length() > 0);
        assertEquals(detail.getString(R.string.paid), again.statusBadge.getText().toString());
    }

    @Test
    public void aPercentageFeeIsAddedAndWithoutAMethodNothingIsCheckedOut() throws Exception {
        App.request(API + "addTroli", new FormBody.Builder().add("id_konten", "1").add("qty", "1").build());
        DonationCart cart = Robolectric.buildActivity(DonationCart.class).setup().get();
        Await.until(() -> cart.grandTotal == 50000);
        cart.payButton.performClick();
        PaymentMethods payment = next(cart, PaymentMethods.class);
        RecyclerView methods = payment.findViewById(R.id.recyclerView);
        Await.until(() -> App.shown(methods, "GoPay") != null);
        methods.getChildAt(1).findViewById(R.id.container).performClick(); // GoPay
        assertEquals("Rp. 51,000", payment.totalView.getText().toString()); // GoPay: 2 % of Rp 50,000
        assertNotNull(App.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), payment.getString(R.string.gojek_not_installed)));

        Await.until(() -> !methods.hasPendingAdapterUpdates()); // the rows are bound again
        methods.getChildAt(1).findViewById(R.id.container).performClick(); // a second tap takes the choice back
        assertEquals("Rp. 50,000", payment.totalView.getText().toString());
        payment.findViewById(R.id.btnCheckout).performClick();
        Await.until(() -> payment.getString(R.string.warning_choose_payment).equals(App.snackbar(payment)));
        assertFalse(payment.isFinishing());
        assertEquals(1, App.request(API + "listTroli", new FormBody.Builder().build()).getInt("count"));
    }

    @Test
    public void nothingToDonateCannotReachThePayment() throws Exception {
        Main main = App.signedInMain("andi", "Andi#2024a");
        PurchaseDialog purchase = new PurchaseDialog(main, "3"); // a free book takes no donations
        assertTrue(purchase.dialog.isShowing());
        Await.until(() -> !purchase.dialog.isShowing());
        DonationCart cart = Robolectric.buildActivity(DonationCart.class).setup().get();
        Await.until(() -> cart.progressLayout.getVisibility() == View.GONE);
        assertEquals("Rp. 0", cart.grandTotalText.getText().toString());
        assertFalse(cart.payButton.isEnabled());
    }

    @Test
    public void aPageGetsTheCameraOnlyWhenTheUserAllowsIt() {
        WebChromeClient chrome = shadowOf(webPage().webView).getWebChromeClient();
        CameraRequest allowed = new CameraRequest();
        chrome.onPermissionRequest(allowed);
        assertNull("nothing granted before the user answers", allowed.granted);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(App.shown(question.getWindow().getDecorView(), "https://pay.example/"));
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog posts the button's answer
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, allowed.granted);

        CameraRequest refused = new CameraRequest();
        chrome.onPermissionRequest(refused);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.denied);
        assertNull(refused.granted);
    }

    @Test
    public void aMailLinkIsLeftToThePageAndAMissingPaymentAppIsToldOf() {
        WebActivity page = webPage();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page.webView, link("mailto:admin@perpus.example")));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app opens gojek:// links
        assertTrue(client.shouldOverrideUrlLoading(page.webView, link("gojek://gopay/pay?x=1")));
        assertEquals(page.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
