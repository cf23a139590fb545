/*
 * Handles the sign-up page buttons by action code. Code 0 opens the privacy policy link; codes 1
 * and 2 show or hide the password and retyped password. Code 3 validates the form and either moves
 * to the extended sign-up or registers; code 4 hides the warning; other codes close the page.
 * Registration posts a form and hands a RegistrationParams, carrying the page and the entered
 * values, as the reply listener.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import app.download.LibraryDatabase;
import androidx.core.app.BundleCompat;
import androidx.core.content.ContextCompat;
import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.SignUp;
import id.weldelin.kbk3440316.main.SignUpEx;
import okhttp3.FormBody;
import registration.RegistrationParams;

public final class SignUpClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final SignUp signUp;

    public SignUpClickListener(SignUp signUp, int i) {
        this.action = i;
        this.signUp = signUp;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        SignUp signUp = this.signUp;
        switch (action) {
            case 0:
                // "-" is the default when no link is stored, and in that case the tap does
                // nothing.
                String privacyPolicyUrl = signUp.api.prefs.getString("PRIVACY_POLICY", "-");
                if (!privacyPolicyUrl.equals("-")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        SignUp signUp2 = signUp.page;
                        // Opens the link as a custom tab tinted with the primary color
                        Integer toolbarColor = ContextCompat.getColor(signUp2, R.color.primary_color) | 0xff000000;
                        Bundle colorBundle = new Bundle();
                        if (toolbarColor != null) {
                            colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                        }
                        // A new intent has no session extra, so a null binder session is always
                        // added. Custom Tabs uses that key to recognize the intent as a custom tab
                        // request.
                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            Bundle sessionBundle = new Bundle();
                            BundleCompat.putBinder(sessionBundle, "android.support.customtabs.extra.SESSION", null);
                            intent.putExtras(sessionBundle);
                        }
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        intent.putExtras(new Bundle());
                        intent.putExtras(colorBundle);
                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        intent.setData(Uri.parse(privacyPolicyUrl));
                        ContextCompat.startActivity(signUp2, intent, null);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent2 = new Intent("android.intent.action.VIEW");
                        intent2.setData(Uri.parse(privacyPolicyUrl));
                        signUp.startActivity(intent2);
                        return;
                    }
                }
                return;
            case 1:
                // isLoading here records whether the password is visible. When it is false, the
                // text is revealed and the icon becomes eye-off; when it is true, the text is
                // masked again.
                if (!signUp.isLoading) {
                    signUp.isLoading = true;
                    signUp.passwordInput.setTransformationMethod(null);
                    signUp.togglePasswordButton.setImageResource(R.drawable.ic_eye_off);
                    return;
                }
                signUp.isLoading = false;
                signUp.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
                signUp.togglePasswordButton.setImageResource(R.drawable.ic_eye);
                return;
            case 2:
                // isValid plays the same role for the retyped password field.
                if (!signUp.isValid) {
                    signUp.isValid = true;
                    signUp.retypePasswordInput.setTransformationMethod(null);
                    signUp.toggleRetypePasswordButton.setImageResource(R.drawable.ic_eye_off);
                    return;
                }
                signUp.isValid = false;
                signUp.retypePasswordInput.setTransformationMethod(new PasswordTransformationMethod());
                signUp.toggleRetypePasswordButton.setImageResource(R.drawable.ic_eye);
                return;
            case 3:
                AwesomeValidation awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
                // The name and the phone must each contain at least one non-space character.
                awesomeValidation.addValidation(signUp.fullNameInput, "(?m)^\\s*\\S+[\\s\\S]*$", signUp.getString(R.string.validate_fullname));
                awesomeValidation.addValidation(signUp.emailInput, Patterns.EMAIL_ADDRESS, signUp.getString(R.string.validate_email));
                awesomeValidation.addValidation(signUp.phoneInput, "(?m)^\\s*\\S+[\\s\\S]*$", signUp.getString(R.string.validate_phone));
                // A second phone rule allows an optional leading "+" with digits, followed by
                // digits, spaces, parentheses and hyphens, for example "+12 (345) 678-90".
                awesomeValidation.addValidation(signUp.phoneInput, "(^\\+\\d+)?[0-9\\s()-]*", signUp.getString(R.string.validate_phone));
                // Requires 8 or more characters with no whitespace, including a digit, a lowercase
                // letter, an uppercase letter and one of *@#$%!^&+=. For example, "Abcdef1!"
                // passes and "abcdef1!" fails for lack of an uppercase letter.
                awesomeValidation.addValidation(signUp.passwordInput,
                        "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[*@#$%!^&+=])(?=\\S+$).{8,}$",
                        signUp.getString(R.string.validate_password));
                // The mismatch is checked before validate(), so on a mismatch only the toast
                // appears and no field errors are shown.
                if (!signUp.passwordInput.getText().toString().equals(signUp.retypePasswordInput.getText().toString())) {
                    Toast.makeText(signUp.page, signUp.getString(R.string.validate_retype_password), 0).show();
                    return;
                }
                if (awesomeValidation.validate()) {
                    String fullName = signUp.fullNameInput.getText().toString();
                    String email = signUp.emailInput.getText().toString();
                    String phone = signUp.phoneInput.getText().toString();
                    String password = signUp.passwordInput.getText().toString();
                    // With isNextStep set, the values go to SignUpEx without the terms check or
                    // any request.
                    if (signUp.isNextStep) {
                        Intent intent3 = new Intent(signUp.page, (Class<?>) SignUpEx.class);
                        intent3.putExtra("fullname", fullName);
                        intent3.putExtra("email", email);
                        intent3.putExtra("phone", phone);
                        intent3.putExtra("password", password);
                        intent3.putExtra("gender", signUp.gender);
                        signUp.startActivity(intent3);
                        return;
                    }
                    // Terms must be accepted only on the direct registration path.
                    if (!signUp.agreeCheckBox.isChecked()) {
                        Toast.makeText(signUp.page, signUp.getString(R.string.warning_terms_agree), 0).show();
                        return;
                    }
                    // Swaps the form for the loading layout; code 4 later shows the form again.
                    signUp.loadingLayout.setVisibility(0);
                    signUp.mainContainer.setVisibility(8);
                    signUp.progressText.setText(signUp.getString(R.string.signing_up));
                    // A phone that is blank after trimming is left out of the form, though
                    // RegistrationParams still receives the raw phone value.
                    if (!phone.trim().isEmpty()) {
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        formBuilder.add("email", email);
                        formBuilder.add("password", password);
                        formBuilder.add("fullname", fullName);
                        formBuilder.add("gender", signUp.gender);
                        formBuilder.add("phone", phone);
                        FormBody body = formBuilder.build();
                        LibraryDatabase libraryDatabase = signUp.api;
                        RegistrationParams registrationParams = new RegistrationParams();
                        registrationParams.signUp = signUp;
                        registrationParams.fullName = fullName;
                        registrationParams.email = email;
                        registrationParams.phone = phone;
                        registrationParams.password = password;
                        libraryDatabase.postAsync("https://ebooks.example/api/wl/simpleRegistration", body, registrationParams, null);
                        return;
                    }
                    FormBody.Builder formBuilder2 = new FormBody.Builder();
                    formBuilder2.add("email", email);
                    formBuilder2.add("password", password);
                    formBuilder2.add("fullname", fullName);
                    formBuilder2.add("gender", signUp.gender);
                    FormBody body2 = formBuilder2.build();
                    LibraryDatabase libraryDatabase2 = signUp.api;
                    RegistrationParams registrationParams2 = new RegistrationParams();
                    registrationParams2.signUp = signUp;
                    registrationParams2.fullName = fullName;
                    registrationParams2.email = email;
                    registrationParams2.phone = phone;
                    registrationParams2.password = password;
                    libraryDatabase2.postAsync("https://ebooks.example/api/wl/simpleRegistration", body2, registrationParams2, null);
                    return;
                }
                return;
            case 4:
                // Hides the warning and brings back the main form.
                signUp.warningLayout.setVisibility(8);
                signUp.mainContainer.setVisibility(0);
                return;
            default:
                signUp.finish();
                return;
        }
    }
}
