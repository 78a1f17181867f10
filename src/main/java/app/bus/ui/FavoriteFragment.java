/*
 * Favorites screen. A favorite Realm opened in onCreate feeds a list sorted by listPosition, first
 * synchronously through FavoriteListTransaction when the view is built, then through an async
 * query whose FavoriteListChangeListener refreshes the list on every resume. Both helpers set the
 * empty and background images from the entry count and replace the adapter's items. A preference
 * flag shows a network banner, and the options menu and the alarm row open other screens.
 * onDestroyView closes the Realm, which onCreateView and onResume reopen when it is null.
 */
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

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import adapter.FavoriteListAdapter;
import app.bus.util.AppPreferences;
import app.bus.util.RealmConfigs;

public class FavoriteFragment extends Fragment implements View.OnClickListener {

    public Realm realm;
    public FavoriteListAdapter favoriteAdapter;
    public ImageView emptyImage;
    public ImageView favoriteBackgroundImage;
    public AppPreferences preferences;
    /**
     * Holds subscriptions tied to this fragment; they are disposed and dropped in onDestroyView.
     */
    public CompositeDisposable disposables;
    /**
     * Live async results of the favorites query, kept so a later onResume can remove their
     * listener before querying again.
     */
    public RealmResults<FavoriteBusAndBusStop> favoriteResults;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        preferences = AppPreferences.getInstance(getContext());
        disposables = new CompositeDisposable();
        // turn on this fragment's options menu
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(com.bribedex.sejongbus.R.layout.fragment_favorite, container, false);
        // The banner is shown only while the net_stat preference is true; false or a missing value
        // hides it.
        final FrameLayout banner = v.findViewById(com.bribedex.sejongbus.R.id.frame_network_warn);
        favoriteBackgroundImage = v.findViewById(com.bribedex.sejongbus.R.id.img_background_favorite);
        emptyImage = v.findViewById(com.bribedex.sejongbus.R.id.img_please_add_favorite);
        favoriteAdapter = new FavoriteListAdapter(getContext());
        // Stable ids are declared for the favorites adapter, so RecyclerView may match rows by id
        // across notifyDataSetChanged calls.
        favoriteAdapter.setHasStableIds(true);

        RecyclerView favoriteBusStops = v.findViewById(com.bribedex.sejongbus.R.id.recycler_favorite);
        favoriteBusStops.clearFocus();
        favoriteBusStops.setNestedScrollingEnabled(false);
        favoriteBusStops.setLayoutManager(new LinearLayoutManager(getContext()));
        favoriteBusStops.setAdapter(favoriteAdapter);

        RelativeLayout setBusStopAlarm = v.findViewById(com.bribedex.sejongbus.R.id.relative_offbus_alarm_set_favorite);
        setBusStopAlarm.setOnClickListener(this);

        if (preferences.prefs.getBoolean("net_stat", false)) {
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }

        // onDestroyView() nulls realm, so a view recreated after destroy opens a new one.
        if (realm == null) {
            realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        }
        if (realm != null) {
            // Runs the read synchronously on this thread, so the list and the images are filled as
            // soon as the view exists, before the async query from onResume reports.
            realm.executeTransaction(new FavoriteListTransaction(this));
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's items and context are dropped before the reference, so the released
        // adapter holds nothing from this view.
        if (favoriteAdapter != null) {
            favoriteAdapter.items.clear();
            favoriteAdapter.notifyDataSetChanged();
            if (favoriteAdapter.context != null) {
                favoriteAdapter.context = null;
            }
            favoriteAdapter = null;
        }
        if (realm != null) {
            // Closing the Realm here also invalidates favoriteResults; the async query is rebuilt
            // on the next onResume.
            realm.close();
            realm = null;
        }
        if (disposables != null) {
            disposables.dispose();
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
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true only for the edit action, after opening the edit screen; any other item
        // returns false so other handlers can take it.
        switch (item.getItemId()) {
            case com.bribedex.sejongbus.R.id.action_edit:
                startActivity(new Intent(getContext(), EditFavoriteActivity.class));
                return true;
        }
        return false;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the favorite Realm if onDestroyView closed it, then starts an async sorted
        // query; FavoriteListChangeListener receives each result set, including the first.
        if (realm == null) {
            realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        }
        if (realm != null) {
            RealmQuery<FavoriteBusAndBusStop> query = realm.where(FavoriteBusAndBusStop.class);
            query.sort("listPosition");
            // The previous resume's listener is dropped, so one listener follows the favorites.
            if (favoriteResults != null) favoriteResults.removeAllChangeListeners();
            favoriteResults = query.findAllAsync();
            favoriteResults.addChangeListener(new FavoriteListChangeListener(this));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.bribedex.sejongbus.R.id.relative_offbus_alarm_set_favorite:
                startActivity(new Intent(getContext(), SetOffBusSearchAlarmActivity.class));
                break;
        }
    }
}
