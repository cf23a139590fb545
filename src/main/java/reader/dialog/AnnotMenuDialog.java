/*
 * Builds the annotation action menu and, on create, wires its cancel, delete and edit buttons to
 * AnnotMenuClickListener modes 0, 1 and 2. The caller fills the public fields after construction,
 * and the listeners read annot, readerView, holder and dialog when clicked.
 */
package reader.dialog;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.epapyrus.plugpdf.core.annotation.BaseAnnot;
import com.epapyrus.plugpdf.core.viewer.ReaderView;

import app.ui.ResponseHandler;

public final class AnnotMenuDialog extends AlertDialog.Builder {
    public ResponseHandler holder;
    public BaseAnnot annot;
    public ReaderView readerView;
    public AlertDialog dialog;

    /**
     * These button fields must be assigned before create() runs, because it sets a listener on
     * each one.
     */
    public ImageButton cancelButton;
    public LinearLayout deleteButton;
    public LinearLayout editButton;

    public AnnotMenuDialog(Context context) {
        super(context);
    }

    @Override // m.j_2
    public final AlertDialog create() {
        this.dialog = super.create();
        // Color 0 is fully transparent, which removes the window's default background frame.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        AnnotMenuClickListener listener = new AnnotMenuClickListener(this, 0);
        cancelButton.setOnClickListener(listener);
        AnnotMenuClickListener listener2 = new AnnotMenuClickListener(this, 1);
        deleteButton.setOnClickListener(listener2);
        AnnotMenuClickListener listener3 = new AnnotMenuClickListener(this, 2);
        editButton.setOnClickListener(listener3);
        return this.dialog;
    }
}
