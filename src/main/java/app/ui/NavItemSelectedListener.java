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
        androidx.fragment.app.s0_2 fm = main.v.d();
        main.transaction = new androidx.fragment.app.a_2(fm);
        switch (item.getItemId()) {
            case R.id.menuHome:
                main.transaction.j(main.activeFragment);
                main.transaction.m(main.homeFragment);
                main.transaction.f(false);
                main.activeFragment = main.homeFragment;
                main.toolbarItem.setVisible(true);
                main.secondToolbarItem.setVisible(true);
                break;
            case R.id.menuBookshelf:
                main.transaction.j(main.activeFragment);
                main.transaction.m(main.bookshelfFragment);
                main.transaction.f(false);
                main.activeFragment = main.bookshelfFragment;
                main.toolbarItem.setVisible(true);
                main.secondToolbarItem.setVisible(true);
                break;
            case R.id.menuNews:
                main.transaction.j(main.activeFragment);
                main.transaction.m(main.newsFragment);
                main.transaction.f(false);
                main.activeFragment = main.newsFragment;
                main.toolbarItem.setVisible(true);
                main.secondToolbarItem.setVisible(true);
                break;
            case R.id.menuDonation:
                main.transaction.j(main.activeFragment);
                main.transaction.m(main.donationFragment);
                main.transaction.f(false);
                main.activeFragment = main.donationFragment;
                main.toolbarItem.setVisible(false);
                main.secondToolbarItem.setVisible(false);
                break;
            case R.id.menuProfile:
                main.transaction.j(main.activeFragment);
                main.transaction.m(main.profileFragment);
                main.transaction.f(false);
                main.activeFragment = main.profileFragment;
                main.toolbarItem.setVisible(true);
                main.secondToolbarItem.setVisible(true);
                break;
        }
        return true;
    }
}
