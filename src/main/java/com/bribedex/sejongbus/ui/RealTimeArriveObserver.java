/*
 * Takes one list of arrival rows for RealTimeBusArriveActivity and rebuilds the adapter's route
 * groups from it. On completion it sets the direction label and, if requested, runs a one-time
 * scroll step for the chosen route. Both onError and onComplete clear the activity's isRefreshing
 * flag.
 */
package com.bribedex.sejongbus.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;

import adapter.BusArriveScrollObserver;
import adapter.BusArriveStopIndexMapper;
import adapter.RealTimeBusArriveAdapter;

import app.bus.util.ErrorRetry;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class RealTimeArriveObserver extends DisposableObserver {

    public final RealTimeBusArriveActivity activity;

    public RealTimeArriveObserver(RealTimeBusArriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object object) {
        List<BusStopRouteList> groups = (ArrayList<BusStopRouteList>) object;

        if (activity.progressBar.getVisibility() != View.GONE) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // Data has arrived, so any callbacks still pending on delayHandler are dropped.
        if (activity.delayHandler != null) {
            activity.delayHandler.removeCallbacksAndMessages(null);
        }
        activity.busArriveAdapter.clearAll();
        RealTimeBusArriveAdapter adapter = activity.busArriveAdapter;
        // group the arrivals by route, remembering the first entry of each route
        for (int i = 0; i < groups.size(); i++) {
            BusStopRouteList item = groups.get(i);
            if (!adapter.routeGroups.containsKey(item.getRoute_id())) {
                ArrayList<BusStopRouteList> routeList = new ArrayList<>();
                routeList.add(item);
                adapter.routeGroups.put(groups.get(i).getRoute_id(), routeList);
                adapter.pairedItems.add(item);
            } else {
                adapter.routeGroups.get(item.getRoute_id()).add(groups.get(i));
            }
        }
        // Example: rows for routes A, B, A give routeGroups {A: [a1, a2], B: [b1]} and pairedItems
        // [a1, b1]. With items starting empty, items becomes [a1, b1, divider], since the divider
        // goes in at index pairedItems.size().
        adapter.items.addAll(adapter.pairedItems);
        BusStopRouteList divider = new BusStopRouteList();
        divider.setRoute_name("");
        adapter.items.add(adapter.pairedItems.size(), divider);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        activity.isRefreshing = false;
        ErrorRetry.handleNetworkError(e, activity.activityContext);
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        String suffix = " 방면";
        String endStopObtained = RealTimeBusArriveActivity.buildServiceIdsString(activity) + suffix;
        activity.endStopView.setText(endStopObtained);
        // The target index is computed from routeId on the computation scheduler and delivered to
        // BusArriveScrollObserver on the main thread. scrollFlag is cleared just below, so this
        // step runs only until something sets the flag again.
        if (activity.scrollFlag) {
            final Handler handler = new WeakReference<Handler>(new Handler(Looper.getMainLooper())).get();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    RealTimeBusArriveAdapter adapter = activity.busArriveAdapter;
                    int routeId = activity.routeId;
                    Observable scrollObservable = Observable.just(routeId)
                            .map(new BusArriveStopIndexMapper(adapter, routeId))
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread());
                    BusArriveScrollObserver observer = new BusArriveScrollObserver(adapter);
                    scrollObservable.subscribe(observer);
                    adapter.disposables.add(observer);
                    handler.removeCallbacksAndMessages(null);
                }
            });
        }
        activity.scrollFlag = false;
        activity.delayHandler.removeCallbacksAndMessages(null);
        activity.isRefreshing = false;
    }
}
