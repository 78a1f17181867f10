package navigation;

import android.content.Context;
import android.content.Intent;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBus;
import com.bribedex.sejongbus.model.forServerDB.BusDB;
import com.bribedex.sejongbus.model.interfaces.ServerBusAndFavBusItem;
import com.bribedex.sejongbus.ui.RealTimeBusArriveActivity;
import com.bribedex.sejongbus.ui.RealTimeLocationActivity;

/**
 * Opens the live-arrival screen of a stop or the live-location screen of a route, with the extras
 * exactly as those screens read them.
 */
public class BusRouteStarter {

    /**
     * Opens RealTimeBusArriveActivity for a stop; routeId may be null (the screen then reads 0).
     */
    public static void start(Context context, int stopId, String stopName, String serviceId, Integer routeId, boolean scroll) {
        Intent intent = new Intent(context, RealTimeBusArriveActivity.class);
        intent.putExtra("BUS_STOP_ID_INTENT", stopId);
        intent.putExtra("BUS_STOP_NAME_INTENT", stopName);
        intent.putExtra("BUS_STOP_SERVICE_ID_INTENT_KEY", serviceId);
        // Only a non-null id is put. Calling intValue on null would throw.
        if (routeId != null) {
            intent.putExtra("BUS_STOP_ROUTE_ID", routeId.intValue());
        }
        intent.putExtra("BUS_STOP_SCROLL_FLAG", scroll);
        context.startActivity(intent);
    }

    /**
     * Opens RealTimeLocationActivity for a route. The screen reads a BusDB parcel, so a favorite
     * bus (model type 1) is copied into one; stopId may be null (the screen then reads 0).
     */
    public static void start(Context context, ServerBusAndFavBusItem bus, String stopId, boolean scroll) {
        BusDB busDB;
        // Model type 1 marks a FavoriteBus. Any other type is cast to BusDB, so an item of another
        // class fails with ClassCastException.
        if (bus.getModelType() == 1) {
            FavoriteBus fav = (FavoriteBus) bus;
            // Only these nine fields are copied, in the order the BusDB constructor takes them.
            busDB = new BusDB(fav.getRoute_id(), fav.getRoute_name(), fav.getRoute_type(), fav.getSt_stop_name(),
                    fav.getEd_stop_name(), fav.getStart_time(), fav.getEnd_time(), fav.getRoute_direction(),
                    fav.getAlloc_time());
        } else {
            busDB = (BusDB) bus;
        }
        Intent intent = new Intent(context, RealTimeLocationActivity.class);
        intent.putExtra("ROUTE_ID_INTENT_KEY", busDB);
        intent.putExtra("ROUTE_SCROLL_FLAG", scroll);
        if (stopId != null) {
            // trim allows surrounding spaces, so "12 " gives 12. A non-numeric id throws
            // NumberFormatException before the screen starts.
            intent.putExtra("STOP_ID_INTENT_KEY", Integer.parseInt(stopId.trim()));
        }
        context.startActivity(intent);
    }
}
