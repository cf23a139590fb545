package id.weldelin.kbk3440316.main;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import support.App;
import support.Await;

/** The one-step sign-up the seeded settings (id_tipe 1) give: simpleRegistration, then the new user can log in. */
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
}
