/*
 * Plays three roles for the profile screen, chosen by type. Type 0 logs out on any reply, type 1
 * handles the camera capture result, and other types put the read-book total into the fragment.
 * The camera path hands the saved photo to ProfileLoadCallback's activity result handler, so
 * captured and picked images share one scaling and upload path.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.download.JsonResponseListener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import events.AppEventBus;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import java.io.File;

public final class TotalBooksCallback implements JsonResponseListener, ActivityResultCallback {

    public final ProfileFragment fragment;
    /**
     * 0 logs out on any reply, 1 is the camera result case and 2 is what ProfileReceiver uses for
     * the total; onActivityResult only acts on 1.
     */
    public final int type;

    public TotalBooksCallback(ProfileFragment profileFragment, int i) {
        this.type = i;
        this.fragment = profileFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        switch (this.type) {
            case 0:
                return;
            default:
                {
                    // Only type 1 does any work; every other type returns without reading the
                    // result.
                    switch (this.type) {
                        case 0:
                            return;
                        default:
                            return;
                        case 1:
                            // the camera wrote the photo to photoPath: upload it as a picked image is
                            if (activityResult.getResultCode() == Activity.RESULT_OK && this.fragment.photoPath != null) {
                                // The capture intent may return no data Uri when an output file is
                                // set, so a fresh OK result carrying a file Uri for photoPath is
                                // built instead.
                                new ProfileLoadCallback(this.fragment, 2).onActivityResult(new ActivityResult(Activity.RESULT_OK,
                                        new Intent().setData(Uri.fromFile(new File(this.fragment.photoPath)))));
                            }
                            return;
                    }
                }
        }
    }

    @Override
    public final void onResponse(JSONObject response) {
        Context context;
        switch (this.type) {
            case 0:
                context = this.fragment.context;
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(context));
                return;
            default:
                try {
                    // The total is only shown for a 200 code; other codes and parse errors leave
                    // the view unchanged.
                    if (response.getInt("code") == 200) {
                        this.fragment.booksRead.setText(response.getString("total"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public final void onAuthError(JSONObject response) {
        // Only type 0 logs out on an authentication error; the other types ignore it.
        switch (this.type) {
            case 0:
                AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.fragment.context));
                return;
            default:
                return;
        }
    }
}
