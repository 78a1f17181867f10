/*
 * Opens the favorites Realm before each test and closes it after, and checks that the next list
 * position is zero for an empty table and otherwise one past the largest stored position, whatever
 * order the rows were added in.
 */
package app.bus.util;

import static org.junit.Assert.assertEquals;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusStop;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealmConfigsTest {
    private Realm realm;

    @Before
    public void setUp() {
        realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
    }

    @After
    public void tearDown() {
        realm.close();
    }

    private void addFavoriteStop(int listPosition) {
        FavoriteBusStop stop = new FavoriteBusStop();
        // The stop id is built from the position, so position 7 gives 293000107 and position 3
        // gives 293000103, and each added row has its own stop.
        stop.setStop_id(293000100 + listPosition);
        // Realm allows copyToRealm only inside a write transaction; each row gets a random id and
        // carries the given position.
        realm.executeTransaction(r -> r.copyToRealm(new FavoriteBusAndBusStop(RealmConfigs.randomUuid(), stop, "", listPosition, stop.getType())));
    }

    @Test
    public void nextListPosition_isZeroWhenEmpty_elseTheLargestPositionPlusOne() {
        assertEquals(0, RealmConfigs.nextListPosition(realm));

        // the largest, not the last added
        addFavoriteStop(7);
        addFavoriteStop(3);
        // Positions 7 and then 3 were added: 8 is 7 + 1, while reading the latest row would give 3
        // + 1 = 4 and counting rows would give 2.
        assertEquals(8, RealmConfigs.nextListPosition(realm));
    }
}
