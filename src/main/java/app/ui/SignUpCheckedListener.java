package app.ui;

import android.widget.CompoundButton;
import android.widget.TextView;

import app.ui.ThemeHelper;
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
                    textView.setTextColor(ThemeHelper.ColorHelper.resolve(signUp2, R.color.primary_dark_color));
                    return;
                }
                signUp.maleRadio.setTextColor(ThemeHelper.ColorHelper.resolve(signUp.page, R.color.darkGray));
                return;
            default:
                if (isChecked) {
                    signUp.gender = "P";
                    TextView textView2 = signUp.femaleRadio;
                    SignUp signUp3 = signUp.page;
                    textView2.setTextColor(ThemeHelper.ColorHelper.resolve(signUp3, R.color.primary_dark_color));
                    return;
                }
                signUp.femaleRadio.setTextColor(ThemeHelper.ColorHelper.resolve(signUp.page, R.color.darkGray));
                return;
        }
    }
}
