package payment.bank.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.download.DialogCallback;

/**
 * Runs a request's outcome on the main thread. Kinds 8/10/12 carry the IOException of a failed request, handed to
 * onResponse as code 401 (the network error the start's check shows); 9/11/13 the body of an answer, parsed here: code
 * 401 goes to the listener's onAuthError, any other code to onResponse.
 */
public final class MainThreadTask implements Runnable {
    public final int kind;
    public final DialogCallback owner;
    public final Object arg;

    public MainThreadTask(int kind, DialogCallback owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
        if (owner.listener == null) {
            return;
        }
        JSONObject response;
        try {
            if (kind % 2 == 0) {
                response = new JSONObject().put("code", 401).put("msg", String.valueOf(((Exception) arg).getMessage()));
            } else {
                response = new JSONObject((String) arg);
            }
            if (kind % 2 == 1 && response.optInt("code") == 401) {
                owner.listener.onAuthError(response);
            } else {
                owner.listener.onResponse(response);
            }
        } catch (JSONException e) {
            new MainThreadTask(kind - 1, owner, e).run();
        }
    }
}
