package app.feed;

import android.view.View;

/** Retry button of the donation catalogue: loads the page again. */
public final class WebRetryClickListener implements View.OnClickListener {
    public final DonationWebFragment fragment;
    public final int kind;

    public WebRetryClickListener(DonationWebFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.warningLayout.setVisibility(View.GONE);
        fragment.progressLayout.setVisibility(View.VISIBLE);
        fragment.webView.loadUrl(fragment.url);
    }
}
