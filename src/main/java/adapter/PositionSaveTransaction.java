/*
 * Realm transaction that saves the edit list's current order: each item gets its index as
 * listPosition and is copied into Realm. For example, after [A,B] is dragged to [B,A], B gets 0
 * and A gets 1.
 */
package adapter;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;

import io.realm.Realm;

public final class PositionSaveTransaction implements Realm.Transaction {
	public final FavoriteEditAdapter adapter;

    public PositionSaveTransaction(final FavoriteEditAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
    public final void execute(final Realm realm) {
		for(int i=0;i< adapter.items.size(); i++) {
			FavoriteBusAndBusStop item = adapter.items.get(i);
			item.setListPosition(i);
			realm.copyToRealm(item);
		}
	}


}
