/*
 * Handles the reply to an account deletion request and the completion of a separate Task for a
 * profile fragment. A reply whose code is not 200 shows the server's msg in a toast. A 200 reply
 * shows a confirmation and broadcasts a logout event over the local broadcast manager. Task
 * completion logs the fragment out without looking at the task's result.
 */
package app.feed;

import android.widget.Toast;

import id.weldelin.kbk3440316.R;

import app.download.JsonResponseListener;
import events.AppEventBus;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

public final class DeleteAccountCallback implements JsonResponseListener, OnCompleteListener {

    public final ProfileFragment fragment;

    public DeleteAccountCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        if (response.optInt("code") != 200) {
            Toast.makeText(this.fragment.context, response.optString("msg"), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.fragment.context, this.fragment.getString(R.string.done_delete), 0).show();
        AppEventBus.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.fragment.context));
    }

    /**
     * Authentication errors are ignored here, so no message and no logout follow them.
     */
    @Override
    public final void onAuthError(JSONObject response) {
    }

    @Override
    public final void onComplete(Task task) {
        ProfileFragment.logout(this.fragment);
    }
}
