// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.uikit.utilities;

import android.app.Activity;
import android.widget.Toast;

public final class SdkUIFlowUtil {
    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
    }

    /** The card-network badge to show: 1 full, 3 JCB, 4 Amex, anything else the default. */
    public static int getCreditCardIconType() {
        return 0;
    }
}
