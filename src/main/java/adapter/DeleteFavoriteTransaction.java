/*
 * Realm transaction that deletes the first FavoriteBusAndBusStop whose id field equals the given
 * id; FavoriteEditAdapter.confirmDelete runs it through executeTransactionAsync.
 */
package adapter;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;

import io.realm.Realm;

public final class DeleteFavoriteTransaction implements Realm.Transaction {
	public final String favoriteId;

    public DeleteFavoriteTransaction(final String favoriteId) {
		this.favoriteId = favoriteId;
	}

    @Override
    public final void execute(final Realm realm) {
		final FavoriteBusAndBusStop fav
			= realm.where(FavoriteBusAndBusStop.class)
			.equalTo("id", favoriteId)
			.findFirst();
		// An id with no match does nothing, so a repeated delete is harmless.
		if(null != fav) fav.deleteFromRealm();


	}
}
