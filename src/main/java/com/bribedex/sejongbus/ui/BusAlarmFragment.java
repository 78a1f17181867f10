/*
 * Shows live arrivals for one chosen route at one stop, working alongside the alarm service. While
 * no service is bound, loadArrivals runs a local loop: each pass fetches the stop's arrivals and
 * passes them through ArrivalMapper with the route id before an ArrivalObserver takes them. When
 * BusAlarmConnection binds the service, it clears compositeDisposable to end that loop, and the
 * service updates the list through the AlarmUiCallback methods. The refresh button, onResume and
 * the service callbacks all share isBound, isLoading and compositeDisposable to decide who
 * refreshes.
 */
package com.bribedex.sejongbus.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.bus.util.AlarmNotifications;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.http.ApiServiceWithGson;
import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRoute;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.service.OnBusAlarmService;

import adapter.BusStopRouteAdapter;

import app.bus.util.AlarmUtils;
import app.bus.util.RealmConfigs;

import loaders.ArrivalRefreshRunnable;
import loaders.ArrivalObserver;
import loaders.ArrivalMapper;
import loaders.ArrivalJsonMapper;


import io.realm.Realm;
import io.realm.RealmQuery;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import bus.RxEventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableRepeatWhen;
import io.reactivex.rxjava3.internal.operators.observable.ObservableRetryWhen;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class BusAlarmFragment extends androidx.fragment.app.Fragment  implements OnBusAlarmService.AlarmUiCallback, BusStopRouteAdapter.StopListener, BusStopRouteAdapter.RouteListener, AlarmActivity.FragmentHost, View.OnTouchListener {
    public Context appContext;
    /**
     * Set true in onServiceConnected and false by unbindAlarmService or onServiceDisconnected; it
     * decides whether a refresh goes to the service or to loadArrivals.
     */
    public boolean isBound;
    /**
     * Read from the arguments in onCreate; DEFAULT_VALUE (0) in either one means no bus was
     * chosen.
     */
    public int routeId, stopId;
    /**
     * Arrival rows passed in the arguments, drawn in onCreateView before any request returns.
     */
    public ArrayList<BusStopRouteList> dualItems;
    public BusStopRouteAdapter arrivalAdapter;
    public ProgressBar progressBar;
    /**
     * Holds the polling loop and each pass's observer, so one clear() stops local polling; both
     * the service connection and a manual refresh depend on that.
     */
    public CompositeDisposable compositeDisposable;
    public RelativeLayout retryLayout;
    public TextView infoText;
    public BusAlarmConnection serviceConnection = new BusAlarmConnection(this);
    public OnBusAlarmService alarmService;
    /**
     * Set while the refresh button starts a refresh, so a press during that work is ignored.
     */
    public boolean isLoading = false;
    public Realm realm;
    public DisposableObserver observerDisposable;
    /**
     * Observer of the latest polling pass, kept so the next pass can remove and dispose it.
     */
    public ArrivalObserver arrivalObserver;
    public FloatingActionButton refreshButton;
    public boolean hasCompleted;
    /**
     * Output list of addStopChecked's filter; the same list object is refilled and returned on
     * each call.
     */
    public ArrayList<BusStopRouteList> routeStops = new ArrayList<BusStopRouteList>();
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Gives the hosting AlarmActivity a reference to this fragment through its fragment field.
        if (context instanceof AlarmActivity) {
            ((AlarmActivity) context).fragment = this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so absent arguments read as "no bus
            // chosen".
            routeId = getArguments().getInt("ARG_ROUTE_ID");
            stopId = getArguments().getInt("ARG_STOP_ID");
            dualItems = getArguments().getParcelableArrayList("ARG_DUAL_ITEMS");
        }
        appContext = new WeakReference<>(getContext()).get();
        // Opened here and closed in the teardown method onDestroy(). Every Realm instance has to be closed
        // on the thread that opened it.
        realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        compositeDisposable = new CompositeDisposable();
        // Stops the display from sleeping for as long as the activity's window carries this flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_bus_alarm, container, false);
        RecyclerView recyclerView;
        progressBar = view.findViewById(R.id.progress_on_bus_alarm);
        infoText = view.findViewById(R.id.text_info_on_bus_alarm);
        retryLayout = view.findViewById(R.id.relative_retry_real_time_bus);
        recyclerView = view.findViewById(R.id.recycler_on_bus_alarm);
        refreshButton = view.findViewById(R.id.fab_refresh_on_bus_alarm);
        refreshButton.setOnTouchListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        arrivalAdapter = new BusStopRouteAdapter(getContext(), this, this);
        recyclerView.setAdapter(arrivalAdapter);
        // Cached rows are drawn first so the list is not empty while the first request is in
        // flight.
        if (dualItems != null) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            arrivalAdapter.clearRoutes();
            arrivalAdapter.addRoutes(dualItems);
            if (infoText.getVisibility() != View.VISIBLE) {
                infoText.setVisibility(View.VISIBLE);
            }
        }
        // Polling needs both ids; if either is still 0, only a toast is shown and no request is
        // made.
        if (routeId != DEFAULT_VALUE && stopId != DEFAULT_VALUE) {
            loadArrivals(routeId, stopId);
        } else {
            Toast.makeText(appContext, "버스정보가 선택되지 않았습니다", Toast.LENGTH_SHORT).show();
        }
        // Subscribes to the app-wide event bus and redraws the list when the alarm-destroyed event
        // arrives; every other event is ignored.
        PublishSubject<Object> eventBus = RxEventBus.getInstance().subject;
        DisposableObserver<Object> destroyObserver = new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if(o.equals("ALARM_DESTROY_EVENT_SENT")) {
                    if (arrivalAdapter != null) {
                        arrivalAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        };
        eventBus.subscribe(destroyObserver);
        // The observer of an earlier view is disposed before it is replaced.
        if (observerDisposable != null) {
            observerDisposable.dispose();
        }
        // Kept so it can be disposed in onDestroy(). Without that, the bus keeps calling a fragment that
        // is already gone.
        observerDisposable = destroyObserver;
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases what onCreate and onCreateView opened. Both Realm instances are closed, the bus
        // observer and all polling are disposed, and view and listener references are dropped.
        super.onDestroy();
        if (realm != null) {
            realm.close();
            realm = null;
        }
        if(retryLayout!=null) {
            retryLayout = null;
        }
        if (observerDisposable != null) {
            observerDisposable.dispose();
            observerDisposable = null;
        }
        if(arrivalAdapter!=null) {
            // The adapter's Realm is closed and its back-references cleared before the adapter
            // itself is dropped.
            if(arrivalAdapter.realm!=null) {
                arrivalAdapter.realm.close();
                arrivalAdapter.realm =null;
            }
            if(arrivalAdapter.context!=null) {
                arrivalAdapter.context = null;
            }
            if(arrivalAdapter.routeListener!=null) {
                arrivalAdapter.routeListener = null;
            }
            if(arrivalAdapter.stopListener!=null) {
                arrivalAdapter.stopListener = null;
            }
            arrivalAdapter = null;
        }
        if(progressBar!=null) {
            progressBar = null;
        }
        if(infoText!=null) {
            infoText = null;
        }
        if(routeStops!=null) {
            routeStops = null;
        }
        if(refreshButton!=null) {
            refreshButton = null;
        }
        if(dualItems!=null) {
            dualItems = null;
        }
        if(compositeDisposable!=null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
        if(appContext!=null) {
            appContext = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While bound, the service's subscriptions are cleared before polling restarts with its
        // current alarm data, so only one polling chain runs; the route list is then redrawn from
        // the service.
        if (isBound) {
            OnBusAlarmService service = this.alarmService;
            if (service.alarmData != null) {
                service.subscriptions.clear();
                service.startArrivalPolling(service.alarmData);
            }
            this.alarmService.refreshRouteUi();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinding and then clearing uiCallback stops the service from calling into a fragment
        // that is no longer visible.
        unbindAlarmService();
        if (alarmService != null) {
            alarmService.uiCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Unbinds only while bound, so a second call never passes an unregistered connection to
     * unbindService, which would throw IllegalArgumentException.
     */
    public final void unbindAlarmService() {
        if (isBound) {
            appContext.unbindService(serviceConnection);
            isBound = false;
        }
    }

    /**
     * Reads the alarm again by id from this fragment's Realm. It passes the stored row, or null
     * when no row matches, to AlarmUtils.stopBusAlarmService.
     */
    public final void startAlarm(AlarmSetData data) {
        RealmQuery<AlarmSetData> query = realm.where(AlarmSetData.class);
        query.equalTo("id", data.getId());
        AlarmSetData chosen = query.findFirst();
        if (chosen != null) {
            AlarmUtils.stopBusAlarmService(appContext, realm, chosen, OnBusAlarmService.class);
        } else {
            AlarmUtils.stopBusAlarmService(appContext, realm, null, OnBusAlarmService.class);
        }
        isLoading = false;
    }

    /**
     * Starts the local polling loop. Example: with stopId 10 the source emits 10 and completes,
     * and SecondsDelayFunction holds that completion 30 s before resubscribing. So onNext runs at
     * 0 s, 30 s, 60 s and so on, until compositeDisposable is cleared.
     */
    public final void loadArrivals(final int routeId, final int stopId) {
        CompositeDisposable disposables = compositeDisposable;
        Observable<Integer> repeating = new ObservableRepeatWhen<>(Observable.just(stopId), new SecondsDelayFunction())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Integer> repeatObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {
                // On each tick, posts an ArrivalRefreshRunnable 8 seconds later on the main
                // looper; the ArrivalObserver gets the same handler.
                Handler handler = new WeakReference<>(new Handler(Looper.getMainLooper())).get();
                handler.postDelayed(new ArrivalRefreshRunnable(
                        BusAlarmFragment.this,
                        handler), 8000L);
                // The request result is mapped to rows by ArrivalJsonMapper and then by
                // ArrivalMapper with routeId. The request and mapping run on the io scheduler, and
                // the result returns on the main thread.
                Observable<BusStopRoute> response = ApiServiceWithGson.getApi(appContext).getRealTimeBusArriveListForJSON(String.valueOf(stopId));
                ArrivalJsonMapper mapper = new ArrivalJsonMapper();
                Observable<ArrayList<BusStopRouteList>> json = new ObservableMap<>(response, mapper);
                ArrivalMapper arrivalMapper = new ArrivalMapper(BusAlarmFragment.this, routeId);
                Observable<ArrayList<BusStopRouteList>> busStopList = new ObservableMap<>(json, arrivalMapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                TimeoutRetryHandler retryHandler = new TimeoutRetryHandler();
                // Errors are handed to TimeoutRetryHandler through retryWhen, which decides
                // whether the request is subscribed again.
                Observable<ArrayList<BusStopRouteList>> retried = new ObservableRetryWhen<>(busStopList, retryHandler);
                ArrivalObserver observer = new ArrivalObserver(BusAlarmFragment.this,
                        handler);
                retried.subscribe(observer);
                // Each tick's observer replaces the previous one, so the composite does not grow.
                if (arrivalObserver != null) {
                    // CompositeDisposable.remove also disposes the old observer, so a request
                    // still pending from the previous tick is cancelled.
                    BusAlarmFragment.this.compositeDisposable.remove(arrivalObserver);
                }
                arrivalObserver = observer;
                BusAlarmFragment.this.compositeDisposable.add(observer);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        };
        repeating.subscribe(repeatObserver);
        // Registering the loop's observer lets compositeDisposable.clear() in onTouch and in
        // BusAlarmConnection stop the loop.
        disposables.add(repeatObserver);
    }

    /**
     * Draws one arrival response filtered to the chosen route. The filter runs on the io scheduler
     * and the adapter update on the main thread; isLoading is cleared only when the stream
     * completes.
     */
    public final void addStopChecked(BusStopRoute route) {
        Objects.toString(route);
        if (route != null) {
            CompositeDisposable disposables = compositeDisposable;
            Observable<ArrayList<BusStopRouteList>> routeObservable = Observable.just(route)
                    .map(new Function<BusStopRoute, ArrayList<BusStopRouteList>>() {
                        @Override
                        public ArrayList<BusStopRouteList> apply(BusStopRoute stopRoute) {
                            ArrayList<BusStopRouteList> items = stopRoute.getBusStopRouteList();
                            // An empty response leaves routeStops as it was, so the previous rows
                            // are returned and drawn again.
                            if (items.size() > 0) {
                                routeStops.clear();
                            }
                            // keep only the entries of the selected route
                            for (int i = 0; i < items.size(); i++) {
                                // Ids are compared as strings. With routeId 42 and entries whose
                                // route_id values are "42", "7" and "42", two rows remain.
                                if (items.get(i).getRoute_id().equals(String.valueOf(routeId))) {
                                    routeStops.add(items.get(i));
                                }
                            }
                            return routeStops;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            DisposableObserver<ArrayList<BusStopRouteList>> routeObserver = new DisposableObserver<ArrayList<BusStopRouteList>>() {
                @Override
                public void onNext(ArrayList<BusStopRouteList> busStopRouteLists) {
                    if (infoText != null && infoText.getVisibility() != View.VISIBLE) {
                        infoText.setVisibility(View.VISIBLE);
                    }
                    arrivalAdapter.clearRoutes();
                    arrivalAdapter.addRoutes(busStopRouteLists);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                    isLoading = false;
                }
            };
            routeObservable.subscribe(routeObserver);
            disposables.add(routeObserver);
        }
    }

    /**
     * Ends an alarm: unbinds, shows info as a toast, and stops the service through startAlarm with
     * the stored row. It then posts an alarm-ended notification built from the same data.
     */
    public final void stopAlarm(AlarmSetData data, String info) {
        unbindAlarmService();
        Toast.makeText(appContext, info, Toast.LENGTH_SHORT).show();
        isLoading = false;
        startAlarm(data);
        AlarmNotifications.postAlarmEndedNotice(appContext, "알람 중지", info, data);
    }

    /**
     * Unbinds, removes the alarm through AlarmUtils.deleteAlarm with data or null, and redraws the
     * list.
     */
    public final void showAlarm(AlarmSetData data) {
        unbindAlarmService();
        isLoading = false;
        Objects.toString(data);
        if (data != null) {
            AlarmUtils.deleteAlarm(appContext, realm, data);
        } else {
            AlarmUtils.deleteAlarm(appContext, realm, null);
        }
        if (arrivalAdapter != null) {
            arrivalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles only the refresh button. ACTION_DOWN starts a refresh and plays the shrink
     * animation, and ACTION_UP plays the rotate animation. Returning true for ACTION_DOWN is what
     * makes Android deliver the later ACTION_UP to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        if (v.getId() == R.id.fab_refresh_on_bus_alarm) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!this.isLoading) {
                        this.isLoading = true;
                        // When unbound, the old loop is cleared before a new one starts, so taps
                        // never stack polling loops. When bound, the service restarts its own
                        // polling just as in onResume.
                        if (!this.isBound) {
                            if (this.routeId != DEFAULT_VALUE) {
                                if (this.retryLayout != null) {
                                    if (retryLayout.getVisibility() == View.VISIBLE)
                                        retryLayout.setVisibility(View.GONE);
                                }
                                compositeDisposable.clear();
                                loadArrivals(this.routeId, this.stopId);
                                isLoading = false;
                            } else {
                                Toast.makeText(appContext, "버스정보가 선택되지 않았습니다", Toast.LENGTH_SHORT).show();
                                isLoading = false;
                            }
                        } else {
                            if (this.isBound) {
                                OnBusAlarmService service = this.alarmService;
                                if (service.alarmData != null) {
                                    service.subscriptions.clear();
                                    service.startArrivalPolling(service.alarmData);
                                }
                                isLoading = false;
                            }
                        }
                    }
                    Animation smaller = AnimationUtils.loadAnimation(appContext, R.anim.smaller);
                    refreshButton.startAnimation(smaller);
                    handled = true;
                    break;
                case MotionEvent.ACTION_UP:
                    Animation rotating = AnimationUtils.loadAnimation(appContext, R.anim.rotating);
                    refreshButton.startAnimation(rotating);
                    handled = true;
                    break;
                default:
                    break;
            }
        }
        return handled;
    }

    public final void showRefreshButton() {
        refreshButton.setVisibility(View.VISIBLE);
    }
}
