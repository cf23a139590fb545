package app.web;

import android.webkit.WebChromeClient;

import app.feed.DonationWebFragment;

/** Kind 1: chrome of the donation catalogue page (the page's progress is shown by its PageWebClient). */
public final class WebChromeHandler extends WebChromeClient {
    public final int kind;
    public final DonationWebFragment fragment;

    public WebChromeHandler(int kind, DonationWebFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
