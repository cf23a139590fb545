package app.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import id.weldelin.kbk3440316.R;

/** The bookshelf tab: the books borrowed now, and the user's collection. */
public class ArticleFragment extends Fragment {
    public LoanFragment loanFragment = new LoanFragment();
    public CollectionFragment collectionFragment = new CollectionFragment();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookshelf, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // a view made again (rotation, back stack) finds the lists already added: they are kept, the loans shown
        Fragment restoredLoans = getChildFragmentManager().findFragmentByTag("loans");
        if (restoredLoans != null) {
            loanFragment = (LoanFragment) restoredLoans;
            collectionFragment = (CollectionFragment) getChildFragmentManager().findFragmentByTag("collection");
            getChildFragmentManager().beginTransaction().show(loanFragment).hide(collectionFragment).commit();
        } else {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.shelfContainer, loanFragment, "loans")
                    .add(R.id.shelfContainer, collectionFragment, "collection")
                    .hide(collectionFragment)
                    .commit();
        }
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.borrowed_books));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.collection));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                boolean loans = tab.getPosition() == 0;
                getChildFragmentManager().beginTransaction()
                        .show(loans ? loanFragment : collectionFragment)
                        .hide(loans ? collectionFragment : loanFragment)
                        .commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // shown again (bottom navigation): the lists may have changed
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loanFragment.loadPage();
            collectionFragment.loadPage();
        }
    }
}
