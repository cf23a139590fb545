// Stand-in for the PlugPDF SDK (not served): the viewer settings the app sets.
package com.epapyrus.plugpdf.core;

import com.epapyrus.plugpdf.core.viewer.BasePlugPDFDisplay;

public final class PropertyManager {
    public static BasePlugPDFDisplay.PageDisplayMode pageDisplayModeAfterThumbnail = BasePlugPDFDisplay.PageDisplayMode.HORIZONTAL;
    public static boolean nightMode = false;

    private PropertyManager() {
    }

    public static void setPageDisplayModeAfterThumbnail(BasePlugPDFDisplay.PageDisplayMode mode) {
        pageDisplayModeAfterThumbnail = mode;
    }

    public static void setEnableNightMode(boolean enable) {
        nightMode = enable;
    }
}
