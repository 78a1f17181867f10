// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy: marks a managed row (a generated proxy).
package io.realm.internal;

public interface RealmObjectProxy {
    // Realm reads its object context here; the stand-in attaches rows after construction instead.
    default void realm$injectObjectContext() {
    }
}
