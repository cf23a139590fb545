/*
 * Follows the two gender radio buttons on the sign-up page; code 0 serves the male option and any
 * other code the female one. Checking a button sets signUp.gender to "L" or "P" and tints its
 * label primary dark. Unchecking only turns the label dark gray, so gender keeps the last checked
 * value.
 */
package app.ui;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.SignUp;

public final class SignUpCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final SignUp signUp;

    public SignUpCheckedListener(SignUp signUp, int i) {
        this.action = i;
        this.signUp = signUp;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int action = this.action;
        SignUp signUp = this.signUp;
        switch (action) {
            case 0:
                if (isChecked) {
                    signUp.gender = "L";
                    TextView textView = signUp.maleRadio;
                    SignUp signUp2 = signUp.page;
                    textView.setTextColor(ContextCompat.getColor(signUp2, R.color.primary_dark_color));
                    return;
                }
                // Unchecking leaves gender unchanged.
                signUp.maleRadio.setTextColor(ContextCompat.getColor(signUp.page, R.color.darkGray));
                return;
            default:
                if (isChecked) {
                    signUp.gender = "P";
                    TextView textView2 = signUp.femaleRadio;
                    SignUp signUp3 = signUp.page;
                    textView2.setTextColor(ContextCompat.getColor(signUp3, R.color.primary_dark_color));
                    return;
                }
                signUp.femaleRadio.setTextColor(ContextCompat.getColor(signUp.page, R.color.darkGray));
                return;
        }
    }
}
