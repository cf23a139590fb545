package app.feed;

import android.view.View;

import id.weldelin.kbk3440316.main.DetailUserDonation;
import reader.dialog.StickyNoteDialog;

/** Opens the report dialog of a donor and holds what its submit button needs. */
public final class ReportHandler implements View.OnClickListener {
    public final DetailUserDonation activity;
    public final String donorId;

    public ReportHandler(DetailUserDonation activity, String donorId) {
        this.activity = activity;
        this.donorId = donorId;
    }

    @Override
    public final void onClick(View view) {
        new StickyNoteDialog(activity, this).create().show();
    }
}
