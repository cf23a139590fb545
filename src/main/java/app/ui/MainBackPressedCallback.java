package app.ui;

import androidx.activity.OnBackPressedCallback;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Main;

/** Back on Main: from another tab go back to the home tab, from the home tab leave the app. */
public final class MainBackPressedCallback extends OnBackPressedCallback {
    public final Main main;

    public MainBackPressedCallback(Main main) {
        super(true);
        this.main = main;
    }

    @Override
    public final void handleOnBackPressed() {
        if (main.activeFragment != main.homeFragment) {
            main.bottomNav.setSelectedItemId(R.id.menuHome);
        } else {
            main.finish();
        }
    }
}
