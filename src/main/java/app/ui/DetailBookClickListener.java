/*
 * Turns taps on the book detail page into actions, choosing the action by the code fixed at
 * construction so one class can serve several buttons. Each branch reads fields of the shared
 * DetailBook. It then opens another screen, closes the page, or sends a request through the page's
 * api helper and hands the reply to a callback object. Codes 0 through 6 are matched explicitly;
 * any other value opens the publisher's content list.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.DetailBook;
import id.weldelin.kbk3440316.main.PublisherContent;
import id.weldelin.kbk3440316.main.ReviewPage;

import java.util.Random;

import android.app.Dialog;
import okhttp3.FormBody;
import reader.dialog.ProgressDialogBuilder;
import reader.dialog.RequestBuilder;
import callbacks.ApiCallback;

public final class DetailBookClickListener implements android.view.View.OnClickListener {
    /**
     * Selects the branch in onClick; a value outside 0–6 falls through to the publisher branch.
     */
    public final int action;
    public final DetailBook detailBook;

    public DetailBookClickListener(DetailBook detailBook, int i) {
        this.action = i;
        this.detailBook = detailBook;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        DetailBook detailBook = this.detailBook;
        switch (action) {
            case 0:
                // Only shows the page's dialog, the same one that ReviewDialogClickListener clears
                // and dismisses.
                detailBook.dialog.show();
                return;
            case 1:
                Intent intent = new Intent(detailBook.activity, (Class<?>) ReviewPage.class);
                // The content id goes under the key "id_konten", the same form key the loan and
                // rating posts use.
                intent.putExtra("id_konten", detailBook.contentId);
                detailBook.startActivity(intent);
                return;
            case 2:
                // Codes 2 and 3 both just close the page.
                detailBook.finish();
                return;
            case 3:
                detailBook.finish();
                return;
            case 4:
                SharedPreferences sharedPreferences = detailBook.api.prefs;
                // The flag defaults to false, so a missing preference is treated as an incomplete
                // profile and goes on to the random check.
                if (sharedPreferences.getBoolean("IS_PROFILE_COMPLETE", false)) {
                    DetailBook.openBook(detailBook);
                    return;
                }
                // An incomplete profile is checked on the server for about half of the attempts
                int nextInt = new Random().nextInt(10) + 1;
                if (nextInt % 2 != 0) {
                    DetailBook.openBook(detailBook);
                    return;
                }
                // TaskCallback with code 3 is placed in a RequestBuilder and passed, wrapped in
                // ApiCallback code 17, as the handler for the profile check.
                TaskCallback taskCallback = new TaskCallback(3, this);
                RequestBuilder requestBuilder = new RequestBuilder();
                requestBuilder.owner = requestBuilder;
                requestBuilder.callback = taskCallback;
                ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder(detailBook.activity);
                progressDialogBuilder.setMessage(detailBook.getString(R.string.please_wait));
                Dialog progressDialog = progressDialogBuilder.create();
                // The progress dialog is shown before the GET request starts and is handed to
                // fetchGet along with it.
                progressDialog.show();
                detailBook.api.fetchGet("https://ebooks.example/api/wl/checkProfile", new ApiCallback(this, requestBuilder, 17), progressDialog);
                return;
            case 5:
                // Hides the action buttons and shows the progress layout while the loan request is
                // pending, which takes the button off screen until the reply is handled.
                detailBook.actionLayout.setVisibility(8);
                detailBook.progressLayout.setVisibility(0);
                detailBook.progressText.setText(detailBook.getString(R.string.requesting_action));
                FormBody.Builder loanForm = new FormBody.Builder();
                loanForm.add("id_konten", detailBook.contentId);
                FormBody loanBody = loanForm.build();
                // The reply goes to DetailBookCallback code 1. No dialog is passed because the
                // inline progress layout stands in for it.
                detailBook.api.postAsync("https://ebooks.example/api/wl/requestPinjam", loanBody, new DetailBookCallback(detailBook, 1), null);
                return;
            case 6:
                // A rating of zero means no stars were chosen, and nothing is sent.
                if (detailBook.ratingBar.getRating() > 0.0f) {
                    // Scales stars by ten. For example, 3.5 stars becomes the string "35.0", since
                    // String.valueOf on a float keeps one decimal place.
                    String rate = String.valueOf(detailBook.ratingBar.getRating() * 10.0f);
                    FormBody.Builder rateForm = new FormBody.Builder();
                    rateForm.add("id_konten", detailBook.contentId);
                    rateForm.add("rate", rate);
                    FormBody rateBody = rateForm.build();
                    detailBook.progressLayout.setVisibility(0);
                    detailBook.actionLayout.setVisibility(8);
                    detailBook.progressText.setText(detailBook.getString(R.string.saving_rate));
                    detailBook.api.postAsync("https://ebooks.example/api/wl/setRate", rateBody, new DetailBookAuthHandler(detailBook, 0), null);
                    return;
                }
                return;
            default:
                Intent intent2 = new Intent(detailBook.activity, (Class<?>) PublisherContent.class);
                intent2.putExtra("id_penerbit", detailBook.publisherId);
                intent2.putExtra("nama_penerbit", detailBook.publisherName);
                detailBook.startActivity(intent2);
                return;
        }
    }
}
