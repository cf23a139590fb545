/*
 * Hosts the home screen: a toolbar with the partner header logo, a bottom navigation bar whose
 * tabs switch among fragments that are all added once to a shared frame, and toolbar actions for
 * search, cart and QR scanning. The donation tab and its fragment exist only when the session is
 * initialized. onCreate also requests the Firebase messaging token and registers five local
 * broadcast receivers (logout, cart, return book, offline, online), which onDestroy unregisters.
 * Scanning needs the camera: without that permission the scan action requests it with code 101,
 * and onRequestPermissionsResult starts the scanner once it is granted.
 */
package id.weldelin.kbk3440316.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.content.ContextCompat;

import id.weldelin.kbk3440316.R;


import java.util.ArrayList;
import java.util.HashMap;


import org.json.JSONException;
import org.json.JSONObject;


import config.PartnerConfig;

import com.google.zxing.client.android.BeepManager;

import reader.dialog.ButtonClickHandler;
import reader.dialog.CopyTextDialog;

import app.feed.ArticleFragment;
import app.feed.DonationHomeFragment;
import app.feed.DonationWebFragment;
import app.feed.NewsFragment;
import app.feed.ProfileFragment;

import app.ui.MainBackPressedCallback;
import app.ui.MainBroadcastReceiver;
import app.ui.NavItemSelectedListener;
import app.ui.ScanResultHandler;

import app.download.LibraryDatabase;

public class Main extends AppCompatActivity {
    /**
     * activity and context both point at this instance, for calls that want an Activity or a
     * Context.
     */
    public final Main activity = this;
    public final Context context = this;
    public static final int initialTab = 0;
    public MenuItem cartMenuItem;
    public MenuItem toolbarItem;
    public MenuItem secondToolbarItem;
    public TextView cartTotalItemText;
    public View cartActionView;
    public LibraryDatabase appSession;
    public BottomNavigationView bottomNav;
    public View progressLayout;
    public View warningLayout;
    public boolean isOnline = false;

    public ImageView headerImage;

    /**
     * The tab fragments, created in onCreate; go by the declared types, since the field names do
     * not follow them (accountFragment holds a NewsFragment, newsFragment an ArticleFragment,
     * ordersFragment a ProfileFragment).
     */
    public DonationHomeFragment homeFragment;
    public NewsFragment accountFragment;
    public ArticleFragment newsFragment;
    public DonationWebFragment donationFragment;
    public ProfileFragment ordersFragment;

    /**
     * Fragment currently visible in the frame; it starts as homeFragment, the only one left
     * unhidden when the first transaction commits.
     */
    public Fragment activeFragment;

    /**
     * Kept as a field after the initial add-and-hide transaction in onCreate commits.
     */
    public FragmentTransaction transaction;

    /**
     * Built with the number 7 and this activity; it is attached to the cart action view in
     * onCreateOptionsMenu.
     */
    public final ButtonClickHandler cartClickListener = new ButtonClickHandler(7, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appSession = LibraryDatabase.getInstance(activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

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
            // The header loads only when "head" holds something other than "-"; a missing key
            // throws JSONException, which is printed and leaves the image as laid out.
            if (!logoSettings.getString("head").equals("-")) {
                Picasso picasso = appSession.getPicasso();
                logoUrl = logoSettings.getString("head");
                picasso.load(logoUrl)
                        .into(headerImage, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An uninitialized session gets no donation tab, and the transaction below likewise skips
        // adding the donation fragment, keeping the menu and the fragments in step.
        if (!appSession.initialized) {
            bottomNav.getMenu().findItem(R.id.menuDonation).setVisible(false);
        }

        homeFragment = new DonationHomeFragment();
        accountFragment = new NewsFragment();
        newsFragment = new ArticleFragment();

        String donationLink = "https://donation.portal.example/katalog?id_mitra=" + PartnerConfig.partnerId + "&" + "static=true";
        donationLink = donationLink + "&email=" + Uri.encode(appSession.getUsername());

        // The URL reaches DonationWebFragment as its "url" argument.
        DonationWebFragment webFragment = new DonationWebFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", donationLink);
        webFragment.setArguments(arguments);
        donationFragment = webFragment;

        ordersFragment = new ProfileFragment();

        {
            FragmentManager fm = getSupportFragmentManager();
            transaction = fm.beginTransaction();
            // Any fragments the FragmentManager brings back after the activity is recreated are
            // removed in the same transaction, so each recreation does not stack another set of
            // tab fragments in frameLayout.
            for (Fragment restored : fm.getFragments()) transaction.remove(restored); // restored after a rotation

            transaction.add(R.id.frameLayout, homeFragment);
            transaction.add(R.id.frameLayout, accountFragment);
            transaction.add(R.id.frameLayout, newsFragment);
            if (appSession.initialized) transaction.add(R.id.frameLayout, donationFragment);
            transaction.add(R.id.frameLayout, ordersFragment);

            // Every tab fragment stays attached and all but the home tab are hidden, so each tab
            // keeps its instance while out of view.
            transaction.hide(accountFragment);
            transaction.hide(newsFragment);
            if (appSession.initialized) transaction.hide(donationFragment);
            transaction.hide(ordersFragment);

            activeFragment = homeFragment;

            // commit only schedules the transaction; it runs on the main thread after onCreate
            // returns.
            transaction.commit();
        }

        bottomNav.setOnItemSelectedListener(new NavItemSelectedListener(this));

        FirebaseMessaging firebaseMessaging;
        // FirebaseMessaging.getInstance is called while holding a lock on the FirebaseMessaging
        // class object.
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance();
        }
        // fetch the messaging token on the messaging executor
        firebaseMessaging.getToken().addOnCompleteListener(new ScanResultHandler(this));

        // Each receiver registered here is unregistered in onDestroy. The receiver fields are
        // instance initializers, so they already exist when onCreate runs, even though they are
        // declared below it.
        LocalBroadcastManager.getInstance(activity).registerReceiver(logoutReceiver, new IntentFilter("BROADCAST_LOGOUT"));
        LocalBroadcastManager.getInstance(activity).registerReceiver(cartReceiver, new IntentFilter("BROADCAST_CART"));
        LocalBroadcastManager.getInstance(activity).registerReceiver(returnBookReceiver, new IntentFilter("BROADCAST_RETURN_BOOK"));
        LocalBroadcastManager.getInstance(activity).registerReceiver(offlineReceiver, new IntentFilter("BROADCAST_OFFLINE"));
        LocalBroadcastManager.getInstance(activity).registerReceiver(onlineReceiver, new IntentFilter("BROADCAST_ONLINE"));

        // Back presses go to MainBackPressedCallback, which is bound to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new MainBackPressedCallback(this));
    }

    /**
     * Each receiver gets this activity and a number matching the action it is registered for: 0
     * offline, 1 online, 2 logout, 3 cart, 4 return book.
     */
    public final MainBroadcastReceiver logoutReceiver = new MainBroadcastReceiver(this, 2);
    public final MainBroadcastReceiver cartReceiver = new MainBroadcastReceiver(this, 3);
    public final MainBroadcastReceiver returnBookReceiver = new MainBroadcastReceiver(this, 4);
    public final MainBroadcastReceiver offlineReceiver = new MainBroadcastReceiver(this, 0);
    public final MainBroadcastReceiver onlineReceiver = new MainBroadcastReceiver(this, 1);

    /**
     * Builds the scan dialog by placing a BeepManager, the activity's launch intent and a
     * ScanResultHandler in its fields, setting its label to the scan prompt, and showing it.
     * Callers reach it after the camera permission is granted or, below API 23, without a runtime
     * request.
     */
    public final void startQrScanner() {
        BeepManager items = new BeepManager(this);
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

        // The items are cached in fields, and the cart item is null-checked because findItem
        // returns null when the inflated menu lacks that id.
        cartMenuItem = menu.findItem(R.id.cartMenu);
        toolbarItem = menu.findItem(R.id.searchMenu);
        secondToolbarItem = menu.findItem(R.id.scanMenu);

        if (cartMenuItem != null) {
            cartActionView = cartMenuItem.getActionView();
            cartTotalItemText = cartActionView.findViewById(R.id.cartTotalItem);
            // The count badge starts hidden, and the branches below hide the cart item whether or
            // not the session is initialized.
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
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(logoutReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(cartReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(returnBookReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(offlineReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(onlineReceiver);

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Search opens SearchPage and reports the item handled.
        if (item.getItemId() == R.id.searchMenu) {

            Intent intent = new Intent(activity, SearchPage.class);
            startActivity(intent);

            return true;

        } else  if (item.getItemId() == R.id.scanMenu) {
            // Camera already granted: scan at once.
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startQrScanner();
            } else {
                final ArrayList<String> permissionAskedList = new ArrayList<>();
                final ArrayList<String> permissionRationaleList = new ArrayList<>();

                // From API 23 the camera is a runtime permission, so it is requested with code 101
                // and the method returns, leaving the scan to onRequestPermissionsResult; below 23
                // the permission comes with the install and control falls through to the scanner.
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

        // Any other item is left to the default handling.
        return false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            final HashMap<String, Integer> permissionResult = new HashMap<>();
            // CAMERA starts as denied, so an empty result (for example a cancelled request) counts
            // as a denial rather than a missing entry.
            permissionResult.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);

            // permissions and grantResults are parallel arrays, and each result overwrites the
            // default for its permission.
            for (int i = 0; i < permissions.length; i++) {
                permissionResult.put(permissions[i], grantResults[i]);
            }

            // Both API branches act alike: on a grant they start the scanner and return without
            // calling super, and on a denial they show a toast and fall through to super.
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

        // The session is fetched again on every resume, so appSession refers to whatever
        // getInstance returns at that point.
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
