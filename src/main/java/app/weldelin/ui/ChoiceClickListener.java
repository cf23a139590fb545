package app.weldelin.ui;

import android.view.View;

import reader.dialog.ChoicesAdapter;

/** A tap on a pick-list row: writes the choice into the field, tells the ChoiceListener and closes the list. */
public final class ChoiceClickListener implements View.OnClickListener {
    public final int position;
    public final int mode;
    public final ChoicesAdapter adapter;

    public ChoiceClickListener(int position, int mode, ChoicesAdapter adapter) {
        this.position = position;
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        String choice = (String) adapter.items.get(position);
        if (adapter.editText != null) {
            adapter.editText.setText(choice);
        }
        if (adapter.listener != null) {
            adapter.listener.onChoice(choice);
        }
        adapter.owner.dialog.dismiss();
    }
}
