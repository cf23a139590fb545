package app.ui;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.main.Login;

import okhttp3.FormBody;

import org.json.JSONObject;

import app.download.JsonResponseListener;

/**
 * Login's result handler: (a) the Google sign-in result, which signs in at the backend (executeLoginGoogle, answer in
 * app.ui.ResponseHandler kind 7); (b) the answer of executeLogout, after which the old session is dropped locally.
 */
public final class LoginResultHandler implements ActivityResultCallback<ActivityResult>, JsonResponseListener {
    public final Login login;

    public LoginResultHandler(Login login) {
        this.login = login;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(result.getData())
                    .getResult(ApiException.class);
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("email", String.valueOf(account.getEmail()));
            builder.add("nama", String.valueOf(account.getDisplayName()));
            builder.add("id", String.valueOf(account.getId()));
            login.appSession.postAsync("https://portal.example/api/wl/executeLoginGoogle", builder.build(),
                    new ResponseHandler(7, new GoogleSignInListener(login)), null);
        } catch (ApiException e) {
            Log.e("[BOOKAPP]", "GOOGLE SIGN IN FAILED : " + e.getStatusCode());
            Snackbar.make(login.mainContainer, "ERROR : " + e.getStatusCode(), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onAuthError(JSONObject response) {
        onResponse(response);
    }

    @Override
    public final void onResponse(JSONObject response) {
        login.appSession.logout();
        try {
            SQLiteDatabase writableDatabase = login.appSession.getWritableDatabase();
            writableDatabase.execSQL("DELETE FROM borrow");
            writableDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
