// Stand-in for the PlugPDF SDK (not served): the result of opening a document.
package com.epapyrus.plugpdf.core.viewer;

public final class DocumentState {
    private DocumentState() {
    }

    public enum OPEN {
        SUCCESS, WRONG_PASSWD, CORRUPTED
    }
}
