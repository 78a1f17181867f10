package app.alarm.handler;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.service.ArrivalNotifyCallback;
import com.bribedex.sejongbus.service.OffBusAlarmService;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Subscriber for the matched bus location.
 * Once a vehicle id is known, saves the alarm set data.
 */
public final class OffBusLocationSubscriber extends DisposableObserver<BusRealLocList> {

    public final OffBusAlarmService service;

    public OffBusLocationSubscriber(OffBusAlarmService service) {
        this.service = service;
    }

    @Override
    public void onNext(BusRealLocList busRealLocList) {
        // The latest location is stored even when it has no vehicle id, so the service always
        // holds the most recent report.
        service.selectedBus = busRealLocList;
        if (busRealLocList.getVeh_id() != null) {
            // A null vehicle id leaves the previously stored id untouched.
            service.alarmData.setVeh_id(busRealLocList.getVeh_id());
        }

        // "default_id_008" means no vehicle has been matched yet; nothing is saved until a real id
        // is present. A null stored id throws here.
        if (!service.alarmData.getVeh_id().equals("default_id_008")) {
            // Passing null clears every pending callback and message on delayHandler, including
            // scheduled stop tasks.
            service.delayHandler.removeCallbacksAndMessages(null);

            // The save runs on a Realm background thread; the arrival callback runs only after it
            // commits, and errors are just printed.
            service.realm.executeTransactionAsync(new AlarmSetSaveTransaction(this), new ArrivalNotifyCallback(this, busRealLocList), new PrintStackErrorCallback());
        }
    }

    /**
     * Complete callback for location subscribe complete
     */
    @Override
    public void onComplete() {
        service.startPeriodicCheck();
    }

    /**
     * Error callback for location subscribe
     */
    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }
}
