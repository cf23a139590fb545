/*
 * Handles JSON replies for the Reading Partner screen, with action selecting the request: 0 for
 * the partner list load, any other value for the add-partner result. A list reply either shows the
 * empty state or fills the shared friends list and redraws the adapter. A successful add clears
 * that list and reloads from page one. An authentication error always shows a message and
 * broadcasts BROADCAST_LOGOUT locally.
 */
package app.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.ReadingPartner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.download.JsonResponseListener;
import app.download.LibraryDatabase;
import events.AppEventBus;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PartnerResponseHandler implements JsonResponseListener {
  public final int action;
  public final ReadingPartner partner;

  public PartnerResponseHandler(ReadingPartner par, int i ){
    action = i;
    partner = par;
  }

  @Override
  public final void onAuthError(JSONObject response) {
    // Both branches do the same thing, so action does not change the outcome here.
    switch(action){
      case 0:
        Snackbar.make(partner.swipeRefresh,partner.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppEventBus.broadcast("BROADCAST_LOGOUT",LocalBroadcastManager.getInstance(partner.activity));
        break;
      default:
        Snackbar.make(partner.swipeRefresh,partner.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppEventBus.broadcast("BROADCAST_LOGOUT",LocalBroadcastManager.getInstance(partner.activity));
    }
  }

  @Override
  public final void onResponse(JSONObject response) {
    switch(action){
      case 0:
        try {
          partner.progressLayout.setVisibility(View.GONE);
          // A total of zero switches to the empty state with an add-partner button label; the
          // list's visibility is not changed in that case.
          if (response.getInt("total") == 0) {
            partner.emptyText.setText(partner.getString(R.string.empty_reading_partner));
            partner.emptyLayout.setVisibility(View.VISIBLE);
            partner.emptyButton.setText(partner.getString(R.string.reading_partner_add));
          } else {
            partner.emptyLayout.setVisibility(View.GONE);
            partner.swipeRefresh.setVisibility(View.VISIBLE);
            int total = response.getInt("total");
            int items = response.getInt("show");
            LibraryDatabase api = partner.api;
            ArrayList friends = partner.friends;
            JSONArray data = response.getJSONArray("data");
            // Throws NullPointerException if api is null, which the catch below turns into the
            // failure snackbar.
            api.getClass();
            // Passes the friends list and the data array to jsonArrayToMaps, then redraws the
            // adapter that reads friends.
            LibraryDatabase.jsonArrayToMaps(friends, data);
            partner.friendAdapter.notifyDataSetChanged();
          }
          return;
        } catch (Exception exception) {
          exception.printStackTrace();
          Snackbar.make(partner.swipeRefresh, partner.getString(R.string.api_fail_message), Snackbar.LENGTH_SHORT).show();
          return;
        }
      default:
      try {
        int code = response.getInt("code");
        // Only code 200 counts as success; any other code shows the server's msg text.
        if (code == 200) {
          partner.friends.clear();
          partner.currentPage = 1;
          partner.friendAdapter.notifyDataSetChanged();
          partner.loadFriends();
        } else {
          String msg = response.getString("msg");
          Snackbar.make(partner.swipeRefresh, msg, Snackbar.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
        // Missing keys or malformed JSON land here, shown as a snackbar with the exception text.
        Snackbar.make(partner.swipeRefresh, "ERROR : " + e.getMessage(), Snackbar.LENGTH_SHORT).show();
        e.printStackTrace();
      }
    }
  }
}
