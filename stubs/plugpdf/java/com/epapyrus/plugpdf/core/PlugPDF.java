// Stand-in for the PlugPDF SDK (not served): only the members the app calls. The licence check stays in force:
// no licence key is made and init refuses every key.
package com.epapyrus.plugpdf.core;

import android.content.Context;

public final class PlugPDF {
    private PlugPDF() {
    }

    public static void init(Context context, String licenseKey) {
        throw new PlugPDFException.InvalidLicense("Invalid PlugPDF license key");
    }

    public static void setUpdateCheckEnabled(boolean enabled) {
    }
}
