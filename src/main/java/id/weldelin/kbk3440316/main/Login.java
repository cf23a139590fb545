package id.weldelin.kbk3440316.main;

import a.AppEventBus;

import android.accounts.Account;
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

import androidx.activity.result.c;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.t0_2;

import ba.ServiceApi;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.a0_2;
import com.squareup.picasso.u_2;

import e9.Logger2;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import k.ResultContract;

import k3.AuthApis;

import l3.SignInClient;

import m.AppCompatHelper;

import m3.SignInStore;

import okhttp3.internal.connection.j_2;
import okhttp3.w_2;

import org.json.JSONObject;

import app.ui.LoginClickListener;
import app.ui.LoginFocusListener;
import app.ui.LoginResultHandler;

import app.download.LibraryDatabase;

public class Login extends AppCompatActivity {
    public final Login activity = Login.this;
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
    public SignInClient googleSignInClient;
    public c googleSignInLauncher;
    public final LoginClickListener googleSignInClickListener = new LoginClickListener(this, 5);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatHelper.setup();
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

        signUpText.setOnClickListener(new LoginClickListener(this, 0));
        forgotPasswordText.setOnClickListener(new LoginClickListener(this, 1));
        togglePasswordButton.setOnClickListener(new LoginClickListener(this, 2));
        loginButton.setOnClickListener(new LoginClickListener(this, 3));
        warningButton.setOnClickListener(new LoginClickListener(this, 4));

        usernameContainer = findViewById(R.id.usernameContainer);
        passwordContainer = findViewById(R.id.passwordContainer);
        usernameIcon = findViewById(R.id.usernameIcon);
        passwordIcon = findViewById(R.id.passwordIcon);

        usernameField.setOnFocusChangeListener(new LoginFocusListener(this, 0));
        passwordField.setOnFocusChangeListener(new LoginFocusListener(this, 1));

        // google
        googleButtonContainer = findViewById(R.id.googleButtonContainer);
        googleButtonContainer.setVisibility(View.GONE);
        googleButton = findViewById(R.id.btnGoogle);
        if (appSession.prefs.getBoolean("GOOGLE_SIGN_IN", false)) {
            googleSignInLauncher = (c) m(new ResultContract(), new LoginResultHandler(this));

            // start from the default sign-in options and add the email scope
            GoogleSignInOptions defaultOptions = GoogleSignInOptions.m;
            new HashSet<>();
            new HashMap<>();
            Logger2.requireNonNull(defaultOptions);
            HashSet<Scope> scopes = new HashSet<>(defaultOptions.d);
            boolean requestServerAuthCode = defaultOptions.g;
            boolean forceRefresh = defaultOptions.h;
            boolean requestIdToken = defaultOptions.f;
            String serverClientId = defaultOptions.i;
            Account account = defaultOptions.e;
            String hostedDomain = defaultOptions.j;
            HashMap extensions = GoogleSignInOptions.e(defaultOptions.k);
            String sessionId = defaultOptions.l;
            scopes.add(GoogleSignInOptions.n);
            if (scopes.contains(GoogleSignInOptions.q)) {
                Scope redundantScope = GoogleSignInOptions.p;
                if (scopes.contains(redundantScope)) {
                    scopes.remove(redundantScope);
                }
            }
            if (requestIdToken && (account == null || !scopes.isEmpty())) {
                scopes.add(GoogleSignInOptions.o);
            }
            ArrayList<Scope> scopeList = new ArrayList<>(scopes);

            GoogleSignInOptions gso = new GoogleSignInOptions(3, scopeList, account, requestIdToken,
                    requestServerAuthCode, forceRefresh, serverClientId, hostedDomain, extensions, sessionId);

            ServiceApi signInApi = AuthApis.signInApi;
            j_2 mapper = new j_2(16);
            Looper mainLooper = getMainLooper();
            Logger2.requireNonNullWithMessage(mainLooper, "Looper must not be null.");
            com.google.android.gms.common.api.c settings = new com.google.android.gms.common.api.c(mapper, mainLooper);
            googleSignInClient = new SignInClient(this, this, signInApi, gso, settings);
            googleButtonContainer.setVisibility(View.VISIBLE);

            googleButton.setOnClickListener(googleSignInClickListener);
        }
        // google

        boolean ssoAvailable = appSession.prefs.getBoolean("SSO_AVAILABLE", false);
        if (ssoAvailable) {
            forgotPasswordText.setVisibility(View.GONE);
            signUpContainer.setVisibility(View.GONE);
        } else {
            forgotPasswordText.setVisibility(View.VISIBLE);
            signUpContainer.setVisibility(View.VISIBLE);
        }

        try {
            JSONObject logoData = appSession.getLogoSettings();
            u_2 picasso = appSession.createPicasso();
            a0_2 request = picasso.e(logoData.getString("splash"));
            request.c = true;
            request.a();
            request.c(R.mipmap.ic_launcher);
            request.d(logoImage, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // LOGOUT EXISTING SESSION
        if (!appSession.getKey().equals("-")) {
            ArrayList<String> k = new ArrayList<>();
            ArrayList<String> v = new ArrayList<>();
            k.add(t0_2.o("id", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            String value = appSession.getUserId();
            Logger2.requireParameter("value", value);

            w_2 data = AppEventBus.buildForm(v,
                    t0_2.o(value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91),
                    k, v);

            String logoutApi = "https://portal.example/api/wl/executeLogout";
            appSession.postAsync(logoutApi, data, new LoginResultHandler(this), null);
        } else {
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

        synchronized (SignInStore.getInstance(this)) {
        }
    }
}
