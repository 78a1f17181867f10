package com.bribedex.sejongbus.service;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.bribedex.sejongbus.http.ApiServiceWithGson;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.ui.OffBusDetail;

import app.alarm.handler.NearestBusFinder;
import app.alarm.handler.OffBusLocationSubscriber;
import app.alarm.handler.OffBusNetworkErrorHandler;

public final class LocationUpdateCallback extends r5.d {

    public final OffBusAlarmService service;

    public LocationUpdateCallback(OffBusAlarmService service) {
        this.service = service;
    }

    @Override
    public void a(LocationResult locationResult) {
        locationResult.getLastLocation().getLatitude();

        service.location = locationResult.getLastLocation();
        service.userLatLng = new LatLng(
                service.location.getLatitude(), service.location.getLongitude());

        // With no alarmId yet, this fix starts a search for the nearest bus on the route; once an
        // id exists, it only refreshes the map.
        if (service.alarmId == null) {
            if (service.alarmData != null) {
                String strRouteId = service.alarmData.getRoute_id();

                // Posted before the request and cancels the alarm after 8 seconds unless removed
                // first, covering both an unreachable bus and a lost location.
                service.delayHandler.postDelayed(new CancelAlarmRunnable(service), 8000L);
                m9.e_2 busLocationList = ApiServiceWithGson.getApi(service.getApplicationContext())
                        .getRealTimeBusLocationListForJSON(strRouteId);
                // Nearest-bus lookup, then error mapping, a transform and the network error
                // handler; the result is delivered on the main thread.
                m9.e_2 source = new x9.d<>(
                        new x9.r<>(
                                new x9.d<>(
                                        new x9.n_2<>(busLocationList, new NearestBusFinder(service)),
                                        new OffBusAlarmErrorHandler(service)),
                                new a0.l_2()),
                        new OffBusNetworkErrorHandler(service))
                        .q(ea.a_2.b)
                        .m(n9.a_2.b());
                OffBusLocationSubscriber subscriber = new OffBusLocationSubscriber(service);
                source.c(subscriber);
                service.subscriptions.d(subscriber);
            }
        } else {
            BusRealLocList locList = service.busLocations;
            if (locList != null && service.detailScreen != null) {

                // The bus record carries the user's current coordinates so the detail screen can
                // place both on the map.
                locList.setLat(String.valueOf(service.location.getLatitude()));
                service.busLocations.setLng(String.valueOf(service.location.getLongitude()));

                ((OffBusDetail) service.detailScreen).updateBusLocation(
                        service.busLocations,
                        service.userLatLng,
                        service.statusText);
            }
        }
    }
}
