/*
 * Shows the realtime arrivals at a stop. Every position except the last is a route row (type 500),
 * and the last is a footer (type 100) with a back-to-top button. A route row fills its main and
 * second arrival lines from routeGroups when its route has two or more entries; otherwise it uses
 * its own item and hides the second line. It also queries the Realm for an alarm to choose the
 * alarm icon, and its alarm button opens AlarmActivity with the row's items. clearAll empties
 * every list and map together.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import color.RouteColors;
import format.ArrivalTexts;
import app.bus.holder.BusArriveViewHolder;
import app.bus.holder.LastItemViewHolder;
import app.bus.util.RealmConfigs;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.ui.AlarmActivity;
import com.bribedex.sejongbus.ui.RealTimeBusArriveActivity;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class RealTimeBusArriveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> 
													implements BusArriveViewHolder.BusArriveMarker, CompoundButton.OnCheckedChangeListener {
	public Context context;
	public Realm realm;

    public ArrayList<BusStopRouteList> items = new ArrayList<>();
    public ArrayList<BusStopRouteList> pairedItems = new ArrayList<>();
    public LinearLayoutManager layoutManager;

    /**
     * Maps a route id to the arrivals for that route; when a route has two or more, the first two
     * fill a row's two arrival lines.
     */
    public HashMap<String, ArrayList<BusStopRouteList>> routeGroups = new HashMap<>();

    public CompositeDisposable disposables;
    public Host host;
	
	public RealTimeBusArriveAdapter(Context context, final LinearLayoutManager layoutManager, final Host host) {
		this.context = new WeakReference<>(context).get();
		this.host = host;
		this.layoutManager = new WeakReference<>(layoutManager).get();
        this.disposables = new CompositeDisposable();
		// The alarm lookups in onBindViewHolder run against this Realm, which is opened with the
		// favorite config.
		this.realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
	}

	@NonNull
    @Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		// 500 is a route row and 100 the footer; any other type returns null.
		switch (viewType) {
            case 500:
                View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_real_bus_arrive_list, parent, false);
				return new BusArriveViewHolder(viewItem, this);
			case 100: //마지막 아이템
				viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_real_bus_arrive_list_last_item, parent, false);
				return new LastItemViewHolder(viewItem);
                default:
                    break;
		}
		return null;
	}

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 500:
                final BusArriveViewHolder holder = (BusArriveViewHolder)viewHolder;
                
                BusStopRouteList item = items.get(position);
                BusStopRouteList item1 = null;
                BusStopRouteList item2 = null;

                // With a group of two or more for this route, the group's first two entries are
                // used; otherwise the position's own item is used alone and item2 stays null.
                if(null != routeGroups.get(item.getRoute_id())) {
                    Objects.toString(routeGroups.get(item.getRoute_id()));

                    if(routeGroups.get(item.getRoute_id()).size() >= 2) {
                        ArrayList<BusStopRouteList> routeGroup = routeGroups.get(item.getRoute_id());
                        item1 = routeGroup.get(0);
                        item2 = routeGroup.get(1);
                    } else {
                        item1 = items.get(position);
                    }
                } else {
                    item1 = items.get(position);

                }
                //기본 뷰로서 item1이 반드시 있으며 item2는 없을 수 있음.

                holder.busNumText.setText(item1.getRoute_name());

                // The route type arrives as a string, so it is trimmed and parsed to an int for
                // the color; a non-numeric value throws NumberFormatException.
                holder.busNumText.setTextColor(
                        RouteColors.forRouteType(Integer.parseInt(item1.getRoute_type().trim()))
                );

                // When the end stop is this stop, a terminus label replaces the direction text.
                holder.endStopText.setText(
                        item1.getEd_stop_name().equals(item1.getStop_name()) ? "종점" :
                                item1.getEd_stop_name() + " 방향"
                );

                holder.beforeNumText.setText(ArrivalTexts.remainingStops(
                        item1.getRstop())
                );
                String item1TimeText = ArrivalTexts.arrivalStatus(item1.getProvide_type());
                holder.timeLeftText.setText(item1TimeText);
                // Both colors are set on every bind, so a recycled holder does not keep an earlier
                // row's gray; only the two listed status texts are gray.
                if(item1TimeText.contains("도착정보 없음") || item1TimeText.contains("출발 예정")) {
                    holder.timeLeftText.setTextColor(context.getResources().getColor(R.color.seventyGray));
                } else {
                    holder.timeLeftText.setTextColor(context.getResources().getColor(R.color.titleBlack));
                }

                // The second arrival line is made visible only when item2 exists, and hidden
                // otherwise.
                if(item2 != null) {
                    holder.secondRouteWrapper.setVisibility(View.VISIBLE);
                    holder.secondBeforeNumText.setText(ArrivalTexts.remainingStops(
                            item2.getRstop()
                    ));
                    String item2TimeText = ArrivalTexts.arrivalStatus(item2.getProvide_type());
                    holder.secondTimeLeftText.setText(item2TimeText);
                } else {
                    holder.secondRouteWrapper.setVisibility(View.GONE);
                }

                //알람 설정되어있는지 검색
                RealmQuery query = realm.where(AlarmSetData.class);
                // Matches route_id AND ((alarm_type_on with stop_id equal to this stop) OR
                // (alarm_type_off with off_alarm_setup_stop_id equal to this stop)). The outer
                // group keeps the OR from escaping the route_id condition. The query uses the
                // row's own item, which may differ from item1.
                query.equalTo("route_id", item.getRoute_id());
                query.beginGroup();
                query.beginGroup();
                query.equalTo("alarm_type", "alarm_type_on");
                query.equalTo("stop_id", item.getStop_id());
                query.endGroup();
                //앞의 조건 묶음과 OR로 연결
                query.or();
                query.beginGroup();
                query.equalTo("alarm_type", "alarm_type_off");
                query.equalTo("off_alarm_setup_stop_id", item.getStop_id());
                query.endGroup();
                query.endGroup();
                // Any match turns the alarm icon on; with no match the icon is set to off, which
                // also resets recycled holders.
                AlarmSetData alarmSetData = (AlarmSetData) query.findFirst();

                // The click listener captures these final copies of the row's one or two items.
                final BusStopRouteList itemFinal1 = item1;
                final BusStopRouteList itemFinal2 = item2;
                if (null != alarmSetData) { //등록된 알람있음
                    holder.alarmButton.setImageResource(R.drawable.ic_alarm_24dp_on);

                } else {
                    holder.alarmButton.setImageResource(R.drawable.ic_alarm_24dp_off);

                }

                holder.alarmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        // item1 is always set by this point, so the list holds one or two entries
                        // in row order.
                        final ArrayList<BusStopRouteList> dualItems = new ArrayList<>();
                        if(null != itemFinal1) {
                            dualItems.add(itemFinal1);
                        }
                        if(null != itemFinal2) {
                            dualItems.add(itemFinal2);
                        }
                        dualItems.size();

                        //버스 알람 등록 화면 열기
                        Context activity = (RealTimeBusArriveActivity) host;
                        // host must be the RealTimeBusArriveActivity. It serves as the Context for
                        // starting AlarmActivity, with the items passed as a parcelable list
                        // extra.
                        Intent intent = new Intent(activity, AlarmActivity.class);
                        intent.putParcelableArrayListExtra("ALARM_DUAL_ITEMS_INTENT", dualItems);
                        activity.startActivity(intent);
                    }
                });
                break;
            case 100: //마지막 아이템
                final LastItemViewHolder lastItemHolder = (LastItemViewHolder)viewHolder;
                // The footer is hidden when there are fewer than 5 positions, and INVISIBLE keeps
                // its space. For example, with 6 items, positions 0 to 4 are route rows and 5 is a
                // visible footer.
                if(getItemCount() < 5) {
                    lastItemHolder.wrapper.setVisibility(View.INVISIBLE);
                } else {
                    lastItemHolder.wrapper.setVisibility(View.VISIBLE);
                    lastItemHolder.topButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(final View view) {
                            layoutManager.scrollToPosition(0);
                        }
                    });
                }
				break;
            default:
                break;
        }
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // isPressed separates a user tap from a programmatic setChecked, so the toast appears only
        // when the user checks the button.
        if(isChecked) {
            if(buttonView.isPressed()) {
                Toast.makeText(context, "개별아이템 좋아하기 추가예정", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public final int getItemViewType(final int position) {

        // The last position is always the footer, whatever item sits there; with a single item
        // there is no route row.
        if(position == getItemCount()-1) {
            return 100;
        } else {
            return 500;
        }
    }
	@Override
	public final int getItemCount() {
		return items.size();
	}


    public interface Host {
    }

    /**
     * Route groups, paired items and items are emptied together before the redraw, which leaves no
     * rows and no footer.
     */
    public final void clearAll() {
        this.routeGroups.clear();
        this.pairedItems.clear();
        this.items.clear();
        notifyDataSetChanged();
    }
}
