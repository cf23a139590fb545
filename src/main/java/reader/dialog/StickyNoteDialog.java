/*
 * Builds one of three dialogs picked by mode: 0 a message with positive, negative and close
 * buttons, 1 a report form, and 2 an editable sticky note. The fields are shared across modes and
 * hold different widgets or objects in each. create() attaches StickyNoteButtonListener,
 * ReportButtonListener or StickyNoteClickListener to match.
 */
package reader.dialog;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.DetailUserDonation;
import id.weldelin.kbk3440316.main.Reader;

import app.feed.ReportHandler;
import app.ui.AnnotEntry;

public final class StickyNoteDialog extends AlertDialog.Builder {
    public final int mode;
    /**
     * Holds a TextView in mode 0, the DetailUserDonation activity itself in mode 1 and the note
     * content EditText in mode 2, hence the Object type.
     */
    public final Object messageView;
    public final TextView titleView;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    public final ImageButton closeButton;
    /**
     * Holds the ReaderListener2 in mode 0, the ReportHandler in mode 1 and the AnnotEntry in mode
     * 2, for the click listeners to read.
     */
    public final Object holder;
    public AlertDialog dialog;

    public StickyNoteDialog(Context context, String title, String message, ReaderListener2 listener) {
        super(context);
        mode = 0;

        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        setView(view);
        // Mode 0 is not cancelable, so back does not dismiss it; modes 1 and 2 leave the builder
        // default.
        setCancelable(false);
        titleView = view.findViewById(R.id.dialogTitle);
        messageView = view.findViewById(R.id.dialogMessage);
        positiveButton = view.findViewById(R.id.btnPositive);
        negativeButton = view.findViewById(R.id.btnNegative);
        closeButton = view.findViewById(R.id.btnCloseMenu);

        ((TextView) titleView).setText(title);
        ((TextView) messageView).setText(message);
        holder = listener;
    }

    public StickyNoteDialog(DetailUserDonation reportOwner, ReportHandler response) {
        super(reportOwner);
        mode = 1;
        messageView = reportOwner;

        View view = LayoutInflater.from(reportOwner).inflate(R.layout.report_dialog, null);
        setView(view);
        holder = response;
        // In mode 1, titleView is the description view.
        titleView = view.findViewById(R.id.description);
        positiveButton = view.findViewById(R.id.btnPositive);
        negativeButton = view.findViewById(R.id.btnNegative);
        closeButton = view.findViewById(R.id.btnCloseMenu);
    }

    public StickyNoteDialog(Reader reader, String title, String content, AnnotEntry entry) {
        super(reader);
        mode = 2;

        View view = LayoutInflater.from(reader).inflate(R.layout.sticky_note_dialog, null);
        setView(view);
        holder = entry;
        titleView = view.findViewById(R.id.noteTitle);
        messageView = view.findViewById(R.id.noteContent);
        closeButton = view.findViewById(R.id.btnCloseMenu);
        // Here positiveButton is the delete button and negativeButton the save button, which
        // decides the listener modes wired in create().
        positiveButton = view.findViewById(R.id.btnDelete);
        negativeButton = view.findViewById(R.id.btnSave);

        ((EditText) messageView).setText(content);
        ((EditText) titleView).setText(title);
    }

    @Override // m.j_2
    public final AlertDialog create() {
        // Mode 2 is handled by the default branch.
        switch (mode) {
        default:
            dialog = super.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            closeButton.setOnClickListener(new StickyNoteClickListener(this, 0));
            // Save maps to StickyNoteClickListener mode 1 and delete to mode 2, matching that
            // listener's save and delete branches.
            negativeButton.setOnClickListener(new StickyNoteClickListener(this, 1));
            positiveButton.setOnClickListener(new StickyNoteClickListener(this, 2));
            return dialog;

        case 1:
            dialog = super.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            closeButton.setOnClickListener(new ReportButtonListener(this, 0));
            positiveButton.setOnClickListener(new ReportButtonListener(this, 1));
            negativeButton.setOnClickListener(new ReportButtonListener(this, 2));
            return dialog;

        case 0:
            dialog = super.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // For mode 0, the negative button gets listener 0, positive gets 1 and close gets 2.
            negativeButton.setOnClickListener(new StickyNoteButtonListener(this, 0));
            positiveButton.setOnClickListener(new StickyNoteButtonListener(this, 1));
            closeButton.setOnClickListener(new StickyNoteButtonListener(this, 2));
            return dialog;
        }
    }
}
