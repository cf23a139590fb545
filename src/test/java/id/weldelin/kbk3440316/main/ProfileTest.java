package id.weldelin.kbk3440316.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.feed.ProfileFragment;
import app.ui.ItemViewHolder;
import id.weldelin.kbk3440316.R;
import okhttp3.FormBody;
import support.App;
import support.Await;

/**
 * The profile tab of Main (userProfile) and AccountDetails, where the name is changed (updateBiodata); ReadingPartner,
 * which the tab opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    static String nameOnServer() throws Exception {
        return App.request("https://books.example/api/wl/userProfile", new FormBody.Builder().build()).getJSONObject("data").getString("nama");
    }

    /** AccountDetails as the profile tab opens it for andi. */
    static AccountDetails accountDetails() throws Exception {
        App.start();
        App.signIn("andi", "Andi#2024a");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetails.class)
                .putExtra("gender", "L").putExtra("mobile_phone", "081234567890");
        return Robolectric.buildActivity(AccountDetails.class, intent).setup().get();
    }

    @Test
    public void profileTabShowsTheUserAndAccountDetailsSaveANewName() throws Exception {
        Main main = App.signedInMain("andi", "Andi#2024a");
        main.bottomNav.setSelectedItemId(R.id.menuProfile);
        ProfileFragment profile = main.ordersFragment;
        Await.until(() -> App.shown(profile.getView(), "Andi Pratama") != null);
        assertEquals("andi", profile.email.getText().toString());
        assertEquals("0", profile.booksRead.getText().toString());

        profile.accountSettings.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountDetails.class.getName(), next.getComponent().getClassName());
        AccountDetails details = Robolectric.buildActivity(AccountDetails.class, next).setup().get();
        assertEquals("Andi Pratama", details.fullNameField.getText().toString());
        assertEquals("081234567890", details.phoneField.getText().toString());
        details.fullNameField.setText("Andi Pratama Putra");
        details.saveButton.performClick();
        assertFalse(details.saveButton.isEnabled());
        Await.until(() -> details.saveButton.isEnabled());
        assertEquals("Andi Pratama Putra", nameOnServer());
        // the profile tab hears of the change and shows the new name
        Await.until(() -> profile.fullname.getText().toString().equals("Andi Pratama Putra"));
    }

    @Test
    public void anEmptyNameOrAMistypedPasswordIsNotSent() throws Exception {
        AccountDetails details = accountDetails();
        details.fullNameField.setText(" ");
        details.saveButton.performClick();
        assertEquals(details.getString(R.string.validate_fullname), String.valueOf(details.fullNameField.getError()));

        details.fullNameField.setText("Andi Baru");
        details.passwordField.setText("Rahasia#2025");
        details.retypePasswordField.setText("Rahasia#2024");
        details.saveButton.performClick();
        assertNull(details.fullNameField.getError());
        assertEquals(details.getString(R.string.validate_retype_password), String.valueOf(details.retypePasswordField.getError()));
        assertTrue("nothing was sent", details.saveButton.isEnabled());
        assertEquals("Andi Pratama", nameOnServer());
    }

    @Test
    public void aNewPasswordIsSavedWithTheDetails() throws Exception {
        AccountDetails details = accountDetails();
        details.passwordField.setText("Andi#2025x");
        details.retypePasswordField.setText("Andi#2025x");
        details.saveButton.performClick();
        Await.until(() -> details.saveButton.isEnabled()); // after the details, the password was sent
        assertEquals(200, App.request("https://books.example/api/wl/executeLogin", new FormBody.Builder()
                .add("username", "andi").add("password", "Andi#2025x").build()).getInt("code"));
    }

    @Test
    public void aRecycledPartnerRowWithoutAPhotoShowsNoEarlierPhoto() throws Exception {
        App.start();
        App.signIn("andi", "Andi#2024a");
        ReadingPartner partners = Robolectric.buildActivity(ReadingPartner.class).setup().get();
        Await.until(() -> partners.progressLayout.getVisibility() != View.VISIBLE);
        HashMap<String, String> sari = new HashMap<>();
        sari.put("nama", "Sari Wulandari");
        sari.put("username", "sari");
        sari.put("url_foto", App.backend.url() + "/files/img/sari.png");
        partners.friends.add(sari);
        ItemViewHolder row = partners.friendAdapter.onCreateViewHolder(partners.recyclerView, 0);
        row.itemView.measure(0, 0); // laid out, as in the list: Picasso's fit() needs the photo's size
        row.itemView.layout(0, 0, row.itemView.getMeasuredWidth(), row.itemView.getMeasuredHeight());
        partners.friendAdapter.onBindViewHolder(row, 0);
        Await.until(() -> row.imageView.getDrawable() != null);
        HashMap<String, String> budi = new HashMap<>(sari);
        budi.put("nama", "Budi Santoso");
        budi.put("username", "budi");
        budi.put("url_foto", "");
        partners.friends.set(0, budi); // the same row, bound again to a partner without a photo
        partners.friendAdapter.onBindViewHolder(row, 0);
        assertNull(row.imageView.getDrawable());
    }
}
