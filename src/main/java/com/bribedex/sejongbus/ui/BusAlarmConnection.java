/*
 * Connects the bound alarm service to BusAlarmFragment. On connect it gives the fragment the
 * service and makes the fragment the service's UI callback. It then clears the fragment's own
 * polling and lets the service redraw the routes. On disconnect it restarts the fragment's own
 * polling.
 */
package com.bribedex.sejongbus.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bribedex.sejongbus.service.OnBusAlarmService;

public final class BusAlarmConnection implements ServiceConnection {
    public final BusAlarmFragment fragment;

    public BusAlarmConnection(BusAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        OnBusAlarmService.LocalBinder localBinder = (OnBusAlarmService.LocalBinder) binder;
        OnBusAlarmService service = localBinder.getOnBusAlarmService();
        fragment.alarmService = service;
        if (service != null) {
            fragment.isBound = true;
            service.uiCallback = fragment;
            if (fragment.compositeDisposable != null) {
                fragment.compositeDisposable.clear();
            }
            fragment.alarmService.refreshRouteUi();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.isBound = false;
        // When the service is lost, the fragment goes back to its own arrival loop for the same
        // route and stop.
        fragment.loadArrivals(fragment.routeId, fragment.stopId);
    }


}
