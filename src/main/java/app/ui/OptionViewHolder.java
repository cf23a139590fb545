package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows of the text-to-speech option page: read the current page, and open the TTS setup.
 */
public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout readPageRow;
    public LinearLayout ttsRow;
    public OptionViewHolder(View view) { super(view); }
}
