/*
 * Reacts to local broadcasts for the profile screen, with the action fixed at construction. Action
 * 0 reloads the profile through ProfileLoadCallback type 0. Action 1 adds one to the fragment's
 * pendingRequests and shows it in the quotes view, with no server call. Any other action fetches
 * the read-book total through TotalBooksCallback type 2.
 */
package app.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ProfileReceiver extends BroadcastReceiver {

    public final ProfileFragment fragment;
    public final int action;

    public ProfileReceiver(ProfileFragment profileFragment, int i) {
        this.action = i;
        this.fragment = profileFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.action) {
            case 0:
                ProfileFragment profileFragment = this.fragment;
                profileFragment.session.fetchGet(" https://library.example/api/wl/userProfile", new ProfileLoadCallback(profileFragment, 0), null);
                return;
            case 1:
                ProfileFragment profileFragment2 = this.fragment;
                int i = profileFragment2.pendingRequests + 1;
                profileFragment2.pendingRequests = i;
                profileFragment2.quotes.setText(String.valueOf(i));
                return;
            default:
                this.fragment.session.fetchGet("https://library.example/api/wl/totalBookRead", new TotalBooksCallback(this.fragment, 2), null);
        }
    }
}
