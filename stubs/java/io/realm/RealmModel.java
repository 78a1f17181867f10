// Stand-in for Realm Java's io.realm.RealmModel (the native Realm library has no JVM build).
package io.realm;

public interface RealmModel {
}
