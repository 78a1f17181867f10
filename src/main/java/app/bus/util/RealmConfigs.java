package app.bus.util;

import com.bribedex.sejongbus.model.dataModule.FavoriteBusAndStopModule;
import com.bribedex.sejongbus.model.dataModule.ServerMadeBusAndStopModule;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.exceptions.RealmException;
import io.realm.internal.Util;

import java.util.Locale;
import java.util.UUID;

public final class RealmConfigs {

    /**
     * Builds the bundled configuration from the asset file sejong0258.realm, using
     * ServerMadeBusAndStopModule.
     */
    public static RealmConfiguration createBundledConfig(){
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder(BaseRealm.r);
        if (Util.b("sejong0258.realm")) {
            throw new IllegalArgumentException("A non-empty asset file path must be provided");
        }
        // An asset-backed realm cannot be in-memory, so this mode is rejected before the asset
        // path is set.
        if (builder.d == 2) {
            throw new RealmException("Realm can not use in-memory configuration if asset file is present.");
        }
        builder.c = "sejong0258.realm";
        builder.c(new ServerMadeBusAndStopModule());
        builder.i = true;
        return builder.b();
    }

    /**
     * Returns the largest listPosition plus one, or 0 when no favorites exist. For example, a
     * maximum of 4 gives 5.
     */
    public static int nextListPosition(Realm realm) {
        //즐겨찾기 할때마다 증가시킬 포지션 값 리턴(마지막 값에서 +1)
        RealmQuery query = realm.w0(FavoriteBusAndBusStop.class);
        query.b.f();
        query.b.d();
        //listPosition 필드의 최대값을 구한다
        ha.c_2.a_2 columnDetails = (ha.c_2.a_2) query.d.c.a.get("listPosition");
        long columnKey;
        if (columnDetails == null) {
            columnKey = -1L;
        } else {
            columnKey = columnDetails.a;
        }
        // A negative key means the listPosition column is not in the schema.
        if (columnKey < 0L) {
            throw new IllegalArgumentException("Field does not exist: listPosition");
        }
        Number maxId;
        // Only numeric column types can produce a maximum; any other type is rejected.
        switch (query.a.k(columnKey)) {
            case INTEGER:
                maxId = query.c.i(columnKey);
                break;
            case FLOAT:
                maxId = query.c.h(columnKey);
                break;
            case DOUBLE:
                maxId = query.c.g(columnKey);
                break;
            case DECIMAL128:
                maxId = query.c.f(columnKey);
                break;
            default:
                throw new IllegalArgumentException(String.format(Locale.US, "Field '%s': type mismatch - %s expected.",
                        "listPosition", "int, float or double"));
        }
        if (maxId != null) {
            // intValue truncates, so a fractional maximum such as 2.7 gives 3.
            return maxId.intValue() + 1;
        } else {
            return 0;
        }
    }

    /**
     * Favorites live in their own favorite.realm file, separate from the bundled data.
     */
    public static RealmConfiguration createFavoriteConfig() {
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder(BaseRealm.r);
        builder.c(new FavoriteBusAndStopModule());
        builder.b = "favorite.realm";
        builder.k = true;
        return builder.b();
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }
}
