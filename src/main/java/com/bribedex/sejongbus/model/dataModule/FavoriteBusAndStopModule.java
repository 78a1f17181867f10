/*
 * Declares a Realm module naming six model classes, so a Realm configured with it has a schema of
 * only those classes.
 */
package com.bribedex.sejongbus.model.dataModule;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusStop;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBusStop;

import io.realm.annotations.RealmModule;

/**
 * A model class missing from this list is absent from any Realm opened with this module alone.
 */
@RealmModule(classes = {FavoriteBus.class, FavoriteBusStop.class, FavoriteBusAndBusStop.class, AlarmSetData.class, SearchedBus.class, SearchedBusStop.class})
public class FavoriteBusAndStopModule {
}
