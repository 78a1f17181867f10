// Stand-in for Realm Java's io.realm.RealmConfiguration: file name, bundled asset, module
// (its generated mediator is loaded by name, as Realm does), read-only flag.
package io.realm;

import io.realm.internal.RealmProxyMediator;

import java.io.File;
import java.lang.reflect.Constructor;

public class RealmConfiguration {
    private final String realmFileName;
    private final String assetFilePath;
    private final boolean readOnly;
    private final RealmProxyMediator schemaMediator;

    RealmConfiguration(Builder builder) {
        this.realmFileName = builder.fileName;
        this.assetFilePath = builder.assetFilePath;
        this.readOnly = builder.readOnly;
        this.schemaMediator = builder.mediator;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public String getAssetFilePath() {
        return assetFilePath;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getPath() {
        return new File(Realm.applicationContext().getFilesDir(), realmFileName).getAbsolutePath();
    }

    RealmProxyMediator getSchemaMediator() {
        return schemaMediator;
    }

    public static class Builder {
        private String fileName = Realm.DEFAULT_REALM_NAME;
        private String assetFilePath;
        private boolean readOnly;
        private RealmProxyMediator mediator;

        public Builder() {
            if (Realm.applicationContext() == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String filename) {
            // Unlike Realm, which throws IllegalArgumentException for a null or empty name, this
            // stub takes any value.
            this.fileName = filename;
            return this;
        }

        public Builder assetFile(String assetFile) {
            this.assetFilePath = assetFile;
            return this;
        }

        // The stand-in joins one module per Realm; the app passes one.
        public Builder modules(Object baseModule, Object... additionalModules) {
            String name = "io.realm." + baseModule.getClass().getSimpleName() + "Mediator";
            try {
                Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
                constructor.setAccessible(true);
                this.mediator = (RealmProxyMediator) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not find " + name, e);
            }
            return this;
        }

        public Builder readOnly() {
            this.readOnly = true;
            return this;
        }

        // Writes are always allowed on the UI thread in the stand-in.
        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            return this;
        }

        public RealmConfiguration build() {
            // Realm falls back to its default module when modules(..) is never called; this stub
            // throws instead.
            if (mediator == null) {
                throw new IllegalStateException("The stand-in needs a module: call modules(..)");
            }
            return new RealmConfiguration(this);
        }
    }
}
