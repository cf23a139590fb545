package id.weldelin.kbk3440316.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.List;


import okhttp3.FormBody;
import okhttp3.HttpUrl;


import app.feed.ResponseHandler;

import app.ui.SplashResponseHandler2;
import app.ui.PermissionResultHandler;
import app.ui.PlugPdfInitTask;
import app.ui.NetworkStateReceiver;

import app.download.LibraryDatabase;
import app.download.ProgressRequestBody;

import shared.AppEventBus;
import timer.SplashTimer;

public class SplashEx extends AppCompatActivity {
    public static final int REQUEST_NONE = 0;
    public final SplashEx activity = this;
    public ImageView logoImage;
    public ProgressBar progressBar;
    public LibraryDatabase apiClient;
    public String appCode, versionCode, osName;
    public SplashTimer splashTimer;
    public boolean navigated = false;
    public ActivityResultLauncher updateLauncher;

    public final String[] requiredPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.RECORD_AUDIO
    };

    public final NetworkStateReceiver
            offlineReceiver = new NetworkStateReceiver(activity, 0),
            onlineReceiver  = new NetworkStateReceiver(activity, 1);

    public boolean hasDeepLink = false;
    public String loginToken = "";

    @Override
    public final void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_splash);

        TextView version = findViewById(R.id.versionNumber);
        version.setText(getString(R.string.build_version) + " 8.0.0");

        progressBar = findViewById(R.id.progressBar);
        logoImage = findViewById(R.id.logo);

        osName = "ANDROID";
        apiClient = LibraryDatabase.getInstance(activity);

        String base = "id.example.YOUR_APP_CODE";
        appCode = base.split("\\.")[2];
        versionCode = String.valueOf(80);

        updateLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new PermissionResultHandler(this)
        );

        splashTimer = new SplashTimer(this, 1000L, 3);

        Uri data = getIntent().getData();
        if (data != null) {
            loginToken = data.getQueryParameter("t");
            hasDeepLink = loginToken != null;

        }

        new Thread(new PlugPdfInitTask(this)).start();

        LocalBroadcastManager.getInstance(activity).registerReceiver(
            offlineReceiver,
            new IntentFilter("BROADCAST_OFFLINE")
        );

        LocalBroadcastManager.getInstance(activity).registerReceiver(
            onlineReceiver,
            new IntentFilter("BROADCAST_ONLINE")
        );

    }

    @Override
    public final void onDestroy() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(offlineReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(onlineReceiver);
        super.onDestroy();

    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(activity, getString(R.string.update_failed), Toast.LENGTH_SHORT).show();
                finish();

            }
        }
    }

    public final void showPermissionDialog() {
        AlertDialog.Builder permAlert = new AlertDialog.Builder(activity);

        permAlert.setTitle(getString(R.string.permission_needed));
        permAlert.setMessage(getString(R.string.required_permission));

        permAlert.setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener()  {
            public void onClick(DialogInterface dialog, int which) {
                Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settings.setData(Uri.fromParts("package", activity.getPackageName(), null));
                startActivity(settings);
                finish();
            }
        });
        permAlert.create().show();
    }

    public static void checkAppVersion(SplashEx activity) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("os", activity.osName);
        builder.add("kode", activity.appCode);
        builder.add("versi", activity.versionCode);

        FormBody body = builder.build();
        ProgressRequestBody requestBody = new ProgressRequestBody(
                body, new ResponseHandler(14, activity));

        activity.apiClient.postAsync("https://books.example/api/wl/checkAppVersion", requestBody, new SplashResponseHandler2(activity, 1), null);
    }

    public static void autoLogin(SplashEx activity) {
        String url = "https://books.example/api/wl/autoLogin/"
            + activity.loginToken;

        Log.d("[BOOKS]", "CHECK LOGIN TOKEN");

        activity.apiClient.fetchGet(url, new SplashResponseHandler2(activity, 0), null);

    }

    public static void checkLoginCredentials(SplashEx activity) {
        List<String> keywords = new ArrayList<>();
        List<String> flags = new ArrayList<>();
        String value = activity.apiClient.getUserId();

        // Form body with the form-encoded field "id_user"
        keywords.add(HttpUrl.Companion.canonicalize$okhttp(
            "id_user",
            0,
            "id_user".length(),
            " \"':;<=>@[]^`{}|/\\?#&!$(),~",
            false,
            false,
            true,
            false,
            null
        ));

        FormBody body = AppEventBus.addValueAndBuild(
                flags,
                HttpUrl.Companion.canonicalize$okhttp(
                    value,
                    0,
                    value.length(),
                    " \"':;<=>@[]^`{}|/\\?#&!$(),~",
                    false,
                    false,
                    true,
                    false,
                    null
                ),
                keywords,
                flags
        );

        activity.apiClient.postAsync(
            "https://books.example/api/wl/checkLoginCredentials",
            body,
            new PermissionResultHandler(activity),
            null
        );

    }

}
