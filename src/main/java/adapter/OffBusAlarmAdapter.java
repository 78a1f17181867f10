/*
 * Lists a route's stops as a vertical timeline, where each row shows the stop, an estimated travel
 * time to the next stop and an off-bus alarm switch. Binding measures the straight-line distance
 * between consecutive stops for the time text and draws the timeline parts by row position. It
 * checks the switch when Realm holds an off-type alarm for that route and stop. Each bind attaches
 * a fresh AlarmSwitchListener, which reads routeStops, context and realm from this adapter.
 */
package adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bus.holder.OffBusAlarmViewHolder;
import app.bus.util.AlarmNotifications;
import app.bus.util.RealmConfigs;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class OffBusAlarmAdapter extends RecyclerView.Adapter
{
    public ArrayList<BusRouteDetailList> routeStops = new ArrayList<>();
    public Context context;
    /**
     * Opened with RealmConfigs.createFavoriteConfig(); this adapter and AlarmSwitchListener both
     * query alarm records through it.
     */
    public Realm realm;

    public OffBusAlarmAdapter(Context context)
    {
        this.context = new WeakReference<>(context).get();
        this.realm = new WeakReference<>(Realm.getInstance(RealmConfigs.createFavoriteConfig())).get();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_offbus_alarm_list_view, parent, false);
        return new OffBusAlarmViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        OffBusAlarmViewHolder viewHolder = (OffBusAlarmViewHolder)holder;
        BusRouteDetailList busRouteDetailList = routeStops.get(position);
        viewHolder.stopNameText.setText(busRouteDetailList.getStop_name());
        viewHolder.stopIdText.setText(busRouteDetailList.getStop_id());

        // Every row except the last has a next stop: with 3 stops, rows 0 and 1 get a time text
        // and row 2 gets an empty one.
        if ((getItemCount() - 1) > position)
        {
            // 밑에 정류장 좌표!
            BusRouteDetailList nextStop = routeStops.get(position + 1);

            nextStop.getLat();

            Location loc = new Location("NOW_BUS_STOP_LOCATION");
            // Coordinates are parsed from strings, so a null or non-numeric latitude or longitude
            // throws here.
            double lat1 = Double.parseDouble(busRouteDetailList.getLat());
            double lng1 = Double.parseDouble(busRouteDetailList.getLng());
            loc.setLatitude(lat1);
            loc.setLongitude(lng1);

            Location nextLoc = new Location("NEXT_BUS_STOP_LOCATION");
            double lat2 = Double.parseDouble(nextStop.getLat());
            double lng2 = Double.parseDouble(nextStop.getLng());
            nextLoc.setLatitude(lat2);
            nextLoc.setLongitude(lng2);

            // Location.distanceTo gives the straight-line distance in meters, which
            // AlarmNotifications.travelMinutes turns into the minutes shown between "약" and "분
            // 소요".
            float distance = nextLoc.distanceTo(loc);

            String result = new StringBuilder("약").append(AlarmNotifications.travelMinutes(distance)).append("분 소요").toString();
            viewHolder.betweenTimeText.setText(result);
        }
        else
            viewHolder.betweenTimeText.setText("");

        if (getItemCount() == 1)
            updateTimelineVisibility(position, viewHolder, true);
        else
            updateTimelineVisibility(position, viewHolder, false);

        // This GONE overrides the VISIBLE just set by updateTimelineVisibility, so the first stop
        // never shows a switch.
        if (position == 0)
            viewHolder.alarmCheckBox.setVisibility(View.GONE);

        // The switch is reset before the Realm check because holders are recycled; this runs while
        // the previous bind's listener is still attached, which AlarmSwitchListener ignores
        // because the switch is not pressed.
        viewHolder.alarmCheckBox.setChecked(false);

        // 알람이 설정 되어 있는지 아닌지 체크하고 해당 정류장 알람 스위쳐에 체크 표시 및 작동 표시
        RealmQuery query = realm.where(AlarmSetData.class);
        query.equalTo("route_id", busRouteDetailList.getRoute_id());
        query.equalTo("stop_id", busRouteDetailList.getStop_id());
        query.equalTo("alarm_type", "alarm_type_off");

        AlarmSetData result = (AlarmSetData)query.findFirst();

        // 해당 정류장의 하차 알람이 있으면 체크 표시
        if (result != null)
            viewHolder.alarmCheckBox.setChecked(true);

        // Replaced on every bind so the listener refers to this row's stop and holder.
        viewHolder.alarmCheckBox.setOnCheckedChangeListener(new AlarmSwitchListener(this, busRouteDetailList, viewHolder));
    }

    @Override
    public int getItemCount()
    {
        return routeStops.size();
    }

    /**
     * Ends use the start-style circle and middle rows the default circle; a connecting bar is
     * shown above or below only where a neighbouring stop exists, and a single row hides both bars
     * and its switch.
     */
    public void updateTimelineVisibility( int position, final OffBusAlarmViewHolder viewHolder, boolean isOneItem )
    {
        if (isOneItem)
        {
            viewHolder.centerCircleDefault.setVisibility(View.INVISIBLE);
            viewHolder.centerCircleStart.setVisibility(View.VISIBLE);
            viewHolder.upperRect.setVisibility(View.INVISIBLE);
            viewHolder.bottomRect.setVisibility(View.INVISIBLE);
            viewHolder.alarmCheckBox.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.alarmCheckBox.setVisibility(View.VISIBLE);

            if (position == 0)
            {
                viewHolder.centerCircleDefault.setVisibility(View.INVISIBLE);
                viewHolder.centerCircleStart.setVisibility(View.VISIBLE);
                viewHolder.upperRect.setVisibility(View.INVISIBLE);
                viewHolder.bottomRect.setVisibility(View.VISIBLE);
            } else if (position != 0 && position == getItemCount() - 1)
            {
                viewHolder.centerCircleDefault.setVisibility(View.INVISIBLE);
                viewHolder.centerCircleStart.setVisibility(View.VISIBLE);
                viewHolder.upperRect.setVisibility(View.VISIBLE);
                viewHolder.bottomRect.setVisibility(View.INVISIBLE);
            } else
            {
                viewHolder.centerCircleDefault.setVisibility(View.VISIBLE);
                viewHolder.centerCircleStart.setVisibility(View.INVISIBLE);
                viewHolder.upperRect.setVisibility(View.VISIBLE);
                viewHolder.bottomRect.setVisibility(View.VISIBLE);
            }
        }
    }
}
