/*
 * Passes a fetched route to the alarm fragment's addStopChecked; OnBusRouteMapper posts it to the
 * service's UI handler.
 */
package com.bribedex.sejongbus.service;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRoute;
import com.bribedex.sejongbus.ui.BusAlarmFragment;

public final class BusStopRouteTask implements Runnable {

    public final OnBusRouteMapper mapper;
    public final BusStopRoute route;

    public BusStopRouteTask(OnBusRouteMapper mapper, BusStopRoute route) {
        this.mapper = mapper;
        this.route = route;
    }

    /**
     * uiCallback is read when the task runs, not when it was posted.
     */
    @Override
    public final void run() {
        ((BusAlarmFragment) mapper.service.uiCallback).addStopChecked(route);
    }
}
