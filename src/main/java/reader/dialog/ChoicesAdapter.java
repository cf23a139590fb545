/*
 * Turns a list of strings into clickable rows from the choices_item layout. Each row's click is
 * handled by a ChoiceClickListener given the row position and this adapter. The owning
 * ConfirmDialog, the EditText and an optional ChoiceListener are kept as public fields alongside
 * the list.
 */
package reader.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.weldelin.ui.ChoiceClickListener;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.SignUpEx;

import java.util.ArrayList;

public final class ChoicesAdapter extends ArrayAdapter {
    public final ArrayList items;
    public final EditText editText;
    public final Context context;
    public final ConfirmDialog owner;
    public ChoiceListener listener;

    /**
     * Leaves listener null; only the second constructor sets it.
     */
    public ChoicesAdapter(ConfirmDialog dialog, SignUpEx signupEx, ArrayList contactList, EditText editText) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter default.
        super(signupEx, 0, contactList);
        owner = dialog;
        items = contactList;
        context = signupEx;
        this.editText = editText;
    }

    public ChoicesAdapter(ConfirmDialog dialog, Context context, ArrayList items, EditText editText, ChoiceListener listener) {
        super(context, 0, items);
        owner = dialog;
        this.items = items;
        this.context = context;
        this.editText = editText;
        this.listener = listener;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a layout is inflated only when no old row is offered. The listener
        // and text are reset on every call, so a reused row never keeps another position's data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.choices_item, parent, false);
        }
        TextView choiceTv = convertView.findViewById(R.id.choice);
        RelativeLayout itemView = convertView.findViewById(R.id.itemView);

        itemView.setOnClickListener(new ChoiceClickListener(position, 1, this));
        // Elements must be CharSequence, since each one is cast before being shown.
        choiceTv.setText((CharSequence) items.get(position));
        return convertView;
    }
}
