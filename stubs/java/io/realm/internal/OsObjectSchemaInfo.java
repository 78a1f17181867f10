// Stand-in for Realm Java's io.realm.internal.OsObjectSchemaInfo: names the table of a model class.
package io.realm.internal;

public final class OsObjectSchemaInfo {
    private final String className;

    public OsObjectSchemaInfo(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
