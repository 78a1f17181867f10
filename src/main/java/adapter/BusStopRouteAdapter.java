/*
 * Binds the routes arriving at one stop to rows that show the remaining stops, arrival time, plate
 * number and an on-bus alarm checkbox. The text in provide_type picks the row's form: no
 * information, scheduled, or a live bus whose hours and minutes are parsed from that text. For
 * live buses, the checkbox state is restored from alarm records in the favorites Realm, and an
 * AlarmToggleListener is attached that works through this adapter's context, realm and listeners.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bus.holder.OnBusAlarmViewHolder;
import app.bus.util.RealmConfigs;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;

import format.ArrivalTexts;
import io.realm.Realm;
import io.realm.RealmQuery;
import adapter.FavoriteDragCallback.AlarmListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BusStopRouteAdapter extends RecyclerView.Adapter implements AlarmListener {

    public Context context;
    public Realm realm;
    /**
     * Grows through addRoutes and empties through clearRoutes; bound positions index into it.
     */
    public ArrayList<BusStopRouteList> routes;
    /**
     * StopListener and RouteListener declare no methods. AlarmToggleListener casts both of them to
     * BusAlarmFragment.
     */
    public StopListener stopListener;
    public RouteListener routeListener;

    public BusStopRouteAdapter(Context context, StopListener stopListener, RouteListener routeListener) {
        super();

        routes = new ArrayList<>();

        this.context = new WeakReference<>(context).get();

        this.routeListener = routeListener;
        this.stopListener = stopListener;

        // Shared with AlarmToggleListener, which uses it to read alarm records and for the async
        // insert.
        realm = new WeakReference<>(Realm.getInstance(RealmConfigs.createFavoriteConfig())).get();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OnBusAlarmViewHolder routeHolder = (OnBusAlarmViewHolder) holder;
        final BusStopRouteList stopRoute = routes.get(position);
        String provide_type = stopRoute.getProvide_type();

        final CheckBox checkBox = routeHolder.checkBox;
        TextView timeLeftTextView = routeHolder.timeLeftText;
        boolean arrivingSoon = false;

        routeHolder.arriveBeforeText.setText(ArrivalTexts.remainingStops(stopRoute.getRstop()));

        // Rows with no information or only a schedule get no checkbox, so alarms can be set only
        // for live buses.
        if (provide_type.contains("정보없음")) {
            checkBox.setVisibility(View.INVISIBLE);
            timeLeftTextView.setText("도착정보 없음");
            routeHolder.plateNumText.setVisibility(View.GONE);

        } else if (provide_type.contains("예정")) {
            checkBox.setVisibility(View.INVISIBLE);
            routeHolder.plateNumText.setVisibility(View.INVISIBLE);
            timeLeftTextView.setText(String.valueOf(position + 1));
            timeLeftTextView.setText(provide_type);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            routeHolder.plateNumText.setVisibility(View.VISIBLE);
            routeHolder.plateNumText.setText(stopRoute.getPlate_no());
            routeHolder.positionText.setText(String.valueOf(position + 1));

            // 패턴
            String hourPatternString = "\\d+시";
            String minPatternString = "\\d+분";
            Pattern hourPattern = Pattern.compile(hourPatternString);
            Pattern minPattern = Pattern.compile(minPatternString);

            int hour = 0;
            int min = 0;
            Matcher hourMatcher = hourPattern.matcher(provide_type);
            Matcher minMatcher = minPattern.matcher(provide_type);

            // 시간과 분을 각각 읽는다
            if (minMatcher.find()) {
                // end() - 1 drops the trailing unit character. For "1시20분", the minute match "20분"
                // gives 20 and the hour match gives 1, so the row shows " (약 1시간20분)".
                min = Integer.valueOf(provide_type.substring(minMatcher.start(), minMatcher.end() - 1));
            }
            if (hourMatcher.find()) {
                hour = Integer.valueOf(provide_type.substring(hourMatcher.start(), hourMatcher.end() - 1));
            }

            if (hour != 0 && min != 0) {
                String time = "약 " + hour + "시간" + min + "분";
                timeLeftTextView.setText(" (" + time + ")");

            } else if (hour != 0 && min == 0) {
                String time = "약 " + hour + "시간";
                timeLeftTextView.setText(" (" + time + ")");

            } else if (hour == 0 && min != 0) {
                // An arrival of one or two minutes marks the bus as arriving soon, and the
                // listener then refuses an alarm for it.
                if (min == 1 || min == 2) {                       // 1~2분후 도착 - 도착임박
                    timeLeftTextView.setText("(약" + min + "분)");
                    arrivingSoon = true;
                } else {                                      // 3분이상 남음
                    String time = "약 " + min + "분";
                    timeLeftTextView.setText(" (" + time + ")");
                }
            }
            routes.size();

            AlarmSetData realm_alarm;

            // 응답받은 현재 버스의 알람이 등록 되어있다면 체크박스 체크하기
            RealmQuery<AlarmSetData> query = realm.where(AlarmSetData.class);
            // A stored alarm of any type for this route, stop and vehicle checks the box here.
            query.equalTo("route_id", stopRoute.getRoute_id());
            query.equalTo("stop_id", stopRoute.getStop_id());
            query.equalTo("veh_id", stopRoute.getVeh_id());
            realm_alarm = query.findFirst();

            if (realm_alarm != null && realm_alarm.getId() != null) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // 승차알람이 설정되어 있다면 체크박스 체크하기
            RealmQuery<AlarmSetData> query2 = realm.where(AlarmSetData.class);
            // This second query narrows the match to on-bus records and sets the box again, so its
            // result is what the row finally shows.
            query2.equalTo("route_id", stopRoute.getRoute_id());
            query2.equalTo("stop_id", stopRoute.getStop_id());
            query2.equalTo("veh_id", stopRoute.getVeh_id());
            query2.equalTo("alarm_type", "alarm_type_on");
            realm_alarm = query2.findFirst();
            if (realm_alarm != null) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // On a recycled holder, the setChecked calls above still reach the listener from its
            // earlier bind. That listener ignores them because the box isn't pressed.
            checkBox.setOnCheckedChangeListener(new AlarmToggleListener(
                    this,
                    arrivingSoon,
                    checkBox,
                    stopRoute
            ));
        }
    }

    @Override
    public final int getItemCount() {
        return routes.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_onbus_alarm_list_view, parent, false);

        return new OnBusAlarmViewHolder(view, this);
    }

    /**
     * Appends to the current routes; clearRoutes is needed to replace them.
     */
    public final void addRoutes(ArrayList<BusStopRouteList> items) {
        this.routes.addAll(items);
        notifyDataSetChanged();
    }

    public final void clearRoutes() {
        this.routes.clear();
        notifyDataSetChanged();
    }

    public interface StopListener {
    }

    public interface RouteListener {
    }
}
