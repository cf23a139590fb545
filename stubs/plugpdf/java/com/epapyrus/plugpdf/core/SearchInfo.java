// Stand-in for the PlugPDF SDK (not served): a word-search hit (page and word).
package com.epapyrus.plugpdf.core;

public final class SearchInfo {
    public final int pageIdx;
    public final String keyword;

    public SearchInfo(int pageIdx, String keyword) {
        this.pageIdx = pageIdx;
        this.keyword = keyword;
    }
}
