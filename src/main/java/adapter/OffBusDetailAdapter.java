/*
 * Lists the stops ahead of a bus as a timeline and draws a bus box on each row where a bus is
 * placed. Placement comes from two shared maps: busLocations maps a stop id to a bus, and
 * marginByVehicle maps a vehicle id to a top margin in pixels. BusLocationObserver fills both maps
 * and then posts a refresh through handler. When the last row holds a bus and the listener's alarm
 * service is bound, arrival is alerted.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bus.holder.OffBusDetailViewHolder;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;
import com.bribedex.sejongbus.ui.OffBusDetail;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class OffBusDetailAdapter extends RecyclerView.Adapter
{
    /**
     * These are pixels converted at construction from 32 dp, 60 dp and 14 dp; BusLocationObserver
     * compares minOffset + baseOffset + a bus offset against maxOffset to decide whether the bus
     * belongs on the next row.
     */
    public int baseOffset;
    public int maxOffset;
    public int minOffset;

    public ArrayList stops = new ArrayList<>();
    public Context context;
    /**
     * Shown unchanged on every row as "<stopCount> 정류장 전".
     */
    public int stopCount;
    /**
     * Keyed by stop id, so when two buses are placed on the same stop only the last one written
     * remains.
     */
    public HashMap<String, BusRealLocList> busLocations = new HashMap<>();
    /**
     * This must be an OffBusDetail, because onBindViewHolder casts it when the last row holds a
     * bus.
     */
    public DetailListener listener;

    public Handler handler;
    public CompositeDisposable disposables;
    public LinearLayoutManager layoutManager;
    public HashMap<String, Integer> marginByVehicle;

    public interface DetailListener
    { }

    public OffBusDetailAdapter(Context context, LinearLayoutManager manager, DetailListener listener)
    {
        this.context = new WeakReference<>(context).get();

        this.layoutManager = new WeakReference<>(manager).get();

        this.listener = listener;

        // Main-looper handler used by BusLocationObserver to post DataRefreshRunnable.
        handler = new WeakReference<>(new Handler(Looper.getMainLooper())).get();

        disposables = new WeakReference<>(new CompositeDisposable()).get();

        // At a density of 2, 32 dp, 14 dp and 60 dp become 64, 28 and 120 px.
        Resources r = this.context.getResources();
        baseOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, r.getDisplayMetrics());
        minOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, r.getDisplayMetrics());
        maxOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, r.getDisplayMetrics());
        marginByVehicle = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_offbus_detail_list_view, parent, false);
        return new OffBusDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        OffBusDetailViewHolder viewHolder = (OffBusDetailViewHolder)holder;
        BusRouteDetailList busRouteStop = (BusRouteDetailList)stops.get(position);

        viewHolder.stopNameText.setText(busRouteStop.getStop_name());
        viewHolder.stopIdText.setText(busRouteStop.getStop_id());

        String stopCountRemain = stopCount + " 정류장 전";
        viewHolder.detailButton.setText(stopCountRemain);

        // Timeline View Setting
        if (position == 0)
        {
            viewHolder.centerCircleDefault.setVisibility(View.INVISIBLE);
            viewHolder.centerCircleStart.setVisibility(View.VISIBLE);
            viewHolder.upperRect.setVisibility(View.INVISIBLE);
            viewHolder.bottomRect.setVisibility(View.VISIBLE);
        } else if ((position != 0) && (position == (getItemCount() - 1)))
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
        BusRealLocList busLocation = null;

        // 이 아이디를 가진 버스가 지나가고 있는 bus
        if (busLocations.get(busRouteStop.getStop_id()) != null)
        {
            // 해당 정류장을 지나는 버스가 있을 경우. --> position 은 보여질 정류장들 전체 정류장을 말한다.
            busLocations.get(busRouteStop.getStop_id()).getStop_name();

            busLocation = busLocations.get(busRouteStop.getStop_id());
            // Unboxing throws NullPointerException if this vehicle has no entry in
            // marginByVehicle; BusLocationObserver writes both maps in the same call.
            int marginTop = marginByVehicle.get(busLocation.getVeh_id());

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)viewHolder.box.getLayoutParams();
            // A negative margin, produced when a bus was moved to the next row, shifts the box
            // above the row's top edge.
            params.setMargins(0, marginTop, 0, 0);
            viewHolder.box.setLayoutParams(params);
            viewHolder.box.setVisibility(View.VISIBLE);

            // A bus on the last row has reached the final listed stop; the alert fires only while
            // OffBusDetail reports its service bound, and again on every rebind of that row.
            if (position == getItemCount() - 1)
            {
                OffBusDetail detail = (OffBusDetail)this.listener;

                if (detail.serviceBound)
                    detail.alarmService.alertArrival(detail.alarmData);
            }
        } else
        {
            // Not Exist on this stop
            viewHolder.box.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount()
    {
        return stops.size();
    }

    @Override
    public long getItemId(int position)
    {
        BusRouteDetailList stop = (BusRouteDetailList)stops.get(position);
        // Stop ids must parse as ints; a non-numeric id throws NumberFormatException.
        return Integer.parseInt(stop.getStop_id());
    }
}
