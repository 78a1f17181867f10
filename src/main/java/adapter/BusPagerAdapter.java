/*
 * Supplies the two tabs of the alarm screen: on-bus alarms at position 0 and off-bus alarms at
 * position 1, both built for the same route and stop ids.
 */
package adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.bus.ui.OffBusAlarmFragment;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.ui.BusAlarmFragment;

import java.util.ArrayList;

public final class BusPagerAdapter extends FragmentPagerAdapter {
    public int routeId;
    public int stopId;
    public ArrayList<BusStopRouteList> items;

    public BusPagerAdapter(FragmentManager fragmentManager, int routeId, int stopId, ArrayList items) {
        super(fragmentManager);
        this.routeId = routeId;
        this.stopId = stopId;
        this.items = items;
    }

    @Override
    public final Fragment getItem(int position) {
        // getCount returns 2, so only these two positions are requested; any other position would
        // get null.
        switch (position) {
            case 0: {
                // 승차알람 화면에 노선, 정류장, 목록을 인자로 전달
                Fragment fragment = new BusAlarmFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("ARG_ROUTE_ID", routeId);
                bundle.putInt("ARG_STOP_ID", stopId);
                // Only the on-bus page also receives the arrival list, under ARG_DUAL_ITEMS. The
                // off-bus page is built from the ids alone.
                bundle.putParcelableArrayList("ARG_DUAL_ITEMS", items);
                fragment.setArguments(bundle);
                return fragment;
            }
            case 1:
                return OffBusAlarmFragment.newInstance(routeId, stopId);
        }
        return null;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Titles follow the same positions as getItem: on-bus first, then off-bus.
        switch (position) {
            case 0:
                return "승차알람";
            case 1:
                return "하차알람";
        }
        return null;
    }
}
