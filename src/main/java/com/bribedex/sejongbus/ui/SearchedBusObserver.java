package com.bribedex.sejongbus.ui;

import androidx.lifecycle.f0_2;

import app.bus.util.AppPreferences;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBus;

import io.realm.Realm;

import java.util.List;

import observer.EventObserver;

public final class SearchedBusObserver extends EventObserver<SearchedBus> {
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
        o7.e_2.a().c(e);
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        // 해당 데이터를 모두 삭제 후에 다시 넣기
        activity.realm.k0(new Realm.b_2() {
            @Override
            public void a(Realm realm) {
                f0_2.z();
                buses.size();
                realm.where(SearchedBus.class).h().a();
                realm.g0(buses);
            }
        });
        AppPreferences preferences = activity.preferences;
        // The saved database name marks the searched data as loaded. It is committed
        // synchronously.
        preferences.editor.putString("key_db_ver_for_seached_db", "sejong0258.realm");
        preferences.editor.commit();
        activity.preferences.getDbVersion();
    }
}
