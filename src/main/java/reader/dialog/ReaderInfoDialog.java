/*
 * Builds one of three dialogs fixed by mode. Mode 0 shows a citation with a copy button, mode 1
 * shows a review with the reviewer's picture, name and comment, and mode 2 is a search bar with
 * previous and next buttons. The view fields hold different widgets per mode, and create()
 * attaches the matching set of listeners.
 */
package reader.dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.koushikdutta.async.f0_2;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Reader;

import app.download.LibraryDatabase;
import app.ui.ReaderCallbackHandler;

public final class ReaderInfoDialog extends AlertDialog.Builder {
    public final int mode;
    /**
     * Holds an f0_2 carrying the citation in mode 0, the LibraryDatabase in mode 1 and the
     * ReaderCallbackHandler in mode 2.
     */
    public final Object holder;
    public final View actionButton;
    public final TextView titleView;
    public final TextView messageView;
    public final ImageButton closeButton;
    public AlertDialog dialog;

    public ReaderInfoDialog(Reader reader, String title, String content, f0_2 holder) {
        super(reader);
        mode = 0;

        View view = LayoutInflater.from(reader).inflate(R.layout.citation_dialog, null);
        setView(view);
        setCancelable(false);
        titleView = view.findViewById(R.id.title);
        messageView = view.findViewById(R.id.citationContent);
        actionButton = view.findViewById(R.id.btnCopy);
        closeButton = view.findViewById(R.id.btnCloseMenu);

        titleView.setText(title);
        // The citation body is HTML; legacy mode separates block elements with blank lines.
        messageView.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
        this.holder = holder;
    }

    public ReaderInfoDialog(Context context, String imageUrl, String name, String comment) {
        super(context);
        mode = 1;

        View view = LayoutInflater.from(context).inflate(R.layout.review_detail_dialog, null);
        setView(view);
        setCancelable(true);
        holder = LibraryDatabase.getInstance(context);
        actionButton = view.findViewById(R.id.profileImage);
        titleView = view.findViewById(R.id.profileName);
        messageView = view.findViewById(R.id.comment);
        closeButton = view.findViewById(R.id.btnCloseMenu);

        titleView.setText(name);
        messageView.setText(comment);
        // Picasso scales the image to the ImageView and crops from the centre, falling back to the
        // launcher icon if loading fails. With a null callback, no completion is reported.
        com.squareup.picasso.RequestCreator load = ((LibraryDatabase) holder).getPicasso().load(imageUrl);
        load.fit();
        load.centerCrop();
        load.error(R.mipmap.ic_launcher_round);
        load.into((ImageView) actionButton, null);
    }

    public ReaderInfoDialog(Reader reader, ReaderCallbackHandler handle) {
        super(reader);
        mode = 2;
        holder = handle;

        View view = LayoutInflater.from(reader).inflate(R.layout.search_word_layout, null);
        setView(view);
        // In mode 2, titleView is the search EditText, actionButton the previous button and
        // messageView the next button. setCancelable is not called, so the builder's cancelable
        // default applies.
        titleView = view.findViewById(R.id.searchBox);
        actionButton = view.findViewById(R.id.btnPrevious);
        messageView = view.findViewById(R.id.btnNext);
        closeButton = view.findViewById(R.id.btnCloseMenu);
    }

    @Override // m.j_2
    public final AlertDialog create() {
        // Only modes 0 and 1 get a transparent window; the search bar in the default branch keeps
        // the standard background.
        switch (mode) {
        default:
            dialog = super.create();
            ((MaterialButton) messageView).setOnClickListener(new ReaderInfoButtonListener(this, 0));
            ((MaterialButton) actionButton).setOnClickListener(new ReaderInfoButtonListener(this, 1));
            closeButton.setOnClickListener(new ReaderInfoButtonListener(this,2));
            ((EditText) titleView).setOnEditorActionListener(new SearchWordEditorListener(0, this));
            return dialog;

        case 1:
            dialog = super.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            closeButton.setOnClickListener(new ButtonClickHandler(2, this));
            return dialog;

        case 0:
            dialog = super.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            closeButton.setOnClickListener(new ClipboardCopyListener(this, 0));
            ((MaterialButton) actionButton).setOnClickListener(new ClipboardCopyListener(this, 1));
            return dialog;
        }
    }
}
