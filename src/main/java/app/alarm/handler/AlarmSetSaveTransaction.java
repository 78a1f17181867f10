package app.alarm.handler;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.internal.Util;

import java.util.HashMap;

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
        // Fails the transaction before the write if alarmData is null.
        realm.checkNotNullObject(parent.service.alarmData);
        // An existing row with the same primary key is updated rather than duplicated; an empty
        // flag set means no import flags apply.
        realm.copyOrUpdate(parent.service.alarmData, false, new HashMap<>(), Util.toSet(new ImportFlag[0]));
    }
}
