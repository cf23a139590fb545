package registration;

import android.view.View;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.SignUp;

import org.json.JSONObject;

import app.download.JsonResponseListener;

/** The one-step sign-up being sent (simpleRegistration) and its answer: the success page, or the warning with msg. */
public final class RegistrationParams implements JsonResponseListener {
    public SignUp signUp;
    public String fullName, email, phone, password;

    @Override
    public final void onAuthError(JSONObject response) {
        onResponse(response);
    }

    @Override
    public final void onResponse(JSONObject response) {
        signUp.loadingLayout.setVisibility(View.GONE);
        try {
            if (response.getInt("code") == 200) {
                signUp.successLayout.setVisibility(View.VISIBLE);
                signUp.successText.setText(response.getString("msg"));
            } else {
                signUp.warningLayout.setVisibility(View.VISIBLE);
                signUp.warningText.setText(response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            signUp.warningLayout.setVisibility(View.VISIBLE);
            signUp.warningText.setText(signUp.getString(R.string.error_network));
        }
    }
}
