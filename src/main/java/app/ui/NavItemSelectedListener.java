/*
 * Switches the fragment that Main shows when a navigation bar item is chosen. One transaction
 * hides the current fragment and shows the chosen one. Main.activeFragment is kept pointing at the
 * fragment on screen, so the next selection knows which one to hide. Each destination also sets
 * two toolbar items to visible or hidden.
 */
package app.ui;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

import id.weldelin.kbk3440316.R;
import id.weldelin.kbk3440316.main.Main;

public final class NavItemSelectedListener implements NavigationBarView.OnItemSelectedListener {

    public final Main main;

    public NavItemSelectedListener(Main main) {
        this.main = main;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // A new transaction is begun on every selection, because a committed FragmentTransaction
        // cannot be committed a second time. For an item id with no case, the transaction is begun
        // but never committed.
        main.transaction = main.getSupportFragmentManager().beginTransaction();
        switch (item.getItemId()) {
            case R.id.menuHome:
                // hide and show keep the fragments attached, so every destination fragment must
                // already be added to the manager. Each one keeps its state while hidden.
                main.transaction.hide(main.activeFragment);
                main.transaction.show(main.homeFragment);
                main.transaction.commit();
                // Set after commit. If this were skipped, the next selection would hide a fragment
                // that is no longer on screen and leave the current one visible.
                main.activeFragment = main.homeFragment;
                main.toolbarItem.setVisible(true);
                main.secondToolbarItem.setVisible(true);
                break;
            case R.id.menuBookshelf:
                main.transaction.hide(main.activeFragment);
                main.transaction.show(main.newsFragment);
                main.transaction.commit();
                main.activeFragment = main.newsFragment;
                main.toolbarItem.setVisible(true);
                main.secondToolbarItem.setVisible(true);
                break;
            case R.id.menuNews:
                main.transaction.hide(main.activeFragment);
                main.transaction.show(main.accountFragment);
                main.transaction.commit();
                main.activeFragment = main.accountFragment;
                main.toolbarItem.setVisible(true);
                main.secondToolbarItem.setVisible(true);
                break;
            case R.id.menuDonation:
                main.transaction.hide(main.activeFragment);
                main.transaction.show(main.donationFragment);
                main.transaction.commit();
                main.activeFragment = main.donationFragment;
                // This destination alone hides both toolbar items. Every other case makes them
                // visible again.
                main.toolbarItem.setVisible(false);
                main.secondToolbarItem.setVisible(false);
                break;
            case R.id.menuProfile:
                main.transaction.hide(main.activeFragment);
                main.transaction.show(main.ordersFragment);
                main.transaction.commit();
                main.activeFragment = main.ordersFragment;
                main.toolbarItem.setVisible(true);
                main.secondToolbarItem.setVisible(true);
                break;
        }
        // Returns true even for an unmatched id, which tells the navigation bar to show the item
        // as selected.
        return true;
    }
}
