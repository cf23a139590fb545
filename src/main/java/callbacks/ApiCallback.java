package callbacks;

import com.squareup.picasso.Callback;

import org.json.JSONObject;

import app.download.JsonResponseListener;

/** One callback class for several requests and image loads; kind selects what it does. */
public final class ApiCallback implements JsonResponseListener, Callback {
    public final Object holder;
    public final Object target;
    public Object text;
    public final int kind;

    public ApiCallback(Object holder, Object target, int kind) {
        this.holder = holder;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAuthError(JSONObject response) {
    }

    @Override
    public final void onResponse(JSONObject response) {
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(Exception e) {
    }
}
