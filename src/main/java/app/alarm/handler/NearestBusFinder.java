/*
 * Maps a real-time bus location response to the one bus the user is riding. It measures each bus's
 * distance to the service's last known location, keeps those under 500, picks the nearest, and
 * accepts it only if its stop id appears in the service's stop list. A match is written to
 * service.alarmId and returned. A nearby bus off the route throws NoBusException, and no nearby
 * bus throws LocationUnavailableException, so the stream's error path handles both cases.
 */
package app.alarm.handler;

import app.bus.util.AlarmNotifications;

import com.google.android.gms.maps.model.LatLng;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocation;
import com.bribedex.sejongbus.service.OffBusAlarmService;

import exception.LocationUnavailableException;
import exception.NoBusException;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mapper class for find nearest bus in distance from user;
 */
public final class NearestBusFinder implements Function<BusRealLocation, BusRealLocList> {

    public final OffBusAlarmService service;

    public NearestBusFinder(OffBusAlarmService service) {
        this.service = service;
    }

    @Override
    public BusRealLocList apply(BusRealLocation busRealLocation) {

        LatLng userLatLng = null;
        if (service.mCurrentLocation != null) {
            userLatLng = new LatLng(service.mCurrentLocation.getLatitude(), service.mCurrentLocation.getLongitude());
        }
        final ArrayList<BusRealLocList> locationList = busRealLocation.getBusRealLocList();
        BusRealLocList matchedBus = null;
        HashMap<BusRealLocList, Float> nearbyDistances = new HashMap<>();

        for (int i = 0; i < locationList.size(); i++) {
            BusRealLocList busLocation = locationList.get(i);
            // Coordinates arrive as strings and are parsed here; a non-numeric value throws
            // NumberFormatException out of apply.
            LatLng busLatLng = new LatLng(Double.parseDouble(busLocation.getLat()), Double.parseDouble(busLocation.getLng()));
            float distance = AlarmNotifications.distanceBetween(busLatLng, userLatLng);
            // Example: distances 120, 480 and 730 keep the first two, and 730 is dropped.
            if (distance < 500) {
                nearbyDistances.put(busLocation, distance);
            }
        }

        if (nearbyDistances.size() > 0) {
            // The threshold follows the nearest distance so far, so the loop keeps the nearest bus.
            Float nearestDistance = Float.MAX_VALUE;
            BusRealLocList nearestBus = null;

            for (BusRealLocList bus : nearbyDistances.keySet()) {
                if (nearbyDistances.get(bus) < nearestDistance) {
                    nearestBus = bus;
                    nearestDistance = nearbyDistances.get(bus);
                }
            }
            if (nearestBus != null) {
                final String busStopId = nearestBus.getStop_id().trim();
                // The loop does not break, so every stop is checked; duplicate stop ids give the
                // same result.
                for (int i = 0; i < service.stopItems.size(); i++) {
                    // Route stop ids are trimmed as well before the comparison.
                    String stopId = service.stopItems.get(i).getStop_id().trim();
                    if (stopId.equals(busStopId)) {
                        matchedBus = nearestBus;
                    }
                }
                // The bus is close by but its stop is not on this route
                if (matchedBus == null) {
                    throw new NoBusException();
                }
            }
        }
        // Only a bus found on the route reaches here non-null; its vehicle id is stored on the
        // service before it is returned.
        if (matchedBus != null) {
            service.alarmId = matchedBus.getVeh_id();
            return matchedBus;
        } else {
            throw new LocationUnavailableException();
        }
    }
}
