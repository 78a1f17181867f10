/*
 * Builds two Realm configurations, a read-only database shipped as an asset and a writable
 * favorites file. It also supplies the next favorites list position and random string ids.
 */
package app.bus.util;

import com.bribedex.sejongbus.model.dataModule.FavoriteBusAndStopModule;
import com.bribedex.sejongbus.model.dataModule.ServerMadeBusAndStopModule;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.UUID;

public final class RealmConfigs {

    public static RealmConfiguration createBundledConfig(){
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.assetFile("sejong0258.realm");
        builder.modules(new ServerMadeBusAndStopModule());
        // Writes through this configuration fail, so the bundled data can only be queried.
        builder.readOnly();
        return builder.build();
    }

    public static int nextListPosition(Realm realm) {
        //즐겨찾기 할때마다 증가시킬 포지션 값 리턴(마지막 값에서 +1)
        //listPosition 필드의 최대값을 구한다
        Number maxId = realm.where(FavoriteBusAndBusStop.class).max("listPosition");
        // max is null when there are no favorites, so the first one gets 0; with positions 0, 1
        // and 4 the next is 5.
        if (maxId != null) {
            return maxId.intValue() + 1;
        } else {
            return 0;
        }
    }

    public static RealmConfiguration createFavoriteConfig() {
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.modules(new FavoriteBusAndStopModule());
        builder.name("favorite.realm");
        // Lets favorites transactions run on the main thread without Realm rejecting them.
        builder.allowWritesOnUiThread(true);
        return builder.build();
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }
}
