/*
 * Drives the profile screen. onCreate builds a Google sign-in client when the GOOGLE_SIGN_IN
 * preference is set, registers the activity-result launchers and subscribes three local broadcast
 * receivers, which onDestroy removes, so they span the fragment's life rather than its view's.
 * onViewCreated binds the views, shows or hides menu rows, wires each row to a MenuClickListener
 * carrying an integer code, then fetches the user profile into ProfileLoadCallback. The
 * camera-and-gallery chooser opens after permission request 101 reports both permissions granted,
 * and logout posts the session's user id.
 */
package app.feed;

import android.Manifest;
import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.download.LibraryDatabase;
import app.event.AppEventBus;
import app.permission.PermissionResultCallback;

public class ProfileFragment extends Fragment {
    public ImageView profileImage;
    public TextView fullname, email, prodi, accountSettings, booksRead, quotes;
    public LinearLayout btnLogout, btnDeleteAkun, btnBooksRead, btnBookRequest, btnDonationProfile;
    public LinearLayout btnReadingPartner, btnBooksQuote;
    public LinearLayout btnTransaction;
    public LinearLayout btnAbout;
    public ActivityResultLauncher<Intent> resultLauncher;
    public ActivityResultLauncher<Intent> cropImageLauncher, pickImageLauncher;
    public ImageButton btnQR;
    public Context context;
    public LibraryDatabase session;
    /**
     * Code 0, used as the initial pendingRequests value and as the ProfileLoadCallback code for
     * the profile fetch.
     */
    public static final int DEFAULT_STATE = 0;
    public ScrollView container;
    public android.view.View divider01, divider02;
    public String photoPath;
    public String photoName;
    // gender and phone number from the profile, handed to AccountDetails
    public String accountName, sessionId;
    public GoogleSignInClient googleSignInClient;

    public BottomSheetDialog imageChooserSheet;
    public int pendingRequests = DEFAULT_STATE;
    /**
     * Listeners shared by more than one place are built once as fields; the same class is reused
     * with a different integer code per row (13 logout, 0 delete account, 1 reading partner, 2
     * quotes, 3 transaction, 4 book request, 5 camera, 6 gallery, 7 books read).
     */
    public final MenuClickListener logoutListener = new MenuClickListener(this, 13);
    public final MenuClickListener deleteAccountListener = new MenuClickListener(this, 0);
    public final MenuClickListener readingPartnerListener = new MenuClickListener(this, 1);
    public final MenuClickListener publisherQuoteListener = new MenuClickListener(this, 2);
    public final MenuClickListener transactionListener = new MenuClickListener(this, 3);
    public final MenuClickListener bookRequestListener = new MenuClickListener(this, 4);
    public final MenuClickListener cameraClickListener = new MenuClickListener(this, 5);
    public final MenuClickListener galleryClickListener = new MenuClickListener(this, 6);
    public final MenuClickListener booksReadListener = new MenuClickListener(this, 7);

    /**
     * Builds a fresh bottom sheet on every call and keeps the latest in imageChooserSheet; the
     * camera and gallery rows reuse the field listeners with codes 5 and 6. If the layout lacked
     * either id, findViewById would return null and setOnClickListener would throw.
     */
    public final void showImageChooser() {
        imageChooserSheet = new BottomSheetDialog(context);
        imageChooserSheet.setContentView(R.layout.image_chooser_bottom_sheet);

        LinearLayout btnCamera = imageChooserSheet.findViewById(R.id.btnCamera);
        LinearLayout btnGallery = imageChooserSheet.findViewById(R.id.btnGallery);

        btnCamera.setOnClickListener(cameraClickListener);
        btnGallery.setOnClickListener(galleryClickListener);

        imageChooserSheet.show();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, when the fragment is attached, so context is set before any view,
        // receiver or launcher code uses it.
        context = getContext();
        session = LibraryDatabase.getInstance(context);
        // Without the stored flag googleSignInClient stays null, so code that uses it has to
        // handle null.
        if(session.prefs.getBoolean("GOOGLE_SIGN_IN", false)){
            // Copies the default sign-in options, adds the extra scope and builds the client from them
            GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
            new HashSet<>();
            new HashMap<>();
            // Throws NullPointerException at once if the default options are null, before any
            // getter is called.
            java.util.Objects.requireNonNull(defaultOptions);
            HashSet<Scope> scopes = new HashSet<>(defaultOptions.getScopes());
            boolean idTokenRequested = defaultOptions.isIdTokenRequested();
            Account account = defaultOptions.getAccount();
            scopes.add(new Scope(Scopes.EMAIL));
            // When GAMES is present, GAMES_LITE is dropped so only GAMES of that pair remains.
            if (scopes.contains(new Scope(Scopes.GAMES))) {
                Scope replacedScope = new Scope(Scopes.GAMES_LITE);
                if (scopes.contains(replacedScope)) {
                    scopes.remove(replacedScope);
                }
            }
            // OPEN_ID is added when an ID token is wanted and either no account is set or some
            // scope is present; EMAIL was just added, so the set is never empty here and
            // idTokenRequested alone decides.
            if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                scopes.add(new Scope(Scopes.OPEN_ID));
            }
            // the options have no public constructor: the builder copies the default options (account, id token,
            // server auth code, hosted domain, extensions, log session id) and takes the scopes
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(defaultOptions)
                    .requestScopes(new Scope(Scopes.EMAIL), scopes.toArray(new Scope[0])).build();
            googleSignInClient = GoogleSignIn.getClient(context, gso);
        }
        // Launchers are registered in onCreate, before the fragment starts, as registration
        // requires; the pick and general launchers report to TotalBooksCallback with codes 1 and
        // 3, the crop launcher to ProfileLoadCallback with code 2.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TotalBooksCallback(this, 1));
        cropImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileLoadCallback(this, 2));
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TotalBooksCallback(this, 3));
        // Registered here and removed in onDestroy rather than tied to the view, so they stay
        // registered between a destroyed view and a recreated one.
        LocalBroadcastManager.getInstance(context).registerReceiver(biodataReceiver, new IntentFilter("BROADCAST_BIODATA"));
        LocalBroadcastManager.getInstance(context).registerReceiver(quoteReceiver, new IntentFilter("BROADCAST_QUOTE"));
        LocalBroadcastManager.getInstance(context).registerReceiver(totalReadReceiver, new IntentFilter("BROADCAST_TOTAL_READ"));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 101 :
                if (grantResults.length == 0) break; // the request was interrupted: a cancellation
                // The map starts with both needed permissions marked granted and is then
                // overwritten by the actual results, so a permission left out of this request
                // counts as granted; for example, results holding only CAMERA granted still open
                // the chooser.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // Android 13 (TIRAMISU) and later gate photo access behind READ_MEDIA_IMAGES;
                // older versions check READ_EXTERNAL_STORAGE.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    perms.put(Manifest.permission.READ_MEDIA_IMAGES, PackageManager.PERMISSION_GRANTED);
                }else{
                    perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                }
                // Assumes permissions and grantResults have the same length, as the framework
                // delivers them.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                        showImageChooser();
                        // On success the method returns before the super call; only a denial, an
                        // empty result or another request code reaches it.
                        return;
                    } else {
                        Toast.makeText(context, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        showImageChooser();
                        return;
                    } else {
                        Toast.makeText(context, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(R.id.container);
        profileImage = view.findViewById(R.id.profileImage);
        fullname = view.findViewById(R.id.fullname);
        email = view.findViewById(R.id.email);
        prodi = view.findViewById(R.id.prodi);
        accountSettings = view.findViewById(R.id.accountSettings);
        booksRead = view.findViewById(R.id.booksRead);
        quotes = view.findViewById(R.id.quotes);
        btnReadingPartner = view.findViewById(R.id.btnReadingPartner);
        btnBookRequest = view.findViewById(R.id.btnBookRequest);
        btnTransaction = view.findViewById(R.id.btnTransaction);
        divider01 = view.findViewById(R.id.line01);
        divider02 = view.findViewById(R.id.line02);


        // The transaction row and its divider appear only once the session is initialized, and
        // this is re-evaluated each time the view is created.
        if(!session.initialized) {
            btnTransaction.setVisibility(View.GONE);
            divider02.setVisibility(View.GONE);
        }
        else {
            btnTransaction.setVisibility(View.VISIBLE);
            divider02.setVisibility(View.VISIBLE);
        }
        btnBooksRead = view.findViewById(R.id.btnBooksRead);
        btnBooksQuote = view.findViewById(R.id.btnBooksQuote);
        btnDonationProfile = view.findViewById(R.id.btnDonationProfile);
        // The donation row and divider01 are always hidden, even though a listener with code 12 is
        // still attached further down.
        btnDonationProfile.setVisibility(View.GONE);
        divider01.setVisibility(View.GONE);
        btnAbout = view.findViewById(R.id.btnAbout);
        btnLogout = view.findViewById(R.id.btnLogout);
        btnDeleteAkun = view.findViewById(R.id.btnDeleteAkun);
        btnQR = view.findViewById(R.id.btnQR);


        // Rows used in one place get a new listener here: 8 account settings, 9 profile image, 10
        // QR button, 11 about, 12 donation.
        accountSettings.setOnClickListener(new MenuClickListener(this, 8));
        profileImage.setOnClickListener(new MenuClickListener(this, 9));
        btnQR.setOnClickListener(new MenuClickListener(this, 10));
        btnBooksRead.setOnClickListener(booksReadListener);
        btnBooksQuote.setOnClickListener(publisherQuoteListener);

        btnReadingPartner.setOnClickListener(readingPartnerListener);
        // The reading-partner row gets its listener but is hidden.
        btnReadingPartner.setVisibility(View.GONE);
        btnBookRequest.setOnClickListener(bookRequestListener);
        btnLogout.setOnClickListener(logoutListener);
        btnDeleteAkun.setOnClickListener(deleteAccountListener);
        btnTransaction.setOnClickListener(transactionListener);

        btnAbout.setOnClickListener(new MenuClickListener(this, 11));

        btnDonationProfile.setOnClickListener(new MenuClickListener(this, 12));

        // The profile is fetched every time the view is created; the result goes to
        // ProfileLoadCallback with code DEFAULT_STATE, the same class the crop launcher uses with
        // code 2.
        session.fetchGet(" https://portal.example/api/wl/userProfile",
                new ProfileLoadCallback(this, DEFAULT_STATE),
                null);
    }

    /**
     * Registered from a field initializer, so it exists while the fragment is constructed and
     * before it starts, as launcher registration requires; results go to PermissionResultCallback
     * with code 22.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(22, this));

    /**
     * Static and given the fragment explicitly; it posts the session's user id as the form field
     * id and leaves the response to TotalBooksCallback with code 0. getUserId must return
     * non-null, since its length is read.
     */
    public static void logout(ProfileFragment fragment) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String userId = fragment.session.getUserId();
        // Encodes the form field name and value into the request body
        names.add(HttpUrl.Companion.canonicalize$okhttp("id", 0, 2, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        // The name range 0..2 covers both characters of id, and the value range covers the whole
        // user id.
        FormBody requestBody = AppEventBus.buildFormBody(values,
                HttpUrl.Companion.canonicalize$okhttp(userId, 0, userId.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null), names, values);

        fragment.session.postAsync("https://portal.example/api/wl/executeLogout", requestBody,
                new TotalBooksCallback(fragment, 0), null);
    }

    /**
     * Field initializers run at construction, so these receivers already exist when onCreate
     * registers them even though they are declared further down.
     */
    public final ProfileReceiver biodataReceiver = new ProfileReceiver(this, 0);
    public final ProfileReceiver quoteReceiver = new ProfileReceiver(this, 1);
    public final ProfileReceiver totalReadReceiver = new ProfileReceiver(this, 2);

    @Override
    public final void onDestroy() {
        // Unregisters the same three instances registered in onCreate, before the base class
        // finishes tearing down.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(biodataReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(quoteReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(totalReadReceiver);
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
