package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class AnnotationViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout selectLayout;
    public LinearLayout highlightLayout;
    public LinearLayout strikeLayout;
    public LinearLayout underlineLayout;
    public LinearLayout inkLayout;
    public LinearLayout commentLayout;

    public AnnotationViewHolder(View view) {
        super(view);
    }
}
