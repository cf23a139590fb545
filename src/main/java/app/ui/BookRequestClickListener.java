/*
 * Handles the two buttons of the book request screen. One finishes the activity. The other
 * validates the title and author inputs and, if they pass, posts all five form fields and swaps
 * the form for a progress view. The reply goes to a ResponseHandler built with code 7 and this
 * listener.
 */
package app.ui;

import android.view.View;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import app.feed.ResponseHandler;
import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.BookRequest;

import okhttp3.FormBody;

// Action 0 closes the screen; any other action validates the form and submits the book request.
public final class BookRequestClickListener implements View.OnClickListener {
    public final int action;
    public final BookRequest activity;
    public BookRequestClickListener(BookRequest bookRequest, int action) {
        this.action = action;
        this.activity = bookRequest;
    }
    @Override public final void onClick(View view) {
        switch (this.action) {
            case 0: this.activity.finish(); return;
            default: {
                AwesomeValidation awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
                BookRequest titleForm = this.activity;
                // The pattern matches only text with at least one non-whitespace character, so an
                // empty or blank title fails and shows the warning string.
                awesomeValidation.addValidation(titleForm.titleInput, "(?m)^\\s*\\S+[\\s\\S]*$", titleForm.getString(R.string.warning_book_title));
                BookRequest authorForm = this.activity;
                awesomeValidation.addValidation(authorForm.authorInput, "(?m)^\\s*\\S+[\\s\\S]*$", authorForm.getString(R.string.warning_author_name));
                // Publisher, year and ISBN are not validated and may be sent as empty strings.
                if (awesomeValidation.validate()) {
                    String title = this.activity.titleInput.getText().toString();
                    String author = this.activity.authorInput.getText().toString();
                    String publisher = this.activity.publisherInput.getText().toString();
                    String year = this.activity.yearInput.getText().toString();
                    String isbn = this.activity.isbnInput.getText().toString();
                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add("judul", title);
                    builder.add("penulis", author);
                    builder.add("penerbit", publisher);
                    builder.add("tahun", year);
                    builder.add("isbn", isbn);
                    FormBody body = builder.build();
                    // The progress view is shown and the form hidden (visibility 0 and 8) before
                    // the request starts.
                    this.activity.progressLayout.setVisibility(0);
                    this.activity.progressText.setText(this.activity.getString(R.string.submit_request));
                    this.activity.formLayout.setVisibility(8);
                    // ResponseHandler receives this listener, which exposes the activity through
                    // its public field.
                    this.activity.api.postRequest("https://library.example/api/wl/submitBookRequest", body, new ResponseHandler(7, this), null);
                }
            }
        }
    }
}
