/*
 * Lists bus routes and opens SetOffBusAlarmActivity for the tapped one. Each SetOffBusViewHolder
 * is given this adapter and reports taps by position to onItemClick. onItemClick passes the whole
 * BusRouteList to the activity as an extra.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteList;
import com.bribedex.sejongbus.ui.SetOffBusAlarmActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.bus.holder.SetOffBusViewHolder;
import app.bus.holder.BusLineViewHolder.OnItemClickListener;
import color.RouteColors;

public final class SetOffBusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemClickListener {

    public Context context;
    /**
     * Raw list; every entry must be a BusRouteList, since binding and clicks cast it.
     */
    public ArrayList items = new ArrayList<>();

    public SetOffBusAdapter(Context context) {
        this.context = new WeakReference<>(context).get();
    }

    public void clearItems() {
        items.clear();
        // Redraws all rows so the emptied list shows at once.
        notifyDataSetChanged();
    } //아이템을 초기화 하는 함수

    @Override
    public int getItemCount() {return items.size();}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_set_offbus_alarm_view, parent, false);

        return new SetOffBusViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SetOffBusViewHolder holder = (SetOffBusViewHolder) viewHolder;
        BusRouteList item = (BusRouteList) items.get(position);
        holder.busRouteTextView.setText(item.getRoute_name());
        // The route type string is trimmed and parsed, so " 30 " works but a non-numeric value
        // throws NumberFormatException.
        holder.busRouteTextView.setTextColor(RouteColors.forRouteType(Integer.parseInt(item.getRoute_type().trim())));
        holder.routeFromTextView.setText(item.getSt_stop_name());
        holder.routeToTextView.setText(item.getEd_stop_name());
    }

    @Override
    public void onItemClick(int position) {
        BusRouteList busRouteList = (BusRouteList) items.get(position);
        Intent intent = new Intent(context, SetOffBusAlarmActivity.class);
        // The receiving activity must read the extra under this exact key. BusRouteList is placed
        // whole, so it has to be Serializable or Parcelable for this putExtra overload.
        intent.putExtra("BUS_ROUTE_LIST_EXTRA", busRouteList);
        context.startActivity(intent);
    }
}
