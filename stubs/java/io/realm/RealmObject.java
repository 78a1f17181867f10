// Stand-in for Realm Java's io.realm.RealmObject. A managed row is a generated proxy whose own
// fields hold the data; these fields are transient so Gson skips them.
package io.realm;

public abstract class RealmObject implements RealmModel {
    // The store of the Realm file the row belongs to; null while unmanaged.
    transient RealmStore store;
    transient boolean valid = true;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.instance().deleteRow(this);
    }

    public final boolean isValid() {
        return valid;
    }

    public final boolean isLoaded() {
        // Always true. In Realm, a findFirstAsync row reports false until its query has run.
        return true;
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (store == null) {
            throw new IllegalArgumentException("Cannot add listener to an unmanaged RealmObject.");
        }
        store.instance().addListener(this, listener);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        store.instance().removeListeners(this, listener);
    }
}
