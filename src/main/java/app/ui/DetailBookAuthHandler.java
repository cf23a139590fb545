/*
 * Applies JSON replies for a DetailBook screen to its views, with the action number fixed at
 * construction choosing how a reply is read. onAuthError sends BROADCAST_LOGOUT for every action,
 * and for actions 0 and 1 it first shows the authentication error snackbar. In onResponse, action
 * 0 either loads the content or shows the server's message in the error view. Action 1 fills the
 * rating and decides whether the read button shows, and any other action reloads the page.
 * Exceptions while reading a reply go to AppEventBus.logError, and the views stay as the steps
 * before the failure left them.
 */
package app.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.DetailBook;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.download.JsonResponseListener;

/**
 * Response callbacks for DetailBook, selected by action.
 */
public final class DetailBookAuthHandler implements JsonResponseListener {

    /**
     * Fixed for the life of the object, so each kind of request needs its own handler built with
     * its own action.
     */
    public final int action;
    public final DetailBook activity;

    public DetailBookAuthHandler(DetailBook activity, int action) {

        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onAuthError(JSONObject response) {
        switch (action) {
            case 0:
                Snackbar.make(activity.rootView, activity.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                appbase.event.AppEventBus.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity));

                break;
            case 1:
                Snackbar.make(activity.rootView, activity.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                appbase.event.AppEventBus.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity));

                break;
            default:

                appbase.event.AppEventBus.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity));

                break;
        }
    }

    @Override
    public final void onResponse(JSONObject response) {
        switch (action) {
            case 0:


                try {

                    int responseData = response.getInt("code");
                    if (responseData == 200) {
                        activity.loadContent();
                    } else {
                        // The loading view is hidden before "msg" is read, so a reply without
                        // "msg" throws into the catch with loading hidden and the error layout
                        // still not shown.
                        activity.loadingLayout.setVisibility(View.GONE);
                        activity.errorText.setText(response.getString("msg"));
                        activity.errorLayout.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    appbase.event.AppEventBus.logError(e, "[APP]");
                }

                break;
            case 1:


                try {
                    // Called before "code" is read, so the loading view is dismissed for every
                    // reply, whatever its code.
                    DetailBook.dismissLoading(activity);
                    int code = response.getInt("code");

                    if (code == 200) {


                        int ratingPoint = response.getInt("rate");

                        activity.ratingText.setText(String.valueOf(ratingPoint));

                        int ratingCount = response.getInt("total");

                        // Three outcomes: total 0 with baca 3 shows the button, total 0 with baca
                        // 0 leaves its visibility as it was, and any nonzero total hides it.
                        if (ratingCount == 0) {
                            int countData = response.getInt("baca");

                            if (countData > 0) {

                                activity.readButton.setVisibility(View.VISIBLE);

                            }

                        } else {

                            activity.readButton.setVisibility(View.GONE);

                        }

                    }
                } catch (Exception e) {
                    appbase.event.AppEventBus.logError(e, "[APP]");
                }

                break;
            default:

                DetailBook.reloadPage(activity);

                break;
        }
    }
}
