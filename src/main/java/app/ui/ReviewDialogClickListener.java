/*
 * Handles the two buttons of the book review dialog on the detail page. Code 0 clears the text and
 * closes the dialog; any other code validates the review and, if it passes, posts it. After a
 * successful validation the review layout is hidden, a progress dialog is shown, and the reply
 * goes to DetailBookResponseHandler code 0 together with that dialog.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.DetailBook;

import android.app.Dialog;
import okhttp3.FormBody;
import reader.dialog.ProgressDialogBuilder;

public final class ReviewDialogClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final DetailBook detailBook;
    public final EditText reviewText;

    public ReviewDialogClickListener(DetailBook detailBook, EditText editText, int i) {
        this.action = i;
        this.detailBook = detailBook;
        this.reviewText = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        EditText editText = this.reviewText;
        DetailBook detailBook = this.detailBook;
        switch (action) {
            case 0:
                // Clearing the text means the dialog reopens with an empty field.
                editText.setText("");
                detailBook.dialog.dismiss();
                return;
            default:
                AwesomeValidation awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
                // Requires at least 20 characters. A shorter text shows the validation message on
                // the field, and nothing is posted.
                awesomeValidation.addValidation(editText, "^.{20,}$", detailBook.getString(R.string.validate_review_text));
                if (awesomeValidation.validate()) {
                    detailBook.dialog.dismiss();
                    String review = editText.getText().toString();
                    // Hides the review layout before the server answers.
                    detailBook.reviewLayout.setVisibility(8);
                    ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder(detailBook.activity);
                    progressDialogBuilder.setMessage(detailBook.getString(R.string.please_wait));
                    Dialog progressDialog = progressDialogBuilder.create();
                    progressDialog.show();
                    FormBody.Builder reviewForm = new FormBody.Builder();
                    reviewForm.add("id_konten", detailBook.contentId);
                    reviewForm.add("ulasan", review);
                    FormBody body = reviewForm.build();
                    detailBook.api.postAsync("https://ebooks.example/api/wl/ulasanBukuAdd", body, new DetailBookResponseHandler(detailBook, 0), progressDialog);
                    return;
                }
                return;
        }
    }
}
