/*
 * Realm transaction that stores a favorite route. It creates a new FavoriteBusAndBusStop from the
 * given FavoriteBus, with a fresh id from RealmConfigs.randomUuid, the route's end stop name and
 * type, and the next list position.
 */
package com.bribedex.sejongbus.ui;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;

import app.bus.util.RealmConfigs;

import io.realm.Realm;

public final class FavoriteAddTransaction implements Realm.Transaction {

    public final FavoriteBus favoriteBus;

    public FavoriteAddTransaction(FavoriteBus favoriteBus) {
        this.favoriteBus = favoriteBus;
    }

    @Override
    public final void execute(Realm realm) {
        String edStopName = favoriteBus.getEd_stop_name();
        // The position is read inside the transaction, so it comes from the same Realm state that
        // the insert commits to.
        int listPosition = RealmConfigs.nextListPosition(realm);
        realm.copyToRealm(new FavoriteBusAndBusStop(RealmConfigs.randomUuid(), favoriteBus, edStopName, listPosition, favoriteBus.getType()));
    }
}
