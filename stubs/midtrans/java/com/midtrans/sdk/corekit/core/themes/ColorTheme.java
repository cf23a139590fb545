// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.corekit.core.themes;

import android.content.Context;
import android.graphics.Color;

public class ColorTheme extends BaseColorTheme {
    public ColorTheme(Context context, String colorScheme) {
        primaryColor = Color.DKGRAY;
    }
}
