// Stand-in for Realm Java's io.realm.internal.ColumnInfo (the base of each proxy's XColumnInfo).
package io.realm.internal;

/**
 * Empty in this stub, unlike Realm's ColumnInfo, which maps column names to column keys.
 */
public abstract class ColumnInfo {
}
