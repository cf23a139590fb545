package id.weldelin.kbk3440316.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import id.weldelin.kbk3440316.R;
import support.App;

/** The connection watcher: Main warns when the device's last network is lost and again when one comes back. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @Test
    public void losingTheLastNetworkWarnsOfflineAndItsReturnWarnsOnline() throws Exception {
        Main main = App.signedInMain("andi", "Andi#2024a");
        ShadowConnectivityManager connectivity = shadowOf(main.getSystemService(ConnectivityManager.class));
        NetworkInfo wifi = main.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        Network network = ShadowNetwork.newInstance(1);
        ShadowToast.reset();
        // the system reports the networks there are when a callback registers: still online, nothing is said
        connectivity.getNetworkCallbacks().forEach(callback -> callback.onAvailable(network));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        connectivity.setActiveNetworkInfo(null);
        connectivity.getNetworkCallbacks().forEach(callback -> callback.onLost(network));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.warning_offline), ShadowToast.getTextOfLatestToast());

        connectivity.setActiveNetworkInfo(wifi);
        connectivity.getNetworkCallbacks().forEach(callback -> callback.onAvailable(network));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.warning_online), ShadowToast.getTextOfLatestToast());
    }
}
