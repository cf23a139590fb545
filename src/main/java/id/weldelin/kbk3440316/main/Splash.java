package id.weldelin.kbk3440316.main;

import android.Manifest;
import android.content.Context;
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

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallException;


import id.weldelin.kbk3440316.R;


import java.util.ArrayList;
import java.util.List;




import okhttp3.FormBody;
import okhttp3.HttpUrl;


import app.ui.ResponseHandler;
import app.ui.SplashNetworkReceiver;
import app.ui.SplashResponseHandler;
import app.ui.SplashResultHandler;

import app.download.LibraryDatabase;
import app.download.ProgressRequestBody;

import listeners.TaskFailureListener;
import shared.AppEventBus;
import tasks.TaskSuccessListener;
import timer.SplashTimer;

public class Splash extends AppCompatActivity {

    public static final int REQUEST_NONE = 0;
    public final Splash activity = this;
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

    public final SplashNetworkReceiver
            offlineReceiver = new SplashNetworkReceiver(activity, 0),
            onlineReceiver  = new SplashNetworkReceiver(activity, 1);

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
            new SplashResultHandler(this)
        );

        splashTimer = new SplashTimer(this, 1000L, 2);

        Uri data = getIntent().getData();
        if (data != null) {
            loginToken = data.getQueryParameter("t");
            hasDeepLink = loginToken != null;

        }

        // Request update info from the in-app update service
        Context context = activity;
        Context applicationContext;
        AppUpdateManager updateManager = AppUpdateManagerFactory.create((applicationContext = context.getApplicationContext()) != null
                        ? applicationContext
                        : context);
        Task<AppUpdateInfo> infoTask = updateManager.getAppUpdateInfo();
        TaskSuccessListener successListener = new TaskSuccessListener(9, this, updateManager);
        infoTask.addOnSuccessListener(successListener);
        infoTask.addOnFailureListener(new TaskFailureListener(20, this));

        LocalBroadcastManager.getInstance(activity).registerReceiver(
            offlineReceiver,
            new IntentFilter("BROADCAST_OFFLINE")
        );

        LocalBroadcastManager.getInstance(activity).registerReceiver(
            onlineReceiver,
            new IntentFilter("BROADCAST_ONLINE")
        );

    }

    public static void checkAppVersion(Splash activity) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("os", activity.osName);
        builder.add("kode", activity.appCode);
        builder.add("versi", activity.versionCode);

        FormBody body = builder.build();

        ProgressRequestBody requestBody = new ProgressRequestBody(
                body, new ResponseHandler(17, activity));

        activity.apiClient.postAsync(
                "https://books.example/api/wl/checkAppVersion",
                requestBody,
                new SplashResponseHandler(activity, 1),
                null
        );
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(
                    activity,
                    getString(R.string.update_failed), Toast.LENGTH_SHORT).show();
                finish();

            }
        }
    }

    @Override
    public final void onDestroy() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(offlineReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(onlineReceiver);
        super.onDestroy();

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void checkLogin() {
        List<String> keywords = new ArrayList<>();
        List<String> flags = new ArrayList<>();
        String value = apiClient.getUserId();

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

        apiClient.postAsync(
            "https://books.example/api/wl/checkLoginCredentials",
            body,
            new SplashResultHandler(this),
            null
        );

    }

    public final void showPermissionDialog() {

        AlertDialog.Builder permAlert = new AlertDialog.Builder(activity);
        permAlert.setTitle(getString(R.string.permission_needed));
        permAlert.setMessage(getString(R.string.required_permission));

        permAlert.setPositiveButton(getString(R.string.settings),
                new DialogInterface.OnClickListener()  {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent settings =
                                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                        settings.setData(Uri.fromParts("package",
                                activity.getPackageName(), null));

                        startActivity(settings);
                        finish();
                    }
                });
        permAlert.create().show();

    }

    public static void initPreferences(Splash activity) {
        activity.apiClient.setGoogleSignIn(false);

        activity.apiClient.editor.putBoolean(
                "SSO_AVAILABLE",
                false
        );

        activity.apiClient.editor.apply();
        activity.apiClient.editor.commit();

        activity.apiClient.editor.putString(
                "MAXDAY", "7");

        activity.apiClient.editor.apply();

        activity.apiClient.editor.putString(
                "MAXCONTENT", "3");

        activity.apiClient.editor.apply();

        activity.apiClient.editor.putString(
                "OCCUPATIONS",
                "ASN/TNI/POLRI;" +
                        "Swasta;" +
                        "Pelajar;" +
                        "Mahasiswa;" +
                        "Honorer/THL;" +
                        "Ibu Rumah Tangga;" +
                        "Tidak bekerja;" +
                        "BUMN/BUMD"
        );

        activity.apiClient.editor.apply();

        activity.apiClient.editor.putString(
                "IDENTITIES",
                "KTP;" +
                        "SIM;" +
                        "KARTU PELAJAR;" +
                        "LAINNYA"
        );

        activity.apiClient.editor.apply();

        activity.apiClient.initialized = false;
        activity.apiClient.editor.putString("TYPE", "2");

        activity.apiClient.editor.apply();

        if (!activity.apiClient.getKey().equals("-")) {
            activity.checkLogin();

        }
        else {
            activity.splashTimer.start();

        }
    }

}
