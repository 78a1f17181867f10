/*
 * Draws a bus route as a vertical list of stops and overlays the buses currently running on it.
 * routeStops holds the stops in route order and sets the row count. setBusLocations takes a new
 * batch of bus positions and matches each one to its stop. It then hands per-bus work to a
 * ProgressCallable run on the computation scheduler, and a RealLocObserver receives the result on
 * the main thread. Binding a row draws the connecting line and dots, removes old bus views, and
 * adds one bus view per entry that busLocationsByStop holds for that stop. Each bus view is offset
 * vertically by its vehicle's value in vehicleOffsets, and the filtering flag limits which buses
 * appear on the first and last rows.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bus.holder.EmptyViewHolder;
import app.bus.holder.HowManyBusViewHolder;
import app.bus.holder.RealtimeLocationViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RealtimeLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RealtimeLocationViewHolder.RealtimeLocationListener {

    /**
     * Used for resource lookups and as the Glide request owner; it must be non-null at
     * construction.
     */
    public Context context;
    public int rowMinHeightPx;
    public int iconSizePx;
    public int lineSpacingPx;
    public Handler handler; //핸들러
    public LinearLayoutManager layoutManager;
    public LayoutInflater inflater;
    /**
     * Collects every RealLocObserver subscribed by setBusLocations so they can be disposed
     * together.
     */
    public CompositeDisposable taskQueue;
    public Runnable scrollRunnable;
    /**
     * Read by trimmed vehicle id; the value becomes the top margin, in pixels, that addBusView
     * gives the bus view.
     */
    public HashMap<String, Integer> vehicleOffsets; //bus의 offset(버스 뷰의 상단 여백)

    public boolean filtering;  //필터링 on/off
    /**
     * Route stops in travel order; every entry must be a BusRouteDetailList, since every reader
     * casts it.
     */
    public ArrayList routeStops = new ArrayList<BusRouteDetailList>();
    /**
     * Read by trimmed stop id; each list holds the buses to draw on that stop's row.
     */
    public HashMap<String, ArrayList<BusRealLocList>> busLocationsByStop = new HashMap<String, ArrayList<BusRealLocList>>();
    public RealtimeLocationAdapter(Context context, LinearLayoutManager layoutManager) {
        this.context = context;
        this.handler = new WeakReference<android.os.Handler>(new Handler(Looper.getMainLooper())).get();
        this.layoutManager = new WeakReference<LinearLayoutManager>(layoutManager).get();
        this.taskQueue = new WeakReference<CompositeDisposable>(new CompositeDisposable()).get();

        Resources resources = this.context.getResources();
        //converts "unit" value to "pixel" value
        this.iconSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, resources.getDisplayMetrics());
        this.lineSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, resources.getDisplayMetrics());
        this.rowMinHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, resources.getDisplayMetrics());
        this.vehicleOffsets = new HashMap<>();
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return routeStops.size();
    }   //override: 항목의 숫자를 지정

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 50, which takes the default branch in onCreateViewHolder, so
        // each row gets a RealtimeLocationViewHolder and the cast in onBindViewHolder holds.
        return 50;
    } //override: 항목의 타입을 지정(recyclerview의 레이아웃 타입을 다르게 하기 위해 사용된다)

    // Returns a unique identifier for the dataset item at the given position
    @Override
    public long getItemId(int position) {
        // Derived from the stop id's string hash, so stops with equal ids share a row id.
        return ((BusRouteDetailList) routeStops.get(position)).getStop_id().hashCode();
    }

    //Called By RecyclerView when a ViewHolder needs to be created.
    //override: 항목의 뷰홀더를 생성
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create new views (invoked by the layout manager)
        RecyclerView.ViewHolder vh;
        // Type 0 builds a header holder, 100 a bottom holder, and any other type a stop row that
        // reports back to this adapter.
        switch (viewType) {
            case 0:
                // HeaderView
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_realtime_location_header_view, parent, false);
                vh = new HowManyBusViewHolder(headerView);
                break;
            case 100:
                //BottomView
                View bottomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_realtime_location_bottom_view, parent, false);
                vh = new EmptyViewHolder(bottomView);
                break;
            default:
                //ListView
                View listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_realtime_location_list_view, parent, false);
                vh = new RealtimeLocationViewHolder(listView,this);
        }
        return vh;
    }

    //Called By RecyclerView to display the data at the specified position.
    //override: 각 항목의 뷰홀더를 설정
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder, int position) {
        // Get element from dataset at this position/
        // Replace the contents of the view with that element
        RealtimeLocationViewHolder vh = (RealtimeLocationViewHolder) rvHolder;

        BusRouteDetailList busRouteDetailList = (BusRouteDetailList) routeStops.get(position);
        vh.stopNameView.setText(busRouteDetailList.getStop_name());
        vh.serviceIdView.setText(busRouteDetailList.getService_id());
        // The first row has no line above, a dot at the top and the line continuing down. The last
        // row, when it is not also the first, has the line coming from above and ending in a
        // bottom dot. Middle rows have the line running through with only the bottom dot. A
        // one-stop list takes the first-row branch.
        if(position == 0 ) {
            vh.topLine.setVisibility(View.INVISIBLE);
            vh.topDot.setVisibility(View.VISIBLE);
            vh.bottomDot.setVisibility(View.INVISIBLE);
            vh.bottomLine.setVisibility(View.VISIBLE);
        } else if(position != 0 && (position == (getItemCount() - 1))) {
            vh.topLine.setVisibility(View.VISIBLE);
            vh.topDot.setVisibility(View.VISIBLE);
            vh.bottomDot.setVisibility(View.VISIBLE);
            vh.bottomLine.setVisibility(View.INVISIBLE);
        } else  {
            vh.topLine.setVisibility(View.VISIBLE);
            vh.topDot.setVisibility(View.INVISIBLE);
            vh.bottomDot.setVisibility(View.VISIBLE);
            vh.bottomLine.setVisibility(View.VISIBLE);
        }

        // A recycled holder still carries bus views from its previous stop, so they are removed
        // before this stop's buses are added.
        if (vh.busContainer.getChildCount() > 0) {
            vh.busContainer.removeAllViews();
        }

        if (busLocationsByStop.containsKey(busRouteDetailList.getStop_id().trim())) {
            ArrayList<BusRealLocList> busLocationList = busLocationsByStop.get(busRouteDetailList.getStop_id().trim());
            for (int i = 0; i < busLocationList.size(); i++) {
                BusRealLocList busLocation = busLocationList.get(i);
                // Every vehicle listed for the stop needs an entry here; a missing entry is null,
                // and unboxing it below throws.
                Integer numOfMarginTop = vehicleOffsets.get(busLocation.getVeh_id().trim());
                // With filtering on, a bus on the first or last row is kept by the sign of its
                // offset: negative offsets are drawn only on the last row, zero or positive only
                // on the first. For example, offset -10 is skipped on row 0 but drawn on the last
                // row. Middle rows, and all rows with filtering off, draw every bus. In a one-stop
                // list both signs are drawn.
                if (filtering) {
                    if (position == 0 || (position == routeStops.size() - 1)) {
                        if (numOfMarginTop.intValue() < 0) {
                            if (position == routeStops.size() - 1) {
                                addBusView(numOfMarginTop, vh, busLocation);
                            }
                        } else if (position == 0) {
                            addBusView(numOfMarginTop, vh, busLocation);
                        }
                    } else {
                        addBusView(numOfMarginTop, vh, busLocation);
                    }
                } else {
                    addBusView(numOfMarginTop, vh, busLocation);
                }

            }
        }
    }

    /**
     * Both maps are emptied first, and this method does not refill either one itself; each bus
     * whose stop id matches a route stop then starts one async task.
     */
    public void setBusLocations(List<BusRealLocList> busLocationList) {
        vehicleOffsets.clear();
        busLocationsByStop.clear();

        for (int i = 0; i < busLocationList.size(); i++) {
            final BusRealLocList busLocation = busLocationList.get(i);
            BusRouteDetailList targetStop = null;
            BusRouteDetailList previousTargetStop = null;
            // The scan does not stop at a match, so if a stop id appears twice the last match
            // wins. For stops [A, B, C] and a bus at B, targetStop is B and previousTargetStop
            // receives C; a bus at C leaves previousTargetStop null.
            for (int j = 0; j < routeStops.size(); j++) {
                BusRouteDetailList busRouteDetailList = (BusRouteDetailList) routeStops.get(j);
                if (busLocation.getStop_id().trim().equals(busRouteDetailList.getStop_id().trim())) {
                    if (j < routeStops.size() - 1) {
                        previousTargetStop = (BusRouteDetailList) routeStops.get(j + 1);
                    }
                    busRouteDetailList.getStop_name();
                    targetStop = busRouteDetailList;
                }
            }

            // A bus whose stop is not on the route gets no task.
            if (targetStop != null) {
                ProgressCallable task = new ProgressCallable(this, previousTargetStop, busLocation, targetStop);
                // The callable runs on the computation pool and its result is delivered on the
                // main thread, where view work can run.
                Observable observable = new ObservableFromCallable<>(task)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread());
                RealLocObserver observer = new RealLocObserver(this, previousTargetStop, busLocation);
                observable.subscribe(observer);
                taskQueue.add(observer);

            }
        }
    }

    /**
     * Builds one bus marker inside the row's busContainer, setting its top margin, plate label,
     * icon and plate background, then appends it. numOfMarginTop is in pixels and must be
     * non-null.
     */
    public void addBusView(Integer numOfMarginTop, RealtimeLocationViewHolder vh, BusRealLocList location) {
        final ViewGroup container = vh.busContainer;
        // Passing the container with attach false gives the view the container's layout params,
        // which the cast below needs to be margin params.
        final View busView = inflater.inflate(R.layout.layout_realtime_location_bus_item, container, false);

        ViewGroup.MarginLayoutParams marginLayoutParameters = (ViewGroup.MarginLayoutParams) busView.getLayoutParams();
        marginLayoutParameters.setMargins(0, numOfMarginTop, 0, 0);
        busView.setLayoutParams(marginLayoutParameters);

        //bus number
        String plateText = location.getPlate_no();
        // Takes the first run of four characters that are each a digit or a parenthesis; a plate
        // containing "1234" shows "1234". With no such run, no plate text is set.
        Pattern pattern = Pattern.compile("([(0-9)]{4})");
        Matcher matcher = pattern.matcher(plateText);
        String plateNumber;
        if (matcher.find()) {
            plateNumber = plateText.substring(matcher.start(), matcher.end());
        } else {
            plateNumber = null;
        }
        if (plateNumber != null) {
            String lowFloorLabel;
            // A trimmed low flag of "1" adds a second-line label under the number; a null, empty
            // or other flag adds nothing.
            if (location.getLow_flag() != null) {
                location.getLow_flag();
                String lowFlag = location.getLow_flag();
                if (!lowFlag.isEmpty() && lowFlag.trim().equals("1")) {
                    lowFloorLabel = "\n\uc800\uc0c1";
                } else {
                    lowFloorLabel = "";
                }
            } else {
                lowFloorLabel = "";
            }
            ((TextView) busView.findViewById(R.id.text_plate_num_bus_realtime)).setText(plateNumber + lowFloorLabel);
        }

        int busIcon = 0;
        //bus icon by route type
        switch (Integer.parseInt(location.getRoute_type().trim())) {
            case 43:
            case 50:
            case 51:
                busIcon = R.drawable.ic_live_bus_wide;
                break;
            default:
                busIcon = R.drawable.ic_live_bus_basic;
                break;
        }
        ImageView imgBus = busView.findViewById(R.id.view_for_bus_realtime);
        // The same drawable serves as the placeholder, so it shows while Glide loads it at high
        // priority with a cross-fade.
        RequestOptions options = new RequestOptions()
                .placeholder(busIcon)
                .priority(Priority.HIGH);

        DrawableTransitionOptions fade = new DrawableTransitionOptions();
        fade.crossFade();

        Glide.with(context)
                .load(busIcon)
                .apply(options)
                .transition(fade)
                .into(imgBus);
        // Types 13, 22, 23, 30, 41 and 42 get the basic plate background; every other type,
        // including 43, 50 and 51, gets the red one.
        switch (Integer.parseInt(location.getRoute_type().trim())) {
            case 13:
            case 30:
            case 22:
            case 23:
            case 41:
            case 42:
                busView.findViewById(R.id.frame_plate_num_bus_realtime).setBackgroundResource(R.drawable.ic_bg_bus_number_basic);
                break;
            default:
                busView.findViewById(R.id.frame_plate_num_bus_realtime).setBackgroundResource(R.drawable.ic_bg_bus_number_red);
                break;
        }
        container.addView(busView);
    }
}
