package com.bribedex.sejongbus.ui;

import androidx.lifecycle.f0_2;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBusStop;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import app.bus.ui.SearchedBusMapper;

import observer.EventObserver;

import observable.BusRouteObservable;
import mainthread.MainThreadSchedulers;
import disposables.BusTimePresenter;

/**
 * Collects the searched stops, then replaces the stored stops and starts the same reload for
 * searched buses.
 */
public final class SearchedStopObserver extends EventObserver<SearchedBusStop> {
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
        o7.e_2.a().c(e);
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        f0_2.z();
        stops.size();
        activity.realm.k0(new Realm.b_2() {
            @Override
            public void a(Realm realm) {
                // Inside one transaction all stored stops are deleted and then the collected ones
                // are inserted, so readers never see a half-replaced table.
                realm.where(SearchedBusStop.class).h().a();
                realm.g0(stops);
            }
        });
        RealmResults<SearchedBus> searchedBusRealmResults = activity.realm.where(SearchedBus.class).h();
        // The buses are copied out of Realm, so the mapping below works on detached objects.
        List<SearchedBus> searchedBuses = activity.realm.copyFromRealm(searchedBusRealmResults);
        List<SearchedBus> byStops = new ArrayList<>();
        BusTimePresenter disposables = activity.disposables;
        BusRouteObservable busObservable = BusRouteObservable.fromIterable(searchedBuses)
                .map(new SearchedBusMapper(activity))
                .observeOn(MainThreadSchedulers.mainThread());
        // byStops starts empty and is filled by SearchedBusObserver before that observer writes it
        // to Realm.
        SearchedBusObserver busObserver = new SearchedBusObserver(activity, byStops);
        busObservable.subscribe(busObserver);
        disposables.add(busObserver);
    }
}
