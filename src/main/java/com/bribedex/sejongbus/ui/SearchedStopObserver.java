/*
 * First step of rebuilding the stored searched stops and searched buses. The stops a stream emits
 * are collected and, on completion, replace every stored SearchedBusStop in one transaction. The
 * stored buses are then read and mapped through SearchedBusMapper on the calling thread. They are
 * delivered on the main thread to SearchedBusObserver, which rewrites the bus table. Errors only
 * go to Crashlytics.
 */
package com.bribedex.sejongbus.ui;

import app.bus.util.AlarmNotifications;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBusStop;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import app.bus.ui.SearchedBusMapper;

import io.reactivex.rxjava3.observers.DisposableObserver;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class SearchedStopObserver extends DisposableObserver<SearchedBusStop> {
    public final SplashActivity activity;
    public final List<SearchedBusStop> stops;

    public SearchedStopObserver(SplashActivity activity, List<SearchedBusStop> stops) {
        this.activity = activity;
        this.stops = stops;
    }

    @Override
    public void onNext(SearchedBusStop stop) {
        this.stops.add(stop);
    }

    @Override
    public void onError(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        AlarmNotifications.doNothing();
        stops.size();
        activity.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(SearchedBusStop.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(stops);
            }
        });
        RealmResults<SearchedBus> searchedBusRealmResults = activity.realm.where(SearchedBus.class).findAll();
        // Unmanaged copies stay readable after SearchedBusObserver deletes every SearchedBus row,
        // which managed results would not.
        List<SearchedBus> searchedBuses = activity.realm.copyFromRealm(searchedBusRealmResults);
        List<SearchedBus> byStops = new ArrayList<>();
        CompositeDisposable disposables = activity.disposables;
        Observable busObservable = Observable.fromIterable(searchedBuses)
                .map(new SearchedBusMapper(activity))
                .observeOn(AndroidSchedulers.mainThread());
        SearchedBusObserver busObserver = new SearchedBusObserver(activity, byStops);
        busObservable.subscribe(busObserver);
        // Kept in the activity's disposables so the activity can dispose the bus step.
        disposables.add(busObserver);
    }
}
