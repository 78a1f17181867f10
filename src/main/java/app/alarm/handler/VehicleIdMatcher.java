/*
 * Filter that passes only location entries whose vehicle id equals that of service.selectedBus,
 * which OffBusLocationSubscriber sets on each matched item.
 */
package app.alarm.handler;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.service.OffBusAlarmService;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * Predicate class for predicating by vehicle id
 */
public final class VehicleIdMatcher implements Predicate<BusRealLocList> {

    public final OffBusAlarmService service;

    public VehicleIdMatcher(OffBusAlarmService service) {
        this.service = service;
    }

    @Override
    public boolean test(BusRealLocList busRealLocList) {
        // selectedBus must be set before the first test.
        return busRealLocList.getVeh_id().equals(service.selectedBus.getVeh_id());
    }
}
