/*
 * Supplies the four pages of a fragment pager, building a new fragment each time the pager asks
 * for a page index. getCount and getItem must stay in step, because the pager only asks for
 * indices below the count.
 */
package adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bus.ui.BusSearchFragment;
import app.bus.ui.BusStopFragment;
import app.bus.ui.FavoriteFragment;
import app.bus.ui.MoreFragment;

public final class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;
        // Index 0 gives FavoriteFragment, 1 BusStopFragment, 2 BusSearchFragment and 3
        // MoreFragment; any other index leaves fragment null.
        switch (position) {
            case 0:
                fragment = new FavoriteFragment();
                fragment.setArguments(new Bundle());
                break;
            case 1:
                fragment = new BusStopFragment();
                fragment.setArguments(new Bundle());
                break;
            case 2:
                fragment = new BusSearchFragment();
                fragment.setArguments(new Bundle());
                break;
            // Only this page is returned without an arguments bundle.
            case 3:
                fragment = new MoreFragment();
                break;
        }

        return fragment;
    }

    @Override
    public final int getCount() {
        // Must match the number of cases handled in getItem.
        return 4;
    }
}
