/*
 * Receives a bus timetable response and fills the arrival activity's timetable list and adapter
 * from it. A null list shows a toast and closes the activity, and an empty list shows the
 * no-result text. Otherwise the entries that have a route id replace the previous ones. Errors
 * clear the activity's loading flag and go to the shared network error handler.
 */
package app.bus.ui;

import android.view.View;
import android.widget.Toast;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusTimeList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusTimeTable;
import com.bribedex.sejongbus.ui.RealTimeBusInfoForArriveActivity;

import java.util.ArrayList;

import app.bus.util.ErrorRetry;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class BusTimeTableSubscriber extends DisposableObserver {

    public final RealTimeBusInfoForArriveActivity activity;

    public BusTimeTableSubscriber(RealTimeBusInfoForArriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object busTimeTables) {
        // The cast throws ClassCastException if an emitted item is not a BusTimeTable.
        BusTimeTable timeTable = (BusTimeTable) busTimeTables;
        ArrayList<BusTimeList> busTimeLists = timeTable.getBusTimeList();
        if(busTimeLists!=null){
            if(busTimeLists.size()>0) {
                activity.noResultText.setVisibility(View.GONE);

                // Both lists are cleared, so a second load replaces the entries.
                activity.busTimeLists.clear();
                activity.adapter.items.clear();
                for (int i = 0; i < busTimeLists.size(); i++) {
                    BusTimeList busTime = busTimeLists.get(i);

                    // Entries whose route_id is empty are skipped in both lists, so the two lists
                    // stay the same length.
                    if (!busTime.getRoute_id().equals("")) {
                        activity.busTimeLists.add(busTime);


                        activity.adapter.items.add(busTime);
                        activity.adapter.notifyDataSetChanged();

                        busTime.getDeparture_time();
                    }


                }
            }else{
                // On an empty list, both lists keep whatever they held before.
                activity.noResultText.setVisibility(View.VISIBLE);
            }
        }else{
            Toast.makeText(activity.activity, "버스관련정보가 없습니다. 잠시후에 다시 시도해주세요", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        activity.loading = false;
        ErrorRetry.handleNetworkError(e,activity.activity);
        e.printStackTrace();
    }
}
