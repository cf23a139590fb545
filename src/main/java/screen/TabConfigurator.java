package screen;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import id.weldelin.kbk3440316.main.Reader;

/** Titles of the reader's tool tabs. */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final Reader reader;

    public TabConfigurator(Reader reader) {
        this.reader = reader;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(reader.tabTitles.get(position));
    }
}
