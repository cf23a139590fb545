package reader.dialog;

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

public final class ReaderInfoDialog extends m.j_2 {
    public final int mode;
    public final Object holder;
    public final View actionButton;
    public final TextView titleView;
    public final TextView messageView;
    public final ImageButton closeButton;
    public m.k_2 dialog;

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
        messageView.setText(p0.c.a(content, 0));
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
        com.squareup.picasso.a0_2 load = ((LibraryDatabase) holder).createPicasso().e(imageUrl);
        load.c = true;
        load.a();
        load.c(R.mipmap.ic_launcher_round);
        load.d((ImageView) actionButton, null);
    }

    public ReaderInfoDialog(Reader reader, ReaderCallbackHandler handle) {
        super(reader);
        mode = 2;
        holder = handle;

        View view = LayoutInflater.from(reader).inflate(R.layout.search_word_layout, null);
        setView(view);
        titleView = view.findViewById(R.id.searchBox);
        actionButton = view.findViewById(R.id.btnPrevious);
        messageView = view.findViewById(R.id.btnNext);
        closeButton = view.findViewById(R.id.btnCloseMenu);
    }

    @Override // m.j_2
    public final m.k_2 create() {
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
