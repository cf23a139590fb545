/*
 * Applies JSON replies for a DetailBook screen, with the action fixed at construction picking the
 * branch. Action 0 handles a review submission, 1 a reply carrying a count, 2 a page of list
 * items, and any other value a share link. An auth error sends BROADCAST_LOGOUT whatever the
 * action. Each branch reads "code" first and acts only on 200, except the review branch, which
 * also shows the server's message on failure. Exceptions are printed, and only the review branch
 * does anything more with them.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import id.weldelin.kbk3440316.main.DetailBook;

import app.download.JsonResponseListener;
import app.download.LibraryDatabase;

import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Response callbacks for DetailBook, selected by action.
 */
public final class DetailBookResponseHandler implements JsonResponseListener {

    public final int action;
    public final DetailBook activity;

    public DetailBookResponseHandler(DetailBook activity, int action) {

        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onAuthError(JSONObject response) {
        // Every action, default included, ends in the same logout broadcast.
        switch (action) {
            case 0:
                appbase.event.AppEventBus.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity));
                break;
            case 1:
                appbase.event.AppEventBus.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity));
                break;
            case 2:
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
                    int code = response.getInt("code");

                    if (code == 200) {

                        DetailBook.dismissLoading(activity);

                    }
                    if (code != 200) { // the review was not kept: its entry comes back with the server's reason
                        activity.reviewLayout.setVisibility(View.VISIBLE);
                        Snackbar.make(activity.rootView, response.getString("msg"), Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                    // Also reached when "code" or "msg" is missing, so the review entry is shown
                    // again whenever the reply cannot be read.
                    e.printStackTrace();
                    activity.reviewLayout.setVisibility(View.VISIBLE);

                }

                break;
            case 1:

                try {
                    // Progress is dismissed before parsing, so it closes even when the code is not
                    // 200 or reading the reply throws.
                    DetailBook.dismissProgress(activity);
                    int code = response.getInt("code");

                    if (code == 200) {

                        Log.d("[APP]", response.toString());

                        int countData = response.getInt("count");

                        // Only a count of exactly 0 shows the empty state and the footer; any
                        // other count leaves both views unchanged.
                        if (countData == 0) {

                            activity.emptyLayout.setVisibility(View.VISIBLE);
                            activity.footerLayout.setVisibility(View.VISIBLE);

                        }

                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }

                break;
            case 2:


                try {
                    int code = response.getInt("code");

                    if (code == 200) {

                        int totalCount = response.getInt("total");

                        // With total 0 the footer is hidden and the list is left alone; with a
                        // positive total the "data" array is passed with activity.items to
                        // jsonArrayToMaps and the adapter is told to redraw.
                        if (totalCount > 0) {

                            JSONArray jsonArray = response.getJSONArray("data");
                            LibraryDatabase.jsonArrayToMaps(activity.items, jsonArray);
                            activity.adapter.notifyDataSetChanged();

                        } else {

                            activity.footerLayout.setVisibility(View.GONE);

                        }

                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }

                break;
            default:


                try {
                    DetailBook.dismissProgress(activity);
                    int code = response.getInt("code");

                    if (code == 200) {

                        // The body is four labelled blocks separated by blank lines: title, author
                        // and publisher from the activity, then the url from the reply.
                        String body = "Judul : " + activity.title + "\n\n" +
                                "Penulis : " + activity.author + "\n\n" +
                                "Penerbit : " + activity.publisher + "\n\n" +
                                "Url : " + response.getString("url") + "\n";

                        // The send intent is started directly, with no chooser; if no app accepts
                        // ACTION_SEND for plain text, startActivity throws
                        // ActivityNotFoundException, which the catch below prints.
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, body);
                        share.setType("text/plain");
                        activity.startActivity(share);

                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }

                break;
        }
    }
}
