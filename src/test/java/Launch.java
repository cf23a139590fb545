import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.weldelin.kbk3440316.main.Splash;
import support.App;
import support.Await;

/**
 * Starts the app under Robolectric against stubs/backend and follows the screens it opens by itself:
 * {@code mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        App.start();
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("[Launch] backend " + App.backend.url() + ", screen " + screen.getClass().getSimpleName());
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
    }
}
