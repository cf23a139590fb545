package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import support.App;
import support.Await;

@RunWith(RobolectricTestRunner.class)
public class LibraryDatabaseTest {
    JSONObject answer, authError;
    final JsonResponseListener listener = new JsonResponseListener() {
        @Override
        public void onAuthError(JSONObject response) {
            authError = response;
        }

        @Override
        public void onResponse(JSONObject response) {
            answer = response;
        }
    };

    @Before
    public void freshSession() throws Exception {
        App.start();
    }

    LibraryDatabase db() {
        return LibraryDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void versionCheckReachesTheBackendAndComesBack() {
        FormBody body = new FormBody.Builder().add("os", "ANDROID").add("kode", "YOUR_APP_CODE").add("versi", "80").build();
        db().postAsync("https://books.example/api/wl/checkAppVersion", body, listener, null);
        Await.until(() -> answer != null);
        assertEquals(200, answer.optInt("code"));
        assertEquals(7, answer.optInt("max_hari"));
        assertNull(authError);
    }

    @Test
    public void staleKeyGoesToTheAuthErrorMethod() {
        db().setKey("stale-token");
        db().fetchGet("https://library.example/api/wl/userProfile", listener, null);
        Await.until(() -> authError != null);
        assertEquals(401, authError.optInt("code"));
        assertNull(answer);
    }

    @Test
    public void unreachableServerOrATextThatIsNoLinkAnswersWithTheNetworkErrorCode() {
        System.setProperty("kbk.api", "http://127.0.0.1:1");
        try {
            db().fetchGet("https://library.example/api/wl/news", listener, null);
            Await.until(() -> answer != null);
            assertEquals(401, answer.optInt("code"));
        } finally {
            System.setProperty("kbk.api", App.backend.url());
        }
        answer = null;
        db().fetchGet("HALO-PERPUSTAKAAN", listener, null);
        Await.until(() -> answer != null);
        assertEquals(401, answer.optInt("code"));
        assertNull(authError);
    }
}
