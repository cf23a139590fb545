package id.weldelin.kbk3440316.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.download.LibraryDatabase;
import app.ui.PermissionResultHandler;
import app.ui.SplashResponseHandler;
import app.ui.SplashResponseHandler2;
import app.ui.SplashResultHandler;
import id.weldelin.kbk3440316.R;
import support.App;
import support.Await;

/** The start: Splash checks the version, then checkLoginCredentials for a saved session, and opens Main or Login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
    }

    String nextScreen() {
        Robolectric.buildActivity(Splash.class).setup();
        return startedScreen();
    }

    String startedScreen() {
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void withoutSessionOpensLogin() {
        assertEquals(Login.class.getName(), nextScreen());
    }

    @Test
    public void withLiveSessionOpensMain() throws Exception {
        App.signIn("andi", "Andi#2024a");
        assertEquals(Main.class.getName(), nextScreen());
    }

    @Test
    public void withSessionTheServerNoLongerKnowsOpensLogin() throws Exception {
        App.signIn("andi", "Andi#2024a");
        LibraryDatabase.getInstance(app).setKey("ENDED-SESSION");
        assertEquals(Login.class.getName(), nextScreen());
    }

    @Test
    public void unreachableServerShowsTheNetworkError() {
        System.setProperty("kbk.api", "http://127.0.0.1:1");
        Robolectric.buildActivity(Splash.class).setup();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignInAnswerWithoutItsFieldsStillEndsTheSplashOnLogin() throws Exception {
        App.backend.state.getJSONObject("settings").put("min_versi", 99); // Splash's own start stops at the version check
        String unreadable = "{\"code\":200,\"data\":{}}";
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        new SplashResponseHandler(splash, 0).onResponse(new JSONObject(unreadable)); // autoLogin
        assertEquals(Login.class.getName(), startedScreen());
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        new SplashResultHandler(splash).onResponse(new JSONObject(unreadable)); // checkLoginCredentials
        assertEquals(Login.class.getName(), startedScreen());
        SplashEx splashEx = Robolectric.buildActivity(SplashEx.class).setup().get();
        new SplashResponseHandler2(splashEx, 0).onResponse(new JSONObject(unreadable)); // autoLogin
        assertEquals(Login.class.getName(), startedScreen());
        splashEx = Robolectric.buildActivity(SplashEx.class).setup().get();
        new PermissionResultHandler(splashEx).onResponse(new JSONObject(unreadable)); // checkLoginCredentials
        assertEquals(Login.class.getName(), startedScreen());
    }
}
