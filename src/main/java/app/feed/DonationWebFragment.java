/*
 * Hosts a web page inside a fragment: onCreateView inflates the layout, keeps its progress and
 * warning views in public fields, enables JavaScript, DOM storage and pinch zoom, and loads either
 * the "url" argument or a partner catalog address built from the partner id and the stored
 * username. PageWebClient in mode 0 reads those public fields to show progress while a page loads
 * and the warning when the main frame fails, so the fields must be assigned before loadUrl runs.
 */
package app.feed;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import config.PartnerConfig;
import app.download.LibraryDatabase;
import app.web.WebChromeHandler;
import id.weldelin.kbk3440316.R;

public class DonationWebFragment extends Fragment {
	public static final int DEFAULT_MODE = 0;
	public Button warningButton;
	public FragmentActivity activity;
	public String url;
	public View progressLayout;
	public TextView progressText;
	public View warningLayout;
	public TextView warningText;
	public WebView webView;
	public LibraryDatabase session;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_donation_web, container, false);
		this.activity = requireActivity();
		this.session = LibraryDatabase.getInstance(this.activity);
		this.webView = (WebView) view.findViewById(R.id.webView);
		this.progressLayout = view.findViewById(R.id.progressLayout);
		this.warningLayout = view.findViewById(R.id.warningLayout);
		this.progressText = (TextView) view.findViewById(R.id.progressText);
		this.warningText = (TextView) view.findViewById(R.id.warningText);
		this.warningButton = (Button) view.findViewById(R.id.btnWarning);
		this.progressText.setText(getString(R.string.please_wait));
		this.warningButton.setOnClickListener(new WebRetryClickListener(this, 1));
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setDomStorageEnabled(true);
		this.webView.getSettings().setSupportZoom(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setDisplayZoomControls(false);
		this.webView.setWebViewClient(new PageWebClient(0, this));
		this.webView.setWebChromeClient(new WebChromeHandler(1, this));
		// A missing "url" key yields the "" default, which falls through to the catalog address
		// below.
		if (getArguments() != null) {
			this.url = getArguments().getString("url", "");
		}
		// Without a URL argument, open the partner's donation catalog for the signed-in user.
		if (this.url == null || this.url.isEmpty()) {
			// Uri.encode escapes the username so characters such as "@" or "&" cannot break the
			// query string.
			this.url = "https://donate.library.example/katalog?id_mitra=" + PartnerConfig.partnerId + "&static=" + "true" + "&email=" + Uri.encode(this.session.getUsername());
		}
		Log.d("[LIBRARY]", "LOAD URL: " + this.url);
		this.webView.loadUrl(this.url);
		return view;
	}
}
