package app.download;

import org.json.JSONObject;

/** Receives the JSON answer of a LibraryDatabase request on the main thread; code 401 goes to onAuthError. */
public interface JsonResponseListener {
    void onAuthError(JSONObject response);

    void onResponse(JSONObject response);
}
