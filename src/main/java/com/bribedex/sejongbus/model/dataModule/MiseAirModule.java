/*
 * Realm module that limits a Realm's schema to AirQualityItemCache alone.
 */
package com.bribedex.sejongbus.model.dataModule;

import com.bribedex.sejongbus.model.cache.AirQualityItemCache;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {AirQualityItemCache.class})
public class MiseAirModule {
}
