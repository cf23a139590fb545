package id.weldelin.kbk3440316.main;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import id.weldelin.kbk3440316.R;

import okhttp3.FormBody;

import app.download.LibraryDatabase;
import app.ui.FocusHighlightListener;
import app.ui.ForgotPasswordClickListener;
import app.ui.ResponseHandler;

/** Asks the backend to send a password-reset link to the email the user enters (answer: ui.ResponseHandler kind 6). */
public class ForgotPassword extends AppCompatActivity {
    public final Context context = this;
    public LibraryDatabase api;
    public View rootLayout, mainContainer, loadingLayout, warningLayout, successLayout, inputBox;
    public ImageView inputIcon;
    public EditText emailInput;
    public TextView progressText, warningText, successText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        api = LibraryDatabase.getInstance(context);

        rootLayout = findViewById(R.id.rootLayout);
        mainContainer = findViewById(R.id.mainContainer);
        inputBox = findViewById(R.id.inputBox);
        inputIcon = findViewById(R.id.inputIcon);
        emailInput = findViewById(R.id.email);
        loadingLayout = findViewById(R.id.loadingLayout);
        warningLayout = findViewById(R.id.warningLayout);
        successLayout = findViewById(R.id.successLayout);
        progressText = loadingLayout.findViewById(R.id.progressText);
        warningText = warningLayout.findViewById(R.id.warningText);
        successText = successLayout.findViewById(R.id.successText);

        emailInput.setOnFocusChangeListener(new FocusHighlightListener(this, 2));

        findViewById(R.id.btnSubmit).setOnClickListener(new ForgotPasswordClickListener(this, 0));
        warningLayout.findViewById(R.id.btnWarning).setOnClickListener(new ForgotPasswordClickListener(this, 1));
        successLayout.findViewById(R.id.btnSuccess).setOnClickListener(new ForgotPasswordClickListener(this, 2));
    }

    public final void sendResetLink() {
        String email = emailInput.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError(getString(R.string.validate_email));
            return;
        }
        mainContainer.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        progressText.setText(getString(R.string.please_wait));

        FormBody body = new FormBody.Builder().add("email", email).build();
        api.postAsync("https://portal.example/api/wl/forgotPassword", body, new ResponseHandler(6, this), null);
    }
}
