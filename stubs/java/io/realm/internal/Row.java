// Stand-in for Realm Java's io.realm.internal.Row (the stand-in keeps row data in the proxy's own fields).
package io.realm.internal;

public interface Row {
}
