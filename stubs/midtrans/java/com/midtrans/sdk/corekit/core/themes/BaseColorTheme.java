// Stand-in for the Midtrans SDK (not served): only the members the code calls.
package com.midtrans.sdk.corekit.core.themes;

public class BaseColorTheme {
    protected int primaryColor;

    public int getPrimaryColor() {
        return primaryColor;
    }
}
