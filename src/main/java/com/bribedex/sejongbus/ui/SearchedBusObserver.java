/*
 * Collects every SearchedBus a stream emits. On completion it replaces the whole stored
 * SearchedBus table with that list in one Realm transaction, then commits the database marker to
 * preferences. An error is only reported to Crashlytics, so neither the table nor the marker
 * changes.
 */
package com.bribedex.sejongbus.ui;

import app.bus.util.AlarmNotifications;

import app.bus.util.AppPreferences;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBus;

import io.realm.Realm;

import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class SearchedBusObserver extends DisposableObserver<SearchedBus> {
    public final SplashActivity activity;
    public final List<SearchedBus> buses;

    public SearchedBusObserver(SplashActivity activity, List<SearchedBus> buses) {
        super();
        this.activity = activity;
        this.buses = buses;
    }

    @Override
    public void onNext(SearchedBus bus) {
        buses.add(bus);
    }

    @Override
    public void onError(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        // 해당 데이터를 모두 삭제 후에 다시 넣기
        activity.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                AlarmNotifications.doNothing();
                buses.size();
                realm.where(SearchedBus.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(buses);
            }
        });
        AppPreferences preferences = activity.preferences;
        // The marker is written only after executeTransaction returns, so it is never recorded for
        // a write that threw.
        preferences.editor.putString("key_db_ver_for_seached_db", "sejong0258.realm");
        preferences.editor.commit();
        activity.preferences.getDbVersion();
    }
}
