package reader.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import id.weldelin.kbk3440316.R;

import java.util.ArrayList;

/**
 * Two dialogs: a yes/no confirmation (mode 0) whose positive button runs the listener, and a pick-list (mode 1) that
 * writes the picked item into an EditText and tells the ChoiceListener (see app.weldelin.ui.ChoiceClickListener).
 */
public final class ConfirmDialog extends AlertDialog.Builder implements View.OnClickListener {
    public final int mode;
    public final Object listener;
    public final View view;
    public TextView titleText;
    public TextView messageText;
    public TextView messageView;
    public View positiveButton;
    public View negativeButton;
    public View closeButton;
    public ChoicesAdapter adapter;
    public AlertDialog dialog;

    public ConfirmDialog(Context context, Object listener) {
        super(context);
        mode = 0;
        this.listener = listener;
        view = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        setView(view);
        titleText = view.findViewById(R.id.dialogTitle);
        messageText = view.findViewById(R.id.dialogMessage);
        messageView = messageText;
        positiveButton = view.findViewById(R.id.btnPositive);
        negativeButton = view.findViewById(R.id.btnNegative);
        closeButton = view.findViewById(R.id.btnCloseMenu);
    }

    public ConfirmDialog(Context context, ArrayList items, EditText editText) {
        this(context, items, editText, null);
    }

    public ConfirmDialog(Context context, ArrayList items, EditText editText, ChoiceListener choiceListener) {
        super(context);
        mode = 1;
        listener = choiceListener;
        view = LayoutInflater.from(context).inflate(R.layout.choices_dialog, null);
        setView(view);
        adapter = new ChoicesAdapter(this, context, items, editText, choiceListener);
        ((ListView) view.findViewById(R.id.listView)).setAdapter(adapter);
    }

    @Override
    public final AlertDialog create() {
        dialog = super.create();
        if (mode == 0) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            positiveButton.setOnClickListener(this);
            negativeButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }
        return dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (view == positiveButton) {
            if (listener instanceof Runnable) {
                ((Runnable) listener).run();
            } else if (listener instanceof DialogListener) {
                ((DialogListener) listener).openGojekDownload();
            }
        }
    }
}
