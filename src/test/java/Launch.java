import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import id.weldelin.kbk3440316.main.Splash;
import support.Await;

/**
 * Starts the app under Robolectric against stubs/backend and follows the screens it opens by itself:
 * {@code mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        System.setProperty("kbk.api", backend.url());
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // no Play Store here: the in-app update service can't be bound
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.play.core.install.BIND_UPDATE_SERVICE");
        // the user accepts the permissions the start asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO);
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("[Launch] backend " + backend.url() + ", screen " + screen.getClass().getSimpleName());
        for (int i = 0; i < 3; i++) {
            Intent[] next = new Intent[1];
            try {
                Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            } catch (AssertionError timedOut) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
            System.out.println("[Launch] screen " + screen.getClass().getSimpleName());
        }
        backend.stop();
    }
}
