package app.weldelin.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText, seeAllText;
    public androidx.viewpager.widget.ViewPager bannerPager;
    public RecyclerView recyclerView;

    public SectionViewHolder(View itemView) {
        super(itemView);
    }
}
