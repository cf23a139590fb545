package app.ui;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.ReadingPartner;

import android.app.Dialog;
import okhttp3.FormBody;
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
    progressDialog.show();




    FormBody requestBody = new FormBody.Builder().add("qr", value).build();
    partner.api.postAsync("https://books.example/api/wl/addFriendList", requestBody, new TaskCallback(13, this), progressDialog);
  }

  @Override
  public final void onRefresh() {
    partner.swipeRefresh.setRefreshing(false);
    partner.friends.clear();
    partner.currentPage = 1;
    partner.friendAdapter.notifyDataSetChanged();
    partner.loadFriends();
  }
}
