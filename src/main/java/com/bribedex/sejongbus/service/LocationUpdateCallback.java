/*
 * Reacts to each location fix by storing the user's position on OffBusAlarmService, then either
 * starts a search for the bus to follow or refreshes the followed bus on the detail screen. While
 * alarmId is null, a cancel task is scheduled and the route's live bus list is fetched, reduced to
 * one bus by NearestBusFinder, and delivered to OffBusLocationSubscriber on the main thread. Once
 * alarmId is set, fixes only update the screen.
 */
package com.bribedex.sejongbus.service;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.bribedex.sejongbus.http.ApiServiceWithGson;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocation;
import com.bribedex.sejongbus.ui.OffBusDetail;

import app.alarm.handler.NearestBusFinder;
import app.alarm.handler.OffBusLocationSubscriber;
import app.alarm.handler.OffBusNetworkErrorHandler;
import app.bus.util.ErrorRetry;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import location.LocationCallback;

public final class LocationUpdateCallback extends LocationCallback {

    public final OffBusAlarmService service;

    public LocationUpdateCallback(OffBusAlarmService service) {
        this.service = service;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        locationResult.getLastLocation().getLatitude();

        service.mCurrentLocation = locationResult.getLastLocation();
        service.userLatLng = new LatLng(
                service.mCurrentLocation.getLatitude(), service.mCurrentLocation.getLongitude());

        if (service.alarmId == null) {
            if (service.alarmData != null) {
                String routeId = service.alarmData.getRoute_id();

                // CancelAlarmRunnable fires after 8 seconds unless it is removed from delayHandler
                // before then.
                service.delayHandler.postDelayed(new CancelAlarmRunnable(service), 8000L);
                Observable<BusRealLocation> busLocationList = ApiServiceWithGson.getApi(service.getApplicationContext())
                        .getRealTimeBusLocationListForJSON(routeId);
                // Error order matters: OffBusAlarmErrorHandler sees every failed attempt,
                // retryWhen resubscribes on connection errors, and OffBusNetworkErrorHandler sees
                // only the error left once retrying stops.
                Observable<BusRealLocList> source = busLocationList
                        .map(new NearestBusFinder(service))
                        .doOnError(new OffBusAlarmErrorHandler(service))
                        .retryWhen(ErrorRetry::retryOnConnectionError)
                        .doOnError(new OffBusNetworkErrorHandler(service))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                OffBusLocationSubscriber subscriber = new OffBusLocationSubscriber(service);
                source.subscribe(subscriber);
                service.subscriptions.add(subscriber);
            }
        } else {
            BusRealLocList locList = service.selectedBus;
            if (locList != null && service.detailScreen != null) {

                // The followed bus entry is given the user's coordinates before the screen is
                // refreshed with the stored stopCount.
                locList.setLat(String.valueOf(service.mCurrentLocation.getLatitude()));
                service.selectedBus.setLng(String.valueOf(service.mCurrentLocation.getLongitude()));

                ((OffBusDetail) service.detailScreen).updateBusLocation(
                        service.selectedBus,
                        service.userLatLng,
                        service.stopCount);
            }
        }
    }
}
