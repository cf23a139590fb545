/*
 * Handles the JSON answers for the donation profile screen. Mode 0 fills the form from a loaded
 * profile, and any other mode reports the result of saving it. Both modes hide the progress bar
 * first, then show either the content layout or the error layout with the server's msg. An
 * authentication error in either mode shows a message and broadcasts BROADCAST_LOGOUT locally
 * through AppEventBus.
 */
package app.ui;

import com.google.android.material.snackbar.Snackbar;

import android.view.View;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import events.AppEventBus;
import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.EditDonationProfile;
import app.download.JsonResponseListener;

import org.json.JSONObject;

public final class DonationProfileHandler implements JsonResponseListener {
    public final int mode;
    public final EditDonationProfile activity;

    public DonationProfileHandler(EditDonationProfile editDonationProfile, int i) {
        this.mode = i;
        this.activity = editDonationProfile;
    }

    @Override
    public final void onAuthError(JSONObject jSONObject) {
        // Both branches do the same thing, so the mode makes no difference for authentication
        // errors.
        switch (this.mode) {
            case 0:
                Snackbar.make(this.activity.contentLayout, this.activity.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.activity.context));
                return;
            default:
                Snackbar.make(this.activity.contentLayout, this.activity.getString(R.string.error_authentication), -1).show();
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.activity.context));
                return;
        }
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        switch (this.mode) {
            case 0:
                try {
                    // 8 and 0 are View.GONE and View.VISIBLE.
                    this.activity.progressBar.setVisibility(8);
                    if (jSONObject.getInt("code") == 200) {
                        this.activity.contentLayout.setVisibility(0);
                        // The inputs are filled only when exactly one record comes back; with any
                        // other total, the content shows and the inputs are left as they are.
                        if (jSONObject.getInt("total") == 1) {
                            jSONObject = jSONObject.getJSONObject("data");
                            this.activity.nameInput.setText(jSONObject.getString("nama"));
                            this.activity.positionInput.setText(jSONObject.getString("jabatan"));
                            this.activity.descriptionInput.setText(jSONObject.getString("deskripsi"));
                            // Picasso fits and center-crops the photo into photoView, and shows
                            // the launcher icon if loading fails.
                            this.activity.apiClient.getPicasso().load(jSONObject.getString("foto"))
                                    .fit().centerCrop().error(R.mipmap.ic_launcher).into(this.activity.photoView, null);
                        }
                        return;
                    }
                    // A code other than 200 puts the server's msg into the error layout, and
                    // contentLayout keeps its current visibility.
                    this.activity.errorLayout.setVisibility(0);
                    this.activity.errorText.setText(jSONObject.getString("msg"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.activity.contentLayout.setVisibility(View.GONE); // an answer it could not read
                    this.activity.errorLayout.setVisibility(View.VISIBLE);
                    this.activity.errorText.setText(this.activity.getString(R.string.api_fail_message));
                    return;
                }
            default:
                try {
                    this.activity.progressBar.setVisibility(8);
                    // On success the form stays on screen, and the server's msg shows as a short
                    // Snackbar.
                    if (jSONObject.getInt("code") == 200) {
                        this.activity.contentLayout.setVisibility(0);
                        Snackbar.make(this.activity.contentLayout, jSONObject.getString("msg"), -1).show();
                        return;
                    }
                    this.activity.errorLayout.setVisibility(0);
                    this.activity.errorText.setText(jSONObject.getString("msg"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
