/*
 * Refresh step for the favorites list: each change of the async query copies the results out of
 * the fragment's Realm into plain objects, sets the two images from the count, and replaces the
 * adapter's items with the copies. fragment.realm must still be open when a change arrives, since
 * the copy goes through it.
 */
package app.bus.ui;

import android.view.View;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;

import java.util.List;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public final class FavoriteListChangeListener implements RealmChangeListener {
    public final FavoriteFragment fragment;

    public FavoriteListChangeListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onChange(Object object) {
        RealmResults<FavoriteBusAndBusStop> results = (RealmResults<FavoriteBusAndBusStop>)object;
        List<FavoriteBusAndBusStop> entries
                = fragment.realm.copyFromRealm(results);
        entries.size();
        Thread.currentThread().getName();

        // 1 or 2 entries hide the empty image and show the background, 3 or more hide both, and 0
        // shows both. Example: 2 favorites give empty GONE and background VISIBLE.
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

        String.valueOf("onChange@FavoriteFragment: adapterIsNull?:" + fragment.favoriteAdapter == null);
        // The items are replaced rather than appended to, so the list always matches the latest
        // results.
        if (fragment.favoriteAdapter != null) {
            fragment.favoriteAdapter.items.clear();
            fragment.favoriteAdapter.items.addAll(entries);
            fragment.favoriteAdapter.notifyDataSetChanged();
        }
    }
}
