package app.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Login;

/** Highlights the username (kind 0) or password (kind 1) field of Login while it has focus. */
public final class LoginFocusListener implements View.OnFocusChangeListener {
    public final Login login;
    public final int kind;

    public LoginFocusListener(Login login, int kind) {
        this.login = login;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Login login = this.login;
        int background = hasFocus ? R.drawable.cornered_background_primary : R.drawable.cornered_background;
        int color = ContextCompat.getColor(login.activity, hasFocus ? R.color.primary_dark_color : R.color.black);
        if (kind == 0) {
            login.usernameContainer.setBackground(ContextCompat.getDrawable(login.activity, background));
            login.usernameIcon.setColorFilter(color);
            login.emailCaptionText.setTextColor(color);
        } else {
            login.passwordContainer.setBackground(ContextCompat.getDrawable(login.activity, background));
            login.passwordIcon.setColorFilter(color);
            login.passwordCaptionText.setTextColor(color);
        }
    }
}
