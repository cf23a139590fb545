package id.weldelin.kbk3440316.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.download.LibraryDatabase;
import app.feed.ResponseHandler;
import app.ui.AccountDetailsClickListener;
import app.ui.FocusHighlightListener;
import id.weldelin.kbk3440316.R;
import okhttp3.FormBody;

/** Edits the user's name and phone number, and optionally the password. */
public class AccountDetails extends AppCompatActivity {
    public Context context;
    public LibraryDatabase database;
    public boolean passwordVisible, retypeVisible, passwordRequired;
    public EditText fullNameField, phoneField, passwordField, retypePasswordField;
    // the eye buttons
    public ImageView passwordToggle, retypeToggle;
    public View fullnameBox, phoneBox, passwordBox, retypePasswordBox;
    public ImageView fullnameIcon, phoneIcon, passwordIcon, retypePasswordIcon;
    public TextView fullnameLabel, phoneLabel, passwordLabel, retypePasswordLabel;
    public String fullName, phone, gender;
    // the save button: disabled as submitButton, enabled again as saveButton
    public Button submitButton, saveButton;
    public View rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        context = this;
        database = LibraryDatabase.getInstance(this);
        rootLayout = findViewById(R.id.mainContainer);
        fullNameField = findViewById(R.id.fullname);
        phoneField = findViewById(R.id.phone);
        passwordField = findViewById(R.id.password);
        retypePasswordField = findViewById(R.id.retypePassword);
        passwordToggle = findViewById(R.id.togglePassword);
        retypeToggle = findViewById(R.id.toggleRetypePassword);
        fullnameBox = findViewById(R.id.fullnameContainer);
        phoneBox = findViewById(R.id.phoneContainer);
        passwordBox = findViewById(R.id.passwordContainer);
        retypePasswordBox = findViewById(R.id.retypePasswordContainer);
        fullnameIcon = findViewById(R.id.fullnameIcon);
        phoneIcon = findViewById(R.id.phoneIcon);
        passwordIcon = findViewById(R.id.passwordIcon1);
        retypePasswordIcon = findViewById(R.id.passwordIcon2);
        fullnameLabel = findViewById(R.id.fullnameCaption);
        phoneLabel = findViewById(R.id.phoneCaption);
        passwordLabel = findViewById(R.id.passwordCaption);
        retypePasswordLabel = findViewById(R.id.retypeCaption);
        submitButton = saveButton = findViewById(R.id.btnSave);

        gender = getIntent().getStringExtra("gender");
        fullNameField.setText(database.prefs.getString("FULLNAME", ""));
        phoneField.setText(getIntent().getStringExtra("mobile_phone"));

        FocusHighlightListener focusListener = new FocusHighlightListener(this, 0);
        fullNameField.setOnFocusChangeListener(focusListener);
        phoneField.setOnFocusChangeListener(focusListener);
        passwordField.setOnFocusChangeListener(focusListener);
        retypePasswordField.setOnFocusChangeListener(focusListener);
        passwordToggle.setOnClickListener(new AccountDetailsClickListener(this, 0));
        retypeToggle.setOnClickListener(new AccountDetailsClickListener(this, 1));
        saveButton.setOnClickListener(new AccountDetailsClickListener(this, 2));
    }

    /** After the biodata is saved: the typed password is saved too. */
    public static void onSaveFinished(AccountDetails details) {
        FormBody body = new FormBody.Builder().add("password", details.passwordField.getText().toString()).build();
        details.database.postAsync("https://books.example/api/wl/updatePassword", body, new ResponseHandler(6, details), null);
    }
}
