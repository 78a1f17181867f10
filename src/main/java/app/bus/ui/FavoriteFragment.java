package app.bus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;
import com.bribedex.sejongbus.ui.EditFavoriteActivity;
import com.bribedex.sejongbus.ui.SetOffBusSearchAlarmActivity;

import io.realm.Realm;
import io.realm.RealmQuery;

import adapter.FavoriteListAdapter;
import app.bus.util.AppPreferences;
import app.bus.util.RealmConfigs;

/**
 * Favorites screen: it loads favorites from the favorite Realm, shows an alternate banner from the
 * net_stat preference, and has an edit menu item.
 */
public class FavoriteFragment extends Fragment implements View.OnClickListener {

    public Realm realm;
    public FavoriteListAdapter favoriteAdapter;
    public ImageView emptyImage;
    public ImageView favoriteBackgroundImage;
    public AppPreferences preferences;
    public o9.a_2 disposables;

    @Override
    public void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        realm = Realm.t0(RealmConfigs.createFavoriteConfig());
        preferences = AppPreferences.getInstance(m());
        disposables = new o9.a_2();
        // turn on this fragment's options menu
        if (!M) {
            M = true;
            if (y() && !z()) {
                D.C();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = (View)inflater.inflate(com.bribedex.sejongbus.R.layout.fragment_favorite, container, false);
        final FrameLayout banner = (FrameLayout)v.findViewById(com.bribedex.sejongbus.R.id.frame_network_warn);
        favoriteBackgroundImage = (ImageView)v.findViewById(com.bribedex.sejongbus.R.id.img_background_favorite);
        emptyImage = (ImageView)v.findViewById(com.bribedex.sejongbus.R.id.img_please_add_favorite);
        favoriteAdapter = new FavoriteListAdapter(m());
        favoriteAdapter.i();

        RecyclerView favoriteBusStops = (RecyclerView) v.findViewById(com.bribedex.sejongbus.R.id.recycler_favorite);
        favoriteBusStops.clearFocus();
        favoriteBusStops.setNestedScrollingEnabled(false);
        favoriteBusStops.setLayoutManager(new LinearLayoutManager(1));
        favoriteBusStops.setAdapter(favoriteAdapter);

        RelativeLayout setBusStopAlarm = (RelativeLayout) v.findViewById(com.bribedex.sejongbus.R.id.relative_offbus_alarm_set_favorite);
        setBusStopAlarm.setOnClickListener(this);

        // net_stat is false when unset, so the banner is hidden by default.
        if (preferences.sharedPreferences.getBoolean("net_stat", false)) {
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }

        // I() nulls realm, so a view recreated after destroy opens a new one.
        if (realm == null) {
            realm = Realm.t0(RealmConfigs.createFavoriteConfig());
        }
        if (realm != null) {
            realm.k0(new FavoriteListTransaction(this));
        }

        return v;
    }

    @Override
    public void I() {
        O = true;
        if (favoriteAdapter != null) {
            favoriteAdapter.items.clear();
            favoriteAdapter.f();
            if (favoriteAdapter.context != null) {
                favoriteAdapter.context = null;
            }
            favoriteAdapter = null;
        }
        if (realm != null) {
            realm.close();
            realm = null;
        }
        if (disposables != null) {
            // Disposes every subscription added to this container; the container is then dropped,
            // so it cannot be reused.
            disposables.e();
            disposables = null;
        }
        if (emptyImage != null) emptyImage = null;
        if (favoriteBackgroundImage != null) favoriteBackgroundImage = null;
        if (preferences != null) preferences = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.bribedex.sejongbus.R.menu.menu_favorite, menu);
    }


    @Override
    public boolean O(MenuItem item) {

        switch (item.getItemId()) {
            case com.bribedex.sejongbus.R.id.action_edit:
                startActivity(new Intent(m(), EditFavoriteActivity.class));
                return true;
        }
        return false;
    }


    @Override
    public void K() {
        O = true;
    }

    @Override
    public void P() {
        O = true;
    }

    @Override
    public void Q() {
        O = true;
        if (realm == null) {
            realm = Realm.t0(RealmConfigs.createFavoriteConfig());
        }
        if (realm != null) {
            RealmQuery<FavoriteBusAndBusStop> query = realm.w0(FavoriteBusAndBusStop.class);
            query.m("listPosition");
            query.i().b(new FavoriteListChangeListener(this));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.bribedex.sejongbus.R.id.relative_offbus_alarm_set_favorite:
                startActivity(new Intent(m(), SetOffBusSearchAlarmActivity.class));
                break;
        }
    }
}
