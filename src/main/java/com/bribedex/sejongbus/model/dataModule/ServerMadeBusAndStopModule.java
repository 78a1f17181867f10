/*
 * Realm module that limits a Realm's schema to the two classes BusDB and BusStopDB.
 */
package com.bribedex.sejongbus.model.dataModule;

import com.bribedex.sejongbus.model.forServerDB.BusDB;
import com.bribedex.sejongbus.model.forServerDB.BusStopDB;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {BusDB.class, BusStopDB.class})
public class ServerMadeBusAndStopModule {
}
