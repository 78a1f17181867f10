// Stand-in for Play services' internal location client com.google.android.gms.internal.location.zzaz: with no
// Play services, location updates come from Android's LocationManager GPS provider. zzB registers a listener
// at the request's interval on the holder's looper, each fix reaching the holder's location.LocationCallback
// as onLocationResult(LocationResult.create([fix])); zzH removes it.
package com.google.android.gms.internal.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import location.LocationCallback;

public class zzaz implements Api.Client {
    private final LocationManager locationManager;
    private final Map<ListenerHolder.ListenerKey<?>, LocationListener> listeners = new HashMap<>();

    public zzaz(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener, String tag,
            ClientSettings clientSettings) {
        // The looper, callbacks, tag and settings are ignored, where the real client uses them to
        // connect to Play services.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Requests location updates for the holder's callback. */
    @SuppressWarnings("unchecked")
    public void zzB(zzba request, ListenerHolder holder, zzah callback) {
        ListenerHolder<LocationCallback> callbackHolder = (ListenerHolder<LocationCallback>) holder;
        LocationListener listener = new FixListener(callbackHolder);
        LocationListener previous;
        synchronized (listeners) {
            previous = listeners.put(callbackHolder.getListenerKey(), listener);
        }
        if (previous != null) {
            locationManager.removeUpdates(previous);
        }
        // Only the interval reaches the GPS provider; the request's priority and fastest interval
        // are ignored, while Play services' fused provider honours them.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.request.getInterval(), 0f,
                listener, callbackHolder.getLooper());
        callback.zzb(new zzaa(Status.RESULT_SUCCESS));
    }

    /** Removes the location updates registered under the key. */
    public void zzH(ListenerHolder.ListenerKey<?> key, zzah callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(key);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        callback.zzb(new zzaa(Status.RESULT_SUCCESS));
    }

    private static final class FixListener implements LocationListener {
        private final ListenerHolder<LocationCallback> holder;

        FixListener(ListenerHolder<LocationCallback> holder) {
            this.holder = holder;
        }

        @Override
        public void onLocationChanged(Location location) {
            LocationResult result = LocationResult.create(Collections.singletonList(location));
            holder.notifyListener(callback -> callback.onLocationResult(result));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
