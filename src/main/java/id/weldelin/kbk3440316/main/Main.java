package id.weldelin.kbk3440316.main;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.a_2;
import androidx.fragment.app.l0_2;
import androidx.fragment.app.s0_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.u_2;

import h1.AuthHelper;

import i0.PermissionChecker;

import id.weldelin.kbk3440316.R;

import j4.TaskSource;

import java.util.ArrayList;
import java.util.HashMap;

import m.AppCompatHelper;
import m.MultiRunnable;

import org.json.JSONException;
import org.json.JSONObject;

import p4.AppRegistry;

import p8.PartnerConfig;

import r5.ScanHelper;

import reader.dialog.ButtonClickHandler;
import reader.dialog.CopyTextDialog;

import app.feed.ArticleFragment;
import app.feed.DonationHomeFragment;
import app.feed.DonationWebFragment;
import app.feed.NewsFragment;
import app.feed.ProfileFragment;

import app.ui.MainBroadcastReceiver;
import app.ui.NavItemSelectedListener;
import app.ui.ScanResultHandler;

import app.download.LibraryDatabase;

public class Main extends AppCompatActivity {
    public final Main activity = this;
    public static final int initialTab = 0;
    public MenuItem cartMenuItem;
    public MenuItem searchMenuItem;
    public MenuItem scanMenuItem;
    public TextView cartTotalItemText;
    public View cartActionView;
    public LibraryDatabase appSession;
    public BottomNavigationView bottomNav;
    public View progressLayout;
    public View warningLayout;
    public boolean isOnline = false;

    public ImageView headerImage;

    public DonationHomeFragment homeFragment;
    public NewsFragment accountFragment;
    public ArticleFragment newsFragment;
    public DonationWebFragment donationFragment;
    public ProfileFragment ordersFragment;

    public Fragment currentFragment;

    public a_2 fragmentPagerHelper;

    public final ButtonClickHandler cartClickListener = new ButtonClickHandler(7, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatHelper.setup();
        setContentView(R.layout.activity_main);
        appSession = LibraryDatabase.getInstance(activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        r(toolbar);

        progressLayout = findViewById(R.id.progressLayout);
        warningLayout = findViewById(R.id.warningLayout);
        TextView warningText = warningLayout.findViewById(R.id.warningText);
        TextView progressText = progressLayout.findViewById(R.id.progressText);
        Button warningButton = warningLayout.findViewById(R.id.btnWarning);

        bottomNav = findViewById(R.id.bottomNav);
        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        headerImage = findViewById(R.id.imageView);

        try {
            JSONObject logoSettings = appSession.getLogoSettings();
            String logoUrl = "";
            if (!logoSettings.getString("head").equals("-")) {
                u_2 picasso = appSession.createPicasso();
                logoUrl = logoSettings.getString("head");
                picasso.e(logoUrl)
                        .d(headerImage, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!appSession.initialized) {
            bottomNav.getMenu().findItem(R.id.menuDonation).setVisible(false);
        }

        homeFragment = new DonationHomeFragment();
        accountFragment = new NewsFragment();
        newsFragment = new ArticleFragment();

        String donationLink = "https://donation.portal.example/katalog?id_mitra=" + PartnerConfig.partnerId + "&" + "static=true";
        donationLink = donationLink + "&email=user@mail.example";

        DonationWebFragment webFragment = new DonationWebFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", donationLink);
        webFragment.setArguments(arguments);
        donationFragment = webFragment;

        ordersFragment = new ProfileFragment();

        {
            s0_2 fm = v.d();
            fragmentPagerHelper = new a_2(fm);

            fragmentPagerHelper.b(homeFragment);
            fragmentPagerHelper.b(accountFragment);
            fragmentPagerHelper.b(newsFragment);
            if (appSession.initialized) fragmentPagerHelper.b(donationFragment);
            fragmentPagerHelper.b(ordersFragment);

            fragmentPagerHelper.j(accountFragment);
            fragmentPagerHelper.j(newsFragment);
            if (appSession.initialized) fragmentPagerHelper.j(donationFragment);
            fragmentPagerHelper.j(ordersFragment);

            currentFragment = homeFragment;

            fragmentPagerHelper.f(false);
        }

        bottomNav.setOnItemSelectedListener(new NavItemSelectedListener(this));

        FirebaseMessaging firebaseMessaging;
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance(AppRegistry.getDefaultApp());
        }
        // fetch the messaging token on the messaging executor
        TaskSource tokenSource = new TaskSource();
        MultiRunnable tokenTask = new MultiRunnable(8, firebaseMessaging, tokenSource);
        firebaseMessaging.f.execute(tokenTask);
        tokenSource.task.addOnCompleteListener(new ScanResultHandler(this));

        AuthHelper.getInstance(activity).registerReceiver(logoutReceiver, new IntentFilter("BROADCAST_LOGOUT"));
        AuthHelper.getInstance(activity).registerReceiver(cartReceiver, new IntentFilter("BROADCAST_CART"));
        AuthHelper.getInstance(activity).registerReceiver(returnBookReceiver, new IntentFilter("BROADCAST_RETURN_BOOK"));
        AuthHelper.getInstance(activity).registerReceiver(offlineReceiver, new IntentFilter("BROADCAST_OFFLINE"));
        AuthHelper.getInstance(activity).registerReceiver(onlineReceiver, new IntentFilter("BROADCAST_ONLINE"));

        getOnBackPressedDispatcher().a(this, new l0_2(this, true, 1));
    }

    public final MainBroadcastReceiver logoutReceiver = new MainBroadcastReceiver(this, 2);
    public final MainBroadcastReceiver cartReceiver = new MainBroadcastReceiver(this, 3);
    public final MainBroadcastReceiver returnBookReceiver = new MainBroadcastReceiver(this, 4);
    public final MainBroadcastReceiver offlineReceiver = new MainBroadcastReceiver(this, 0);
    public final MainBroadcastReceiver onlineReceiver = new MainBroadcastReceiver(this, 1);

    public final void startQrScanner() {
        ScanHelper items = new ScanHelper(this);
        ScanResultHandler arrayResponseHandler = new ScanResultHandler(this);

        Main mainPage = this;
        Intent intent = this.getIntent();

        CopyTextDialog copyTextDialog = new CopyTextDialog(mainPage);
        copyTextDialog.items = items;
        copyTextDialog.intentOrRecord = intent;
        copyTextDialog.text = arrayResponseHandler;

        String label = getString(R.string.scan_any_promotional_qr_code);
        ((TextView) copyTextDialog.labelView).setText(label);

        copyTextDialog.create().show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        cartMenuItem = menu.findItem(R.id.cartMenu);
        searchMenuItem = menu.findItem(R.id.searchMenu);
        scanMenuItem = menu.findItem(R.id.scanMenu);

        if (cartMenuItem != null) {
            cartActionView = cartMenuItem.getActionView();
            cartTotalItemText = cartActionView.findViewById(R.id.cartTotalItem);
            cartTotalItemText.setVisibility(View.GONE);
            cartActionView.setOnClickListener(cartClickListener);

            if (!appSession.initialized) {
                cartMenuItem.setVisible(false);
            } else {
                cartMenuItem.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public final void onDestroy() {
        AuthHelper.getInstance(activity).unregisterReceiver(logoutReceiver);
        AuthHelper.getInstance(activity).unregisterReceiver(cartReceiver);
        AuthHelper.getInstance(activity).unregisterReceiver(returnBookReceiver);
        AuthHelper.getInstance(activity).unregisterReceiver(offlineReceiver);
        AuthHelper.getInstance(activity).unregisterReceiver(onlineReceiver);

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.searchMenu) {

            Intent intent = new Intent(activity, SearchPage.class);
            startActivity(intent);

            return true;

        } else  if (item.getItemId() == R.id.scanMenu) {
            if (PermissionChecker.isGranted(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startQrScanner();
            } else {
                final ArrayList<String> permissionAskedList = new ArrayList<>();
                final ArrayList<String> permissionRationaleList = new ArrayList<>();

                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        permissionAskedList.add(Manifest.permission.CAMERA);
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            permissionRationaleList.add("CAMERA");
                        }
                    }

                    if (permissionAskedList.size() > 0) {
                        String[] permissionAsked = new String[permissionAskedList.size()];
                        permissionAsked = permissionAskedList.toArray(permissionAsked);

                        requestPermissions(permissionAsked, 101);
                        return true;
                    }
                }

                startQrScanner();
            }

            return true;
        }

        return false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            final HashMap<String, Integer> permissionResult = new HashMap<>();
            permissionResult.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);

            for (int i = 0; i < permissions.length; i++) {
                permissionResult.put(permissions[i], grantResults[i]);
            }

            if (Build.VERSION.SDK_INT >= 33) {
                if (permissionResult.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startQrScanner();
                    return;
                } else {
                    Toast.makeText(activity, getString(R.string.permission_denied), Toast.LENGTH_SHORT)
                            .show();
                }
            } else if(Build.VERSION.SDK_INT >= 23) {
                if (permissionResult.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startQrScanner();
                    return;
                } else {
                    Toast.makeText(activity, getString(R.string.permission_denied), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();

        appSession = LibraryDatabase.getInstance(activity);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        Log.d("[READER]", "MAIN RESTART");
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("[READER]", "[RESTORE INSTANCE STATE]");
    }
}
