package app.ui;

import id.weldelin.kbk3440316.main.Login;

/** Holds the Login screen for the answer of the Google sign-in (app.ui.ResponseHandler kind 7). */
public final class GoogleSignInListener {
    public final Login activity;

    public GoogleSignInListener(Login activity) {
        this.activity = activity;
    }
}
