package id.weldelin.kbk3440316.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.download.LibraryDatabase;
import okhttp3.FormBody;
import support.App;
import support.Await;

/** Login: signing in with username and password, and the forgotten-password link reached from it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    Application app;
    Login login;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        App.versionChecked();
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    void signIn(String username, String password) {
        login.usernameField.setText(username);
        login.passwordField.setText(password);
        login.loginButton.performClick();
        Await.until(() -> !login.isSubmitting);
    }

    @Test
    public void signInOpensMainAndStoresALiveSession() throws Exception {
        signIn("andi", "Andi#2024a");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        LibraryDatabase db = LibraryDatabase.getInstance(app);
        assertEquals("1", db.getUserId());
        assertEquals(200, App.request("https://books.example/api/wl/checkLoginCredentials",
                new FormBody.Builder().add("id_user", db.getUserId()).build()).getInt("code"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        signIn("andi", "salah#2024A");
        assertEquals(View.VISIBLE, login.warningBox.getVisibility());
        assertEquals("Username atau kata sandi salah", login.warningMessage.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("-", LibraryDatabase.getInstance(app).getKey());
    }

    ForgotPassword forgotPassword(String email) {
        login.forgotPasswordText.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class, next).setup().get();
        screen.emailInput.setText(email);
        screen.findViewById(id.weldelin.kbk3440316.R.id.btnSubmit).performClick();
        Await.until(() -> screen.loadingLayout.getVisibility() != View.VISIBLE);
        return screen;
    }

    @Test
    public void forgotPasswordForAKnownEmailShowsTheServersSuccess() {
        ForgotPassword screen = forgotPassword("andi@contoh.id");
        assertEquals(View.VISIBLE, screen.successLayout.getVisibility());
        assertEquals("Tautan untuk mengatur ulang kata sandi sudah dikirim ke andi@contoh.id", screen.successText.getText().toString());
    }

    @Test
    public void forgotPasswordForAnUnknownEmailShowsTheServersWarning() {
        ForgotPassword screen = forgotPassword("tidak.ada@contoh.id");
        assertEquals(View.VISIBLE, screen.warningLayout.getVisibility());
        assertEquals("Email tidak terdaftar", screen.warningText.getText().toString());
    }
}
