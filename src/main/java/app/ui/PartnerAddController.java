package app.ui;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.ReadingPartner;

import dialogs.Dialog;
import events.AppEventBus;
import listeners.CategoryListener;
import logging.Logger2;
import reader.dialog.PartnerListener;
import reader.dialog.ProgressDialogBuilder;

import java.util.ArrayList;

public final class PartnerAddController implements CategoryListener, PartnerListener {
  public final ReadingPartner partner;

  public PartnerAddController(ReadingPartner par) {
    partner = par;
  }

  @Override
  public final void addPartner(String value) {
    ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder(partner.activity);
    progressDialogBuilder.setMessage(partner.getString(R.string.adding_partner));
    Dialog progressDialog = progressDialogBuilder.create();
    progressDialog.show();

    ArrayList<String> encoded = new ArrayList<String>();
    ArrayList<String> values = new ArrayList<String>();

    Logger2.log("value", value);

    encoded.add(androidx.fragment.app.t0_2.o("qr", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));

    // the helper appends the encoded value to the value list and builds the form body
    okhttp3.w_2 requestBody = AppEventBus.buildBody(values,
        androidx.fragment.app.t0_2.o(value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91),
        encoded, values);
    partner.api.postAsync("https://books.example/api/wl/addFriendList", requestBody, new ApiCallback(13, this), progressDialog);
  }

  @Override
  public final void resetList() {
    partner.swipeRefresh.setRefreshing(false);
    partner.friends.clear();
    partner.currentPage = 1;
    partner.friendAdapter.notifyDataSetChanged();
    partner.loadFriends();
  }
}
