package app.ui;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.ForgotPassword;
import id.weldelin.kbk3440316.main.Login;
import id.weldelin.kbk3440316.main.Main;
import id.weldelin.kbk3440316.main.SignUp;

import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONObject;

import app.download.JsonResponseListener;

/**
 * Click handlers of Login, selected by kind: 0 sign up, 1 forgot password, 2 show/hide the password, 3 sign in
 * (executeLogin; this object also takes the answer), 4 warning retry, 5 Google sign-in.
 */
public final class LoginClickListener implements View.OnClickListener, JsonResponseListener {
    public final Login login;
    public final int kind;

    public LoginClickListener(Login login, int kind) {
        this.login = login;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        Login login = this.login;
        switch (kind) {
            case 0:
                login.startActivity(new Intent(login.activity, SignUp.class));
                return;
            case 1:
                login.startActivity(new Intent(login.activity, ForgotPassword.class));
                return;
            case 2:
                if (login.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    login.passwordField.setTransformationMethod(null);
                    login.togglePasswordButton.setImageResource(R.drawable.ic_eye_off);
                } else {
                    login.passwordField.setTransformationMethod(new PasswordTransformationMethod());
                    login.togglePasswordButton.setImageResource(R.drawable.ic_eye);
                }
                login.passwordField.setSelection(login.passwordField.getText().length());
                return;
            case 3: {
                if (login.isSubmitting) {
                    return;
                }
                String username = login.usernameField.getText().toString().trim();
                String password = login.passwordField.getText().toString();
                if (username.isEmpty()) {
                    login.usernameField.setError(login.getString(R.string.validate_username));
                    return;
                }
                if (password.isEmpty()) {
                    login.passwordField.setError(login.getString(R.string.validate_login_password));
                    return;
                }
                login.isSubmitting = true;
                login.isWarningShown = false;
                login.warningBox.setVisibility(View.GONE);
                login.progressBar.setVisibility(View.VISIBLE);
                login.loginButton.setEnabled(false);
                FormBody body = new FormBody.Builder().add("username", username).add("password", password).build();
                login.appSession.postAsync("https://portal.example/api/wl/executeLogin", body, this, null);
                return;
            }
            case 4:
                login.warningLayout.setVisibility(View.GONE);
                login.mainContainer.setVisibility(View.VISIBLE);
                return;
            default:
                login.googleSignInLauncher.launch(login.googleSignInClient.getSignInIntent());
                return;
        }
    }

    @Override
    public final void onAuthError(JSONObject response) {
        onResponse(response);
    }

    /** executeLogin answer: stores the session like the automatic sign-in does, then opens Main; else shows msg. */
    @Override
    public final void onResponse(JSONObject response) {
        Login login = this.login;
        login.isSubmitting = false;
        login.progressBar.setVisibility(View.GONE);
        login.loginButton.setEnabled(true);
        try {
            if (response.getInt("code") == 200) {
                JSONObject data = response.getJSONObject("data");
                String idUser = data.getString("id_user");
                String username = data.getString("username");
                String name = data.getString("nama");
                String level = data.getString("level");
                String photo = data.getString("url_foto");
                login.appSession.insertCredential(new String[]{"1", idUser, username, name, level, photo});
                HashMap<String, String> payload = new HashMap<>();
                payload.put("nama", name);
                payload.put("token", data.getString("token"));
                payload.put("id_user", idUser);
                payload.put("username", username);
                payload.put("level", level);
                payload.put("url_foto", photo);
                login.appSession.saveUserSession(payload);
                login.appSession.editor.putBoolean("IS_PROFILE_COMPLETE", !response.optString("profile_complete", "1").equals("0"));
                login.appSession.editor.apply();
                Intent intent = new Intent(login.activity, Main.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                login.startActivity(intent);
                login.finish();
            } else {
                login.isWarningShown = true;
                login.warningMessage.setText(response.getString("msg"));
                login.warningBox.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            login.isWarningShown = true;
            login.warningMessage.setText(login.getString(R.string.error_network));
            login.warningBox.setVisibility(View.VISIBLE);
        }
    }
}
