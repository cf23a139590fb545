/*
 * Serves the buttons of the user quotes screen. Each instance is fixed to one action at
 * construction and either works on the activity's public infoContainer or finishes the activity.
 */
package app.ui;

import android.view.View;

import id.weldelin.kbk3440316.main.UserQuotes;

// Action 0 hides the info container; any other action closes the screen.
public final class UserQuotesClickListener implements View.OnClickListener {
    public final int action;
    public final UserQuotes userQuotes;
    public UserQuotesClickListener(UserQuotes userQuotes, int action) {
        this.action = action;
        this.userQuotes = userQuotes;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: this.userQuotes.infoContainer.setVisibility(8); return;
            default: this.userQuotes.finish();
        }
    }
}
