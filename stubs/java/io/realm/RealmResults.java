// Stand-in for Realm Java's io.realm.RealmResults: the rows a query found, reloaded after each
// commit that touches their class.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    final Realm realm;
    final RealmQuery<E> query;
    List<E> rows;

    RealmResults(Realm realm, RealmQuery<E> query, List<E> rows) {
        this.realm = realm;
        this.query = query;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.addListener(this, listener);
    }

    public void removeAllChangeListeners() {
        realm.removeListeners(this, null);
    }

    public boolean deleteAllFromRealm() {
        // No write-transaction check. Realm throws IllegalStateException outside a transaction.
        if (rows.isEmpty()) {
            return false;
        }
        for (E row : new ArrayList<>(rows)) {
            realm.deleteRow((RealmObject) row);
        }
        rows = new ArrayList<>();
        return true;
    }
}
