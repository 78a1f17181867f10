/*
 * Synchronous first fill of the favorites list, run through executeTransaction from onCreateView.
 * It reads all favorites sorted by listPosition, copies them out of Realm, and applies the same
 * image rules and item replacement as FavoriteListChangeListener. The transaction only reads, so
 * nothing is written back.
 */
package app.bus.ui;

import android.view.View;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

public final class FavoriteListTransaction implements Realm.Transaction {
    public final FavoriteFragment fragment;

    public FavoriteListTransaction(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery<FavoriteBusAndBusStop> query = realm.where(FavoriteBusAndBusStop.class);
        query.sort("listPosition");
        // findAll rather than findAllAsync, so entries is complete before the images are set;
        // copyFromRealm keeps the list usable outside the transaction.
        List<FavoriteBusAndBusStop> entries = realm.copyFromRealm(query.findAll());
        // Count bands are 1 to 2, 3 or more, and 0, as in the change listener.
        if (entries.size() > 0 && entries.size() <= 2) {
            if (fragment.emptyImage != null) fragment.emptyImage.setVisibility(View.GONE);
            if (fragment.favoriteBackgroundImage != null) fragment.favoriteBackgroundImage.setVisibility(View.VISIBLE);
        } else if (entries.size() >= 3) {
            if (fragment.emptyImage != null) fragment.emptyImage.setVisibility(View.GONE);
            if (fragment.favoriteBackgroundImage != null) fragment.favoriteBackgroundImage.setVisibility(View.GONE);
        } else if (entries.size() == 0) {
            if (fragment.emptyImage != null) fragment.emptyImage.setVisibility(View.VISIBLE);
            if (fragment.favoriteBackgroundImage != null) fragment.favoriteBackgroundImage.setVisibility(View.VISIBLE);
        }

        if (fragment.favoriteAdapter != null) {
            fragment.favoriteAdapter.items.clear();
            fragment.favoriteAdapter.notifyDataSetChanged();
            fragment.favoriteAdapter.items.clear();
            fragment.favoriteAdapter.items.addAll(entries);
            fragment.favoriteAdapter.notifyDataSetChanged();
        }
    }
}
