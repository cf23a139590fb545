/*
 * Runs the sign-in screen. onCreate looks up the form, warning and progress views and wires
 * numbered LoginClickListener and LoginFocusListener instances to them. The Google button is shown
 * only when the stored GOOGLE_SIGN_IN flag is on, and the SSO_AVAILABLE flag hides the
 * password-recovery and sign-up links. The splash logo comes from the session's logo settings. Any
 * session left open is then closed: a stored key other than "-" is sent to the logout endpoint,
 * and otherwise the local session and the borrow table are cleared, with replies from the Google
 * launcher and the logout call going to LoginResultHandler.
 */
package id.weldelin.kbk3440316.main;

import a.AppEventBus;

import android.accounts.Account;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;


import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;


import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;







import okhttp3.FormBody;
import okhttp3.HttpUrl;

import org.json.JSONObject;

import app.ui.LoginClickListener;
import app.ui.LoginFocusListener;
import app.ui.LoginResultHandler;

import app.download.LibraryDatabase;

public class Login extends AppCompatActivity {
    /**
     * Self-reference handed to LibraryDatabase.getInstance as the Context.
     */
    public final Login activity = Login.this;
    /**
     * Session and local store shared with the listeners; set in onCreate from
     * LibraryDatabase.getInstance, so it is null before that.
     */
    public LibraryDatabase appSession;
    public boolean isSubmitting = false;
    public boolean isWarningShown = false;
    public View progressLayout;
    public View warningLayout;
    public Button warningButton;
    public TextView warningText;
    public TextView warningMessage;
    public TextView emailCaptionText;
    public TextView passwordCaptionText;
    public EditText usernameField;
    public EditText passwordField;
    public ImageButton togglePasswordButton;
    public Button loginButton;
    public TextView forgotPasswordText;
    public ProgressBar progressBar;
    public LinearLayout warningBox;
    public ImageView logoImage;
    public LinearLayout signUpContainer;
    public LinearLayout mainContainer;
    public LinearLayout usernameContainer;
    public LinearLayout passwordContainer;
    public ImageView usernameIcon;
    public ImageView passwordIcon;
    public LinearLayout googleButtonContainer;
    public MaterialButton googleButton;
    /**
     * Both this client and the launcher below are set only when Google sign-in is enabled;
     * otherwise they stay null.
     */
    public GoogleSignInClient googleSignInClient;
    public ActivityResultLauncher<Intent> googleSignInLauncher;
    /**
     * Built once with the number 5, distinct from the 0 to 4 used for the listeners wired in
     * onCreate, and attached to the Google button only when that button is shown.
     */
    public final LoginClickListener googleSignInClickListener = new LoginClickListener(this, 5);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        appSession = LibraryDatabase.getInstance(activity);

        emailCaptionText = findViewById(R.id.emailCaption);
        passwordCaptionText = findViewById(R.id.passwordCaption);
        usernameField = findViewById(R.id.username);
        passwordField = findViewById(R.id.password);
        togglePasswordButton = findViewById(R.id.togglePassword);
        loginButton = findViewById(R.id.btnLogin);
        forgotPasswordText = findViewById(R.id.forgotPassword);
        TextView signUpText = findViewById(R.id.btnSignUp);
        ScrollView scrollView = findViewById(R.id.scrollView);
        progressLayout = findViewById(R.id.progressLayout);
        warningLayout = findViewById(R.id.warningLayout);
        TextView progressText = findViewById(R.id.progressText);
        warningText = findViewById(R.id.warningText);
        warningButton = findViewById(R.id.btnWarning);
        mainContainer = findViewById(R.id.mainContainer);
        progressBar = findViewById(R.id.progressBar);
        warningBox = findViewById(R.id.warningBox);
        warningMessage = findViewById(R.id.warningMessage);
        logoImage = findViewById(R.id.logo);
        signUpContainer = findViewById(R.id.signUpContainer);

        // Each clickable view gets its own LoginClickListener, and the number passed with it tells
        // them apart: 0 sign-up, 1 forgot password, 2 password toggle, 3 login, 4 warning button.
        signUpText.setOnClickListener(new LoginClickListener(this, 0));
        forgotPasswordText.setOnClickListener(new LoginClickListener(this, 1));
        togglePasswordButton.setOnClickListener(new LoginClickListener(this, 2));
        loginButton.setOnClickListener(new LoginClickListener(this, 3));
        warningButton.setOnClickListener(new LoginClickListener(this, 4));

        usernameContainer = findViewById(R.id.usernameContainer);
        passwordContainer = findViewById(R.id.passwordContainer);
        usernameIcon = findViewById(R.id.usernameIcon);
        passwordIcon = findViewById(R.id.passwordIcon);

        // Focus changes on the two inputs go to LoginFocusListener, 0 for the username and 1 for
        // the password.
        usernameField.setOnFocusChangeListener(new LoginFocusListener(this, 0));
        passwordField.setOnFocusChangeListener(new LoginFocusListener(this, 1));

        // google
        googleButtonContainer = findViewById(R.id.googleButtonContainer);
        // Hidden up front so the Google option stays off unless the preference below turns it on.
        googleButtonContainer.setVisibility(View.GONE);
        googleButton = findViewById(R.id.btnGoogle);
        if (appSession.prefs.getBoolean("GOOGLE_SIGN_IN", false)) {
            // Registered inside onCreate because an activity-result launcher has to be registered
            // before the activity reaches STARTED.
            googleSignInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LoginResultHandler(this));

            // start from the default sign-in options and add the email scope
            GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
            new HashSet<>();
            new HashMap<>();
            // Copy of the default scopes plus EMAIL; when GAMES is present, GAMES_LITE is dropped
            // since GAMES already covers it.
            HashSet<Scope> scopes = new HashSet<>(defaultOptions.getScopes());
            boolean requestIdToken = defaultOptions.isIdTokenRequested();
            Account account = defaultOptions.getAccount();
            scopes.add(new Scope(Scopes.EMAIL));
            if (scopes.contains(new Scope(Scopes.GAMES))) {
                Scope redundantScope = new Scope(Scopes.GAMES_LITE);
                if (scopes.contains(redundantScope)) {
                    scopes.remove(redundantScope);
                }
            }
            // EMAIL was just added, so scopes is never empty here, and OPEN_ID is therefore added
            // whenever the defaults ask for an ID token.
            if (requestIdToken && (account == null || !scopes.isEmpty())) {
                scopes.add(new Scope(Scopes.OPEN_ID));
            }
            ArrayList<Scope> scopeList = new ArrayList<>(scopes);

            // the options constructor is not public: copy the defaults (account, flags, client id, hosted domain,
            // extensions, session id) through the Builder and add the scopes
            GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(defaultOptions);
            // Each collected scope is requested on a builder seeded from the defaults, so the
            // built options are the defaults plus these scopes.
            for (Scope scope : scopeList) {
                gsoBuilder.requestScopes(scope);
            }
            GoogleSignInOptions gso = gsoBuilder.build();

            Looper mainLooper = getMainLooper();
            googleSignInClient = GoogleSignIn.getClient(this, gso);
            // Made visible only after the client exists, so the button is never clickable while
            // googleSignInClient is null.
            googleButtonContainer.setVisibility(View.VISIBLE);

            googleButton.setOnClickListener(googleSignInClickListener);
        }
        // google

        boolean ssoAvailable = appSession.prefs.getBoolean("SSO_AVAILABLE", false);
        // The preference defaults to false, so a missing entry shows the forgot-password link and
        // the sign-up row.
        if (ssoAvailable) {
            forgotPasswordText.setVisibility(View.GONE);
            signUpContainer.setVisibility(View.GONE);
        } else {
            forgotPasswordText.setVisibility(View.VISIBLE);
            signUpContainer.setVisibility(View.VISIBLE);
        }

        try {
            // Any failure here, such as a missing "splash" key, is printed and leaves the logo
            // view as laid out; Picasso's error image only covers a failed load of a URL it was
            // actually given.
            JSONObject logoData = appSession.getLogoSettings();
            Picasso picasso = appSession.getPicasso();
            RequestCreator request = picasso.load(logoData.getString("splash"));
            request.fit();
            request.centerCrop();
            request.error(R.mipmap.ic_launcher);
            request.into(logoImage, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // LOGOUT EXISTING SESSION
        if (!appSession.getKey().equals("-")) {
            // A stored key other than "-" means a session is still open, so its user id is posted
            // as form field id to the logout endpoint and the reply goes to LoginResultHandler.
            ArrayList<String> k = new ArrayList<>();
            ArrayList<String> v = new ArrayList<>();
            // Key and value are percent-encoded as OkHttp's FormBody.Builder.add does (form encode
            // set, plus read as space); the range 0 to 2 covers the whole two-letter key.
            k.add(HttpUrl.Companion.canonicalize$okhttp("id", 0, 2, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
            String value = appSession.getUserId();

            FormBody data = AppEventBus.buildForm(v,
                    HttpUrl.Companion.canonicalize$okhttp(value, 0, value.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null),
                    k, v);

            String logoutApi = "https://portal.example/api/wl/executeLogout";
            appSession.postAsync(logoutApi, data, new LoginResultHandler(this), null);
        } else {
            // No open session: local session state is cleared and every row of the borrow table is
            // deleted; a database error is only printed and does not stop the screen from loading.
            appSession.logout();
            try {
                SQLiteDatabase writableDatabase = appSession.getWritableDatabase();
                writableDatabase.execSQL("DELETE FROM borrow");
                writableDatabase.close();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        GoogleSignIn.getLastSignedInAccount(this);
    }
}
