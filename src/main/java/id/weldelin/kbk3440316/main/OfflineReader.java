package id.weldelin.kbk3440316.main;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.epapyrus.plugpdf.core.viewer.ReaderView;

import id.weldelin.kbk3440316.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import app.ui.OfflineReaderListener;

/** Reads a downloaded book from its file (extra "file", the borrow row's file path) without the network. */
public class OfflineReader extends AppCompatActivity {

    public final OfflineReader activity = this;
    public View progressLayout;
    public ReaderView readerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the content out of screenshots and the recent apps preview
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_offline_reader);
        progressLayout = findViewById(R.id.progressLayout);
        readerView = findViewById(R.id.readerView);
        progressLayout.setVisibility(View.VISIBLE);
        readerView.setReaderListener(new OfflineReaderListener(this));
        try (InputStream in = new FileInputStream(getIntent().getStringExtra("file"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                out.write(buffer, 0, count);
            }
            byte[] data = out.toByteArray();
            readerView.openData(data, data.length, "");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, getString(R.string.error_opening_content), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
