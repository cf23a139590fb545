/*
 * Handles clicks on the account details screen, with the mode given at construction choosing the
 * action. Mode 0 toggles the password field between masked and plain text, mode 1 does the same
 * for the retype field, and any other mode validates the form and submits it. State is kept on the
 * shared AccountDetails object: the visibility flags, passwordRequired, fullName and phone.
 * Submission disables the submit button and hands the server response to a TaskCallback that wraps
 * this listener.
 */
package app.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import app.download.LibraryDatabase;
import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.AccountDetails;
import okhttp3.FormBody;

/**
 * Click listener for simple AccountDetails actions.
 */
public final class AccountDetailsClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 and 1 are the two password toggles, and every other value
     * acts as submit.
     */
    public final int mode;
    public final AccountDetails details;

    public AccountDetailsClickListener(AccountDetails details, int mode) {
        this.mode = mode;
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // passwordVisible records the current state, so each click flips it; a null
                // transformation shows plain text, and ic_eye_off is shown while the text is
                // visible.
                if (!details.passwordVisible) {
                    details.passwordVisible = true;
                    details.passwordField.setTransformationMethod(null);
                    details.passwordToggle.setImageResource(R.drawable.ic_eye_off);
                } else {
                    details.passwordVisible = false;
                    details.passwordField.setTransformationMethod(new PasswordTransformationMethod());
                    details.passwordToggle.setImageResource(R.drawable.ic_eye);
                }
                break;
            case 1:
                if (!details.retypeVisible) {
                    details.retypeVisible = true;
                    details.retypePasswordField.setTransformationMethod(null);
                    details.retypeToggle.setImageResource(R.drawable.ic_eye_off);
                } else {
                    details.retypeVisible = false;
                    details.retypePasswordField.setTransformationMethod(new PasswordTransformationMethod());
                    details.retypeToggle.setImageResource(R.drawable.ic_eye);
                }
                break;
            default: {
                // Submit button
                AwesomeValidation validator = new AwesomeValidation(ValidationStyle.BASIC);
                // The pattern needs at least one non-whitespace character, so "  Ann" passes and a
                // field holding only spaces fails.
                validator.addValidation(details.fullNameField, "(?m)^\\s*\\S+[\\s\\S]*$",
                        details.getString(R.string.validate_fullname));
                validator.addValidation(details.phoneField, "(?m)^\\s*\\S+[\\s\\S]*$",
                        details.getString(R.string.validate_phone));

                // Password checks are added only when something was typed; an empty password sets
                // passwordRequired to false and skips both checks.
                if (details.passwordField.getText().length() > 0) {
                    details.passwordRequired = true;
                    LibraryDatabase database = LibraryDatabase.instance;
                    // Needs at least 8 non-whitespace characters, including a digit, a lowercase
                    // letter, an uppercase letter and one of *@#$%!^&+=. For example "Abcdef1!"
                    // passes, and "abcdef1!" fails because it has no uppercase letter.
                    validator.addValidation(details.passwordField,
                            "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[*@#$%!^&+=])(?=\\S+$).{8,}$",
                            details.getString(R.string.validate_password));
                    // Pattern.quote makes the typed password a literal pattern, so characters such
                    // as $ or + in it are not read as regex syntax when the retype is checked.
                    validator.addValidation(details.retypePasswordField,
                            java.util.regex.Pattern.quote(details.passwordField.getText().toString()),
                            details.getString(R.string.validate_retype_password));
                } else {
                    details.passwordRequired = false;
                }

                if (validator.validate()) {
                    // Values are copied into details only after every added validation has passed.
                    details.fullName = details.fullNameField.getText().toString();
                    details.phone = details.phoneField.getText().toString();

                    FormBody.Builder bodyBuilder = new FormBody.Builder();
                    bodyBuilder.add("fullname", details.fullName);
                    bodyBuilder.add("mobile_phone", details.phone);
                    // Gender is taken from details and is not validated here.
                    bodyBuilder.add("gender", details.gender);
                    FormBody requestBody = bodyBuilder.build();

                    // Disabling the button blocks further submit clicks while the request is
                    // running.
                    details.submitButton.setEnabled(false);
                    details.submitButton.setText(details.getString(R.string.please_wait));

                    // The result is delivered to a TaskCallback with mode 0 that wraps this
                    // listener.
                    details.database.postAsync("https://books.example/api/wl/updateBiodata", requestBody,
                            new TaskCallback(0, this),
                            null);
                }
                break;
            }
        }
    }
}
