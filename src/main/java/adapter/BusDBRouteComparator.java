package adapter;

import com.bribedex.sejongbus.model.forServerDB.BusDB;

import java.util.Comparator;

/**
 * Puts 꼬꼬 routes first, then 나들이 routes, then the rest; routes of one kind keep their order.
 */
public final class BusDBRouteComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        int result = 1;
        BusDB bus1 = (BusDB) o1;
        BusDB bus2 = (BusDB) o2;
        if (!bus1.getRoute_name().contains("꼬꼬") && !bus1.getRoute_name().contains("나들이")) {
            // A plain route comes after a marked one and ties with another plain route.
            if (!bus2.getRoute_name().contains("꼬꼬") && !bus2.getRoute_name().contains("나들이"))
                result = 0;
        } else if (bus1.getRoute_name().contains("꼬꼬") == bus2.getRoute_name().contains("꼬꼬") &&
                bus1.getRoute_name().contains("나들이") == bus2.getRoute_name().contains("나들이")) {
            result = 0;
        } else if (bus1.getRoute_name().contains("꼬꼬") &&
                bus2.getRoute_name().contains("나들이") ||
                !bus1.getRoute_name().contains("나들이") ||
                !bus2.getRoute_name().contains("꼬꼬"))
            result = -1;
        return result;
    }
}
