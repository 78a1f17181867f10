/*
 * Realm transaction that OffBusLocationSubscriber runs asynchronously to store the service's
 * current alarm data once a vehicle id is known.
 */
package app.alarm.handler;

import io.realm.Realm;

/**
 * Transaction class for saving alarm set data
 */
public final class AlarmSetSaveTransaction implements Realm.Transaction {

    public final OffBusLocationSubscriber parent;

    public AlarmSetSaveTransaction(OffBusLocationSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void execute(Realm realm) {
        realm.copyToRealm(parent.service.alarmData);
    }
}
