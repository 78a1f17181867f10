package app.bus.ui;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;

import io.realm.Realm;

/**
 * 등록된 알람 전체 삭제
 * AlarmSetData 데이터 삭제 트랜잭션
 */
public final class AlarmDeleteTransaction implements Realm.Transaction {
	@Override
	public final void execute(Realm realm) {
		// Deletes every AlarmSetData row; it must run inside a Realm transaction.
		realm.where(AlarmSetData.class).findAll().deleteAllFromRealm();
	}
}
