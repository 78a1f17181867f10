// Stand-in for Realm Java's io.realm.internal.OsSchemaInfo.
package io.realm.internal;

/**
 * Empty in this stub, unlike Realm's OsSchemaInfo, which wraps a native schema.
 */
public final class OsSchemaInfo {
}
