package app.feed;

import android.widget.Toast;

import id.weldelin.kbk3440316.R;

import app.download.JsonResponseListener;
import events.AppEventBus;
import auth.AuthHelper;
import tasks.CompletionListener;
import tasks.Task;

import org.json.JSONObject;

public final class DeleteAccountCallback implements JsonResponseListener, CompletionListener {

    public final ProfileFragment fragment;

    public DeleteAccountCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Toast.makeText(this.fragment.context, this.fragment.getString(R.string.done_delete), 0).show();
        AppEventBus.sendBroadcast("BROADCAST_LOGOUT", AuthHelper.getInstance(this.fragment.context));
    }

    @Override
    public final void onUnauthorized(JSONObject response) {
    }

    @Override
    public final void onComplete(Task task) {
        ProfileFragment.logout(this.fragment);
    }
}
