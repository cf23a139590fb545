package reader.dialog;

import android.view.View;

import app.feed.ReportHandler;
import app.ui.ResponseHandler;
import okhttp3.FormBody;

/** Buttons of the donor report dialog: 0 close, 1 send the report, 2 cancel. */
public final class ReportButtonListener implements View.OnClickListener {
    public final StickyNoteDialog dialog;
    public final int kind;

    public ReportButtonListener(StickyNoteDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            ReportHandler report = (ReportHandler) dialog.holder;
            FormBody body = new FormBody.Builder().add("id_donatur", report.donorId).add("alasan", dialog.titleView.getText().toString()).build();
            report.activity.apiClient.postAsync("https://library.example/api/wl/reportDonatur", body, new ResponseHandler(3, report.activity), null);
        }
        dialog.dialog.dismiss();
    }
}
