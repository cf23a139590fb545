package id.weldelin.kbk3440316.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.weldelin.kbk3440316.R;
import okhttp3.FormBody;
import support.App;
import support.Await;

/**
 * The one-step sign-up the seeded settings (id_tipe 1) give: simpleRegistration, then the new user can log in; and the
 * two-step one (SignUp, then SignUpEx) of the other types.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    SignUp signUp;

    @Before
    public void setUp() throws Exception {
        App.start();
        App.versionChecked();
        signUp = Robolectric.buildActivity(SignUp.class).setup().get();
    }

    void submit(String email) {
        signUp.fullNameInput.setText("Tia Anggraini");
        signUp.femaleRadio.setChecked(true);
        signUp.emailInput.setText(email);
        signUp.phoneInput.setText("081298765432");
        signUp.passwordInput.setText("Tia#2024d");
        signUp.retypePasswordInput.setText("Tia#2024d");
        signUp.agreeCheckBox.setChecked(true);
        signUp.signUpButton.performClick();
        Await.until(() -> signUp.loadingLayout.getVisibility() != View.VISIBLE);
    }

    @Test
    public void signUpCreatesAUserWhoCanLogIn() throws Exception {
        assertEquals(View.VISIBLE, signUp.checkContainer.getVisibility());
        submit("tia.anggraini@contoh.id");
        assertEquals(View.VISIBLE, signUp.successLayout.getVisibility());
        assertEquals("Pendaftaran berhasil. Silakan masuk dengan email tia.anggraini@contoh.id", signUp.successText.getText().toString());
        assertEquals(200, App.request("https://books.example/api/wl/executeLogin", new FormBody.Builder()
                .add("username", "tia.anggraini@contoh.id").add("password", "Tia#2024d").build()).getInt("code"));
    }

    @Test
    public void aTakenEmailShowsTheServersMessage() {
        submit("andi@contoh.id");
        assertEquals(View.VISIBLE, signUp.warningLayout.getVisibility());
        assertEquals("Email andi@contoh.id sudah terdaftar", signUp.warningText.getText().toString());
    }

    @Test
    public void withoutAStoredTypeSignUpTakesTheTwoStepForm() {
        signUp.api.editor.remove("TYPE").commit(); // the start's version check never stored one
        SignUp fresh = Robolectric.buildActivity(SignUp.class).setup().get();
        assertEquals(fresh.getString(R.string.next), fresh.signUpButton.getText().toString());
    }

    @Test
    public void twoStepSignUpWithoutIdCardSendsThePhoneAndKeepsASaltedPassword() throws Exception {
        App.backend.state.getJSONObject("settings").put("id_tipe", "2");
        App.versionChecked();
        signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        submit("tia.anggraini@contoh.id");
        SignUpEx ex = Robolectric.buildActivity(SignUpEx.class, shadowOf(signUp).getNextStartedActivity()).setup().get();
        ex.educationField.setText("S1");
        ex.occupationField.setText("Guru");
        ex.termsCheckBox.setChecked(true);
        ex.findViewById(R.id.btnSubmit).performClick();
        Await.until(() -> ex.successLayout.getVisibility() == View.VISIBLE);
        JSONArray users = App.backend.state.getJSONArray("users");
        assertEquals("081298765432", users.getJSONObject(users.length() - 1).getString("no_telepon"));
        try (Cursor row = ex.apiClient.getReadableDatabase().rawQuery("SELECT password FROM tempReg", null)) {
            assertTrue(row.moveToFirst());
            assertNotEquals("cf1944b40e112b67288dd0401c688d09", row.getString(0)); // MD5 of Tia#2024d
            assertTrue(row.getString(0), row.getString(0).matches("[0-9a-f]{32}:[0-9a-f]{64}"));
        }
    }
}
