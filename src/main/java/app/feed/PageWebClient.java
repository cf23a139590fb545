/*
 * Adapts WebView page events to one of two screens chosen by mode. Mode 0 casts the target to a
 * DonationWebFragment and toggles its progress and warning layouts. In the page and error
 * callbacks, modes other than 0 and 1 treat the target as a WebActivity, showing or hiding one of
 * its views around each load and finishing it on a main-frame error. Mode 2 also routes link
 * clicks, opening section details and payment-app deep links natively, and cancels SSL errors.
 * Mode 1 falls back to the default WebViewClient behaviour throughout.
 */
package app.feed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.SectionDetail;
import id.weldelin.kbk3440316.main.WebActivity;

/**
 * Web client shared by several screens; {@code mode} 0 drives a DonationWebFragment,
 * 2 a WebActivity, and 1 only keeps the default behaviour.
 */
public final class PageWebClient extends WebViewClient {

    public final int mode;
    /**
     * Must be a DonationWebFragment for mode 0 and a WebActivity for other modes except 1, or the
     * casts below throw ClassCastException.
     */
    public final Object target;

    public PageWebClient(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                DonationWebFragment fragment = (DonationWebFragment) target;
                // A new load hides a warning left by a previous failure.
                fragment.progressLayout.setVisibility(View.VISIBLE);
                fragment.warningLayout.setVisibility(View.GONE);
                break;
            case 1:
                super.onPageStarted(view, url, favicon);
                break;
            default:
                super.onPageStarted(view, url, favicon);
                ((WebActivity) target).D.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((DonationWebFragment) target).progressLayout.setVisibility(View.GONE);
                break;
            case 1:
                super.onPageFinished(view, url);
                break;
            default:
                super.onPageFinished(view, url);
                ((WebActivity) target).D.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (this.mode) {
            case 2:
                Uri currentPage = request.getUrl();
                boolean override = true;
                // A section_detail link is handled natively: its id_section and title query values
                // open SectionDetail, the page load is stopped and this activity closes.
                if ("section_detail".equals(currentPage.getHost())) {
                    String id = currentPage.getQueryParameter("id_section");
                    String name = currentPage.getQueryParameter("title");
                    WebActivity activity = (WebActivity) this.target;
                    Intent s = new Intent(activity.B, SectionDetail.class);
                    s.putExtra("id", id);
                    s.putExtra("title", name);
                    activity.startActivity(s);
                    view.stopLoading();
                    activity.finish();

                } else {

                    WebActivity activity = (WebActivity) this.target;
                    String str_dplink = currentPage.toString();
                    try { // a payment link whose app is not installed opens nothing
                    // Payment-app scheme links are handed to Android as ACTION_VIEW intents; the
                    // activity stays open for these.
                    if (str_dplink.contains("gojek://") || str_dplink.contains("shopeeid://")) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(currentPage);
                        activity.startActivity(i);
                    } else if (str_dplink.contains("intent://gopay")) {
                        str_dplink = str_dplink.replace("intent://gopay/", "gojek://gopay/");
                        Intent i2 = new Intent(Intent.ACTION_VIEW);
                        i2.setData(Uri.parse(str_dplink));
                        activity.startActivity(i2);
                        activity.finish();
                    } else {
                        Log.d("[LIBRARY]", "RETURN FALSE");
                        // Any other URL returns false so the WebView loads it itself.
                        override = false;
                    }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
                    }

                }
                // true, including after a failed launch, tells the WebView not to load the URL.
                return override;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request,
            WebResourceError error) {
        // Failures of images, scripts and other subresources are ignored; only main-frame errors
        // change the screen.
        if (!request.isForMainFrame()) {
            return;
        }
        switch (this.mode) {
            case 0:
                Log.e("[LIBRARY]", "WebView Error: " + error.toString());
                DonationWebFragment fragment = (DonationWebFragment) this.target;
                fragment.progressLayout.setVisibility(View.GONE);
                fragment.warningLayout.setVisibility(View.VISIBLE);
                fragment.warningText.setText(fragment.getString(R.string.url_load_error));
                break;
            case 1:
                super.onReceivedError(view, request, error);
                break;
            // Mode 2 and any other unlisted mode close the WebActivity when its page cannot load.
            default:
                super.onReceivedError(view, request, error);
                ((WebActivity) this.target).finish();
                break;
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request,
            WebResourceResponse errorResponse) {
        switch (this.mode) {
            // Mode 2 only logs the HTTP status reason and does not call the default handler.
            case 2:
                Log.e("[LIBRARY]", "HTTP ERROR");
                Log.e("[LIBRARY]", errorResponse.getReasonPhrase());
                break;
            default:
                super.onReceivedHttpError(view, request, errorResponse);
                break;
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (this.mode) {
            case 2:
                // Mode 2 cancels the load on any SSL error; other modes keep the default handling.
                handler.cancel();
                break;
            default:
                super.onReceivedSslError(view, handler, error);
                break;
        }

    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Both branches delegate to the default, so no request is intercepted in any mode.
        switch (this.mode) {
            case 2:
                return super.shouldInterceptRequest(view, request);
            default:
                return super.shouldInterceptRequest(view, request);
        }
    }
}
