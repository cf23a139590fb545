package id.weldelin.kbk3440316.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.feed.PageWebClient;
import app.ui.WebActivityChromeClient;
import id.weldelin.kbk3440316.R;

/** Shows a web page given as the "url" extra; the payment page of a checkout opens here. */
public class WebActivity extends AppCompatActivity {
    // B is the context and D the progress bar, as the web client (mode 2) names them
    public Context context, B;
    public View D;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        context = B = this;
        D = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PageWebClient(2, this));
        webView.setWebChromeClient(new WebActivityChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
