/*
 * Handles two Reading Partner events: a scanned QR value, which is posted to the server as an
 * add-partner request behind a progress dialog, and a pull-to-refresh, which empties the partner
 * list and reloads it from page one. Both work directly on the ReadingPartner screen's fields.
 */
package app.ui;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.ReadingPartner;

import android.app.Dialog;
import events.AppEventBus;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import reader.dialog.PartnerListener;
import reader.dialog.ProgressDialogBuilder;

import java.util.ArrayList;

public final class PartnerAddController implements SwipeRefreshLayout.OnRefreshListener, PartnerListener {
  public final ReadingPartner partner;

  public PartnerAddController(ReadingPartner par) {
    partner = par;
  }

  @Override
  public final void onScanResult(String value) {
    ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder(partner.activity);
    progressDialogBuilder.setMessage(partner.getString(R.string.adding_partner));
    Dialog progressDialog = progressDialogBuilder.create();
    // The dialog is shown before the request starts and is handed to postAsync along with the
    // callback.
    progressDialog.show();

    ArrayList<String> encoded = new ArrayList<String>();
    ArrayList<String> values = new ArrayList<String>();


    // Percent-encodes the field name qr from index 0 to 2, its whole length, escaping the listed
    // characters.
    encoded.add(HttpUrl.Companion.canonicalize$okhttp("qr", 0, 2, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));

    // the helper appends the encoded value to the value list and builds the form body
    FormBody requestBody = AppEventBus.buildBody(values,
        HttpUrl.Companion.canonicalize$okhttp(value, 0, value.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null),
        encoded, values);
    // The reply goes to a TaskCallback built with code 13 and this controller.
    partner.api.postAsync("https://books.example/api/wl/addFriendList", requestBody, new TaskCallback(13, this), progressDialog);
  }

  @Override
  public final void onRefresh() {
    partner.swipeRefresh.setRefreshing(false);
    // Clearing and notifying before loadFriends removes the old rows at once, and currentPage 1
    // makes the reload start from the first page.
    partner.friends.clear();
    partner.currentPage = 1;
    partner.friendAdapter.notifyDataSetChanged();
    partner.loadFriends();
  }
}
