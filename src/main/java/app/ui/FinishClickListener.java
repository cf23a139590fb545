/*
 * Handles clicks on the donation list screen. Mode 0 closes the UserDonationList held as the
 * handler's target, mode 1 reloads its donations after a failed load, and any other mode does
 * nothing.
 */
package app.ui;

import android.view.View;

import id.weldelin.kbk3440316.main.UserDonationList;

/**
 * Click listener that finishes the activity.
 */
public final class FinishClickListener implements View.OnClickListener {

    public final int mode;
    public final ResponseHandler holder;

    public FinishClickListener(ResponseHandler holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Both active modes cast holder.target to UserDonationList, so any other target type
        // throws ClassCastException.
        switch (this.mode) {
            case 0:
                ((UserDonationList) holder.target).finish();
                break;
            case 1:
                // retry after a failed load
                ((UserDonationList) holder.target).loadDonations();
                break;
            default:
                break;
        }
    }
}
