package app.ui;

import android.view.View;

import id.weldelin.kbk3440316.main.ForgotPassword;

/** Buttons of ForgotPassword: 0 send the link, 1 warning retry, 2 done (back to Login). */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final ForgotPassword activity;
    public final int kind;

    public ForgotPasswordClickListener(ForgotPassword activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.sendResetLink();
                return;
            case 1:
                activity.warningLayout.setVisibility(View.GONE);
                activity.mainContainer.setVisibility(View.VISIBLE);
                return;
            default:
                activity.finish();
                return;
        }
    }
}
