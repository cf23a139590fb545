// Stand-in for the PlugPDF SDK (not served): the page display of a ReaderView.
package com.epapyrus.plugpdf.core.viewer;

public class BasePlugPDFDisplay {
    public final ReaderView readerView;

    public BasePlugPDFDisplay(ReaderView readerView) {
        this.readerView = readerView;
    }

    public PageView getPageView() {
        return getPageView(readerView.getPageIdx());
    }

    public PageView getPageView(int pageIdx) {
        return new PageView(readerView, pageIdx);
    }

    public enum PageDisplayMode {
        HORIZONTAL, VERTICAL, REALISTIC, THUMBNAIL
    }
}
