/*
 * Sets up the notification detail screen: it gets the LibraryDatabase instance, inflates the
 * layout and looks up the web view, the progress and warning panels and their text views, keeping
 * only the two panels in fields. Nothing is loaded into the web view here.
 */
package id.weldelin.kbk3440316.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import id.weldelin.kbk3440316.R;

import app.download.LibraryDatabase;

public class NotificationDetailPage extends AppCompatActivity {
    public final NotificationDetailPage activity = NotificationDetailPage.this;
    public View progressLayout;
    public View warningLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail_page);
        LibraryDatabase appSession = LibraryDatabase.getInstance(activity);

        WebView webView = findViewById(R.id.webView);
        progressLayout = findViewById(R.id.progressLayout);
        TextView progressText = progressLayout.findViewById(R.id.progressText);
        warningLayout = findViewById(R.id.warningLayout);
        TextView warningText = warningLayout.findViewById(R.id.warningText);
    }
}
