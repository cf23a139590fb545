package id.weldelin.kbk3440316.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.download.LibraryDatabase;
import app.ui.BookRequestClickListener;
import app.ui.FocusHighlightListener;
import id.weldelin.kbk3440316.R;

/** Asks the library to acquire a book. */
public class BookRequest extends AppCompatActivity {
    public Context context;
    public LibraryDatabase api;
    // the ISBN field is also the one cleared after a request as noteInput
    public EditText titleInput, authorInput, publisherInput, yearInput, isbnInput, noteInput;
    public View bookTitleBox, authorNameBox, publisherNameBox, yearPublishedBox, isbnBox;
    public ImageView bookTitleIcon, authorNameIcon, publisherNameIcon, yearPublishedIcon, isbnIcon;
    public TextView bookTitleLabel, authorNameLabel, publisherNameLabel, yearPublishedLabel, isbnLabel;
    // the form: hidden as formLayout while sending, shown again as mainLayout
    public View formLayout, mainLayout, progressLayout, warningLayout;
    public TextView progressText, warningText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_request);
        context = this;
        api = LibraryDatabase.getInstance(this);
        titleInput = findViewById(R.id.bookTitle);
        authorInput = findViewById(R.id.authorName);
        publisherInput = findViewById(R.id.publisherName);
        yearInput = findViewById(R.id.yearPublished);
        isbnInput = noteInput = findViewById(R.id.isbn);
        bookTitleBox = findViewById(R.id.bookTitleContainer);
        authorNameBox = findViewById(R.id.authorNameContainer);
        publisherNameBox = findViewById(R.id.publisherNameContainer);
        yearPublishedBox = findViewById(R.id.yearPublishedContainer);
        isbnBox = findViewById(R.id.isbnContainer);
        bookTitleIcon = findViewById(R.id.bookTitleIcon);
        authorNameIcon = findViewById(R.id.authorNameIcon);
        publisherNameIcon = findViewById(R.id.publisherNameIcon);
        yearPublishedIcon = findViewById(R.id.yearPublishedIcon);
        isbnIcon = findViewById(R.id.isbnIcon);
        bookTitleLabel = findViewById(R.id.bookTitleCaption);
        authorNameLabel = findViewById(R.id.authorNameCaption);
        publisherNameLabel = findViewById(R.id.publisherNameCaption);
        yearPublishedLabel = findViewById(R.id.yearPublishedCaption);
        isbnLabel = findViewById(R.id.isbnCaption);
        formLayout = mainLayout = findViewById(R.id.mainContainer);
        progressLayout = findViewById(R.id.progressLayout);
        progressText = findViewById(R.id.progressText);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = findViewById(R.id.warningText);

        FocusHighlightListener focusListener = new FocusHighlightListener(this, 1);
        titleInput.setOnFocusChangeListener(focusListener);
        authorInput.setOnFocusChangeListener(focusListener);
        publisherInput.setOnFocusChangeListener(focusListener);
        yearInput.setOnFocusChangeListener(focusListener);
        isbnInput.setOnFocusChangeListener(focusListener);
        findViewById(R.id.btnSubmit).setOnClickListener(new BookRequestClickListener(this, 1));
        findViewById(R.id.btnWarning).setOnClickListener(new BookRequestClickListener(this, 0));
    }
}
