// Stand-in for the PlugPDF SDK (not served): the gesture modes of the viewer.
package com.epapyrus.plugpdf.core.gesture;

public class BaseGestureProcessor {
    public enum GestureType {
        EDIT, VIEW
    }
}
