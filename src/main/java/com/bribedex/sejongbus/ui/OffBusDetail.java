/*
 * Runs the screen for an off-bus alarm. It reads the route's stops and the alarm data from the
 * launching intent and lists the stops up to and including the alarm stop. Once location
 * permission is confirmed, it starts or binds OffBusAlarmService. The service then calls back
 * through the DetailScreen/DetailActivityRef fields, and updateBusLocation refreshes the adapter
 * and the "stops left / minutes left" texts. Each ending path unbinds, removes the stored alarm
 * through AlarmUtils and finishes. Stops must finish loading before startAlarm runs, because the
 * non-notification start sends stopList to the service.
 */
package com.bribedex.sejongbus.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.bus.util.AlarmNotifications;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.RealBusIntentData;
import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;
import com.bribedex.sejongbus.service.OffBusAlarmService;

import adapter.BusLocationObserver;
import adapter.DistanceRatioCallable;
import adapter.OffBusDetailAdapter;
import adapter.OffBusDetailScrollObserver;

import app.bus.ui.MainAdListener;

import app.bus.util.AlarmUtils;
import app.bus.util.PermissionUtils;
import app.bus.util.RealmConfigs;
import app.bus.util.StopIndexMapper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;


/**
 * One activity plays three roles: the service's callback target through the two OffBusAlarmService
 * interfaces, the adapter's DetailListener, and the touch handler for the refresh button.
 */
public class OffBusDetail extends AppCompatActivity
        implements OffBusAlarmService.DetailScreen, OffBusAlarmService.DetailActivityRef,
        OffBusDetailAdapter.DetailListener, View.OnTouchListener {

    /**
     * True only between a connection that delivered a non-null service and unbindAlarmService or
     * onServiceDisconnected. It decides whether alarmService may be used, whether to unbind, and
     * whether startAlarm or a rebind is needed.
     */
    public boolean serviceBound = false;

    /**
     * Set on the first non-null bus location and never reset. onResume uses it to keep the waiting
     * overlay hidden when the screen returns.
     */
    public boolean dataReceived;

    /**
     * Chooses the startAlarm branch. A notification launch only draws the carried position and
     * binds. Otherwise the service is restarted with this alarm's data.
     */
    public boolean fromNotification;
    /**
     * Set when a permission check or the permission result grants fine location. onResume checks
     * permission into its own local variable instead of this field.
     */
    public boolean hasLocationPermission;

    /**
     * Route stops in route order, ending at the alarm stop when it is found. It is sent to the
     * service as "bus_stop_item" and indexed by the remaining-time sum in updateBusLocation.
     */
    public ArrayList<BusRouteDetailList> stopList = new ArrayList<>();
    public AlarmSetData alarmData;

    // 알람서비스에서 데이터 전달받으면 어댑터로 넘겨줄 데이터포인트들
    public String stopIndexText;
    /**
     * Filled from the intent only on the notification path. After that, updateBusLocation replaces
     * stopLatLng and stopIndexText, but never this field.
     */
    public BusRealLocList busRealLoc;
    /**
     * Built by parsing busRealLoc's lat/lng strings. Double.parseDouble throws on null or
     * non-numeric text.
     */
    public LatLng stopLatLng;

    public FrameLayout waitingFrame;
    public FloatingActionButton refreshFab;
    public TextView howManyLeftText;
    public TextView howMuchLeftTimeText;
    public LinearLayout realInfoLayout;
    public TextView searchingText;

    // context, views
    public OffBusDetail detailContext;
    public OffBusDetailAdapter stopAdapter;
    /**
     * Holds the stop-loading subscription so onDestroy can cancel it if loading is still in
     * progress.
     */
    public CompositeDisposable disposables;
    /**
     * Opened with the favorite configuration in onCreate and closed in onDestroy. Alarm lookups by
     * id and the AlarmUtils deletions all go through it.
     */
    public Realm realm;

    /**
     * Set by serviceConnection and cleared by onServiceDisconnected and onDestroy. onStop only
     * detaches the callbacks from it.
     */
    public OffBusAlarmService alarmService;

    /**
     * Stays null when the layout has no ad wrapper. onDestroy checks for that before removing it.
     */
    public com.google.android.gms.ads.AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while this activity is in the foreground, so live updates stay
        // visible without the user touching the screen.
        getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        detailContext = new WeakReference<>(this).get();
        disposables = new CompositeDisposable();
        realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());

        Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // May be null. That case falls to the "no bus selected" toast below, and no alarm is
        // started.
        final ArrayList<BusRouteDetailList> stops = extras.getParcelableArrayList("offbus_list_extra");

        // 알람태그상태확인하고 알람데이터 설정
        fromNotification = intent.getExtras().getBoolean(
                "INTENT_FROM_NOTI",
                false
        );

        // The notification carries the remaining stop count as text, plus a bundle holding both
        // the alarm and the last known bus location. The position is drawn in startAlarm once
        // permission is confirmed.
        if (fromNotification) {
            stopIndexText = intent.getStringExtra("REAL_BUS_INTENT");

            RealBusIntentData data = intent.getParcelableExtra("INTENT_REALBUS_AND_ALARMDATA");
            alarmData = data.getAlarmSetData();
            busRealLoc = data.getBusRealLocList();
            stopLatLng = new LatLng(Double.parseDouble(busRealLoc.getLat()),
                    Double.parseDouble(busRealLoc.getLng()));
        } else {
            alarmData = intent.getParcelableExtra("intent.extra.alarm");
        }

        // Every later step reads alarmData. Without it the activity finishes before inflating its
        // layout, and the return skips the rest of setup.
        if (alarmData == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_off_bus_detail_alarm);

        final String bus_name = alarmData.getRoute_name();
        final String bus_id = alarmData.getRoute_id();

        TextView busNoText = findViewById(R.id.text_bus_number_off_detail);
        searchingText = findViewById(R.id.text_is_searching_off_detail);
        realInfoLayout = findViewById(R.id.linear_wrapper_real_info_off_detail);
        howManyLeftText = findViewById(R.id.text_how_many_left_off_detail);
        howMuchLeftTimeText = findViewById(R.id.text_how_much_left_time_off_detail);

        // 제목과 취소버튼 설정
        if (bus_name != null) {
            busNoText.setText(bus_name);
        }

        Button cancelButton = findViewById(R.id.btn_stop_off_bus_detail);
        // Cancelling is delegated to OffBusCancelListener, which receives this activity and the
        // alarm it should end.
        cancelButton.setOnClickListener(
                new OffBusCancelListener(this, alarmData)
        );

        // 새로고침 버튼 설정
        refreshFab =
                findViewById(R.id.fab_refresh_off_detail);
        // A touch listener is used instead of a click listener so press and release can play
        // different animations (see onTouch).
        refreshFab.setOnTouchListener(this);

        waitingFrame = findViewById(
                R.id
                        .frame_wrapper_ready_for_data_for_real_bus_offbus_detail
        );

        // 여기서부터 지난 정류장 recycler 설정
        RecyclerView recyclerView = findViewById(R.id.recycler_off_detail);

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this
        );
        // The adapter receives the same layout manager that is attached to the RecyclerView, plus
        // this activity as its listener. Stable ids are switched on before the adapter is
        // attached.
        stopAdapter = new OffBusDetailAdapter(this, layoutManager, this);
        stopAdapter.setHasStableIds(true);
        recyclerView.setLayoutManager(layoutManager);

        // RecyclerView 변경 애니메이션 없애기
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are switched off so the frequent notifyDataSetChanged calls from
        // location updates redraw rows in place instead of animating each change.
        if (animator instanceof SimpleItemAnimator) {
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) animator;
            itemAnimator.setChangeDuration(0);
            itemAnimator.setSupportsChangeAnimations(false);
        }

        recyclerView.setAdapter(stopAdapter);
        // 여기서부터 본격 지난정류장 처리

        // 정류장 리스트 있는지 확인한 다음 처리하기
        if (bus_id != null && stops != null) {
            // Both lists are emptied first so they start from the same empty state and stay the
            // same length as they are filled.
            stopList.clear();

            // 정류장리스트 설정하고 정류장 리스트 리사이클러뷰에 입력함
            stopAdapter.stops.clear();
            stopAdapter.notifyDataSetChanged();

            // Emits the route stops up to and including the alarm's stop, taken on a
            // background scheduler and delivered on the main thread where adapter updates are
            // allowed.
            Observable<BusRouteDetailList> routeStops = Observable.fromIterable(stops).takeUntil(
                    new Predicate<BusRouteDetailList>() {

                        @Override
                        public boolean test(BusRouteDetailList routeStop) {

                            return routeStop
                                    .getStop_id()
                                    .equals(
                                            alarmData.getStop_id()
                                    );
                        }
                    }
            )
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());

            // Appends every stop to both stopList and the adapter list, so position i refers to
            // the same stop in each. The adapter is refreshed per stop on the main thread.
            DisposableObserver<BusRouteDetailList> stopObserver = new DisposableObserver<BusRouteDetailList>() {

                @Override
                public void onNext(BusRouteDetailList data) {
                    stopList.add(data);
                    stopAdapter.stops.add(
                            data
                    );
                    stopAdapter.notifyDataSetChanged();
                }

                // Runs only after the whole list has been delivered, so the service started here
                // receives the complete stopList. Request code 2 must match the check in
                // onRequestPermissionsResult.
                @Override
                public void onComplete() {
                    // 위치 권한이 있으면 알람 서비스를 시작하고, 없으면 권한을 요청함
                    if (!hasLocationPermission) {
                        if (ContextCompat
                                .checkSelfPermission(
                                        detailContext,
                                        Manifest
                                                .permission
                                                .ACCESS_FINE_LOCATION
                                )
                                == PackageManager.PERMISSION_GRANTED) {
                            hasLocationPermission = true;
                            if (!serviceBound) {
                                startAlarm(
                                        fromNotification,
                                        alarmData
                                );
                            }
                        } else {
                            ActivityCompat
                                    .requestPermissions(
                                            OffBusDetail
                                                    .this,
                                            PermissionUtils.LOCATION_PERMISSIONS,
                                            2
                                    );
                        }
                    }
                }

                // The error is only printed. Any stops already added stay listed, and onComplete
                // never runs, so no alarm is started from here.
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }
            };

            routeStops.subscribe(stopObserver);
            // Kept so onDestroy can cancel loading if the activity closes before the list
            // completes.
            disposables.add(stopObserver);
        } else {
            // Only a toast is shown. If permission is held, onResume can still bind to an
            // already-created service.
            Toast.makeText(detailContext, "버스정보가 선택되지 않았습니다", Toast.LENGTH_SHORT)
                    .show();
        }

        // new 광고
        FrameLayout adViewWrapper = findViewById(R.id.frame_wrapper_for_adview);

        // The banner is built in code so its adaptive size can match the screen width.
        if (adViewWrapper != null && detailContext != null) {

            adView = new com.google.android.gms.ads.AdView(detailContext);

            adView.setBackgroundColor(
                    getResources().getColor(R.color.colorBgAd)
            );

            adView.setAdUnitId(
                    getString(R.string.offbus_detail_alarm_ad_unit)
            );

            adViewWrapper.addView(adView);

            com.google.android.gms.ads.AdRequest adRequest =
                    new com.google.android.gms.ads.AdRequest.Builder().build();

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // The width is converted from pixels to dp, which the adaptive size call expects. For
            // example, 1080 px at density 3.0 gives 360 dp.
            int adWidth = (int) (widthPixels / density);

            // Get adaptive ad size for setting on the ad view.
            com.google.android.gms.ads.AdSize adSize =
                    com.google.android.gms.ads.AdSize
                            .getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            detailContext,
                            adWidth
                    );

            adView.setAdSize(adSize);

            adView.loadAd(adRequest);

        }

        if (adView != null) {
            adView.setAdListener(new MainAdListener());
        }

        // new 광고 끝

    }

    // 알람 서비스 바인딩 연결
    public ServiceConnection serviceConnection = new ServiceConnection() {
        // The service's binder must be OffBusAlarmService.LocalBinder, or this cast throws. On
        // success, this activity registers as both callback references so the service can call
        // back into it.
        @Override
        public void onServiceConnected(
                ComponentName componentName,
                IBinder binder
        ) {
            OffBusAlarmService.LocalBinder localBinder =
                    (OffBusAlarmService.LocalBinder) binder;

            alarmService = localBinder.getService();

            if (alarmService != null) {
                serviceBound = true;
                alarmService.detailScreen = OffBusDetail.this;
                alarmService.detailActivityRef = OffBusDetail.this;
            }
        }

        // The system calls this when a bound service's process is lost without an unbind. It
        // clears the service's references to this activity and marks the connection as gone.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            alarmService.detailScreen = null;
            alarmService.detailActivityRef = null;
            alarmService = null;
            serviceBound = false;
        }
    };

    /**
     * There are two start modes. A notification launch draws the carried bus position and binds;
     * BIND_AUTO_CREATE creates the service if it is not running. Any other launch restarts the
     * service with this alarm's data.
     */
    public void startAlarm(boolean fromNotification, AlarmSetData alarmData) {
        if (fromNotification) {

            updateBusLocation(
                    busRealLoc,
                    stopLatLng,
                    stopIndexText
            );

            // context랑 context 참조 넘겨주기
            Intent alarmIntent = new Intent(
                    detailContext,
                    OffBusAlarmService.class
            );

            bindService(
                    alarmIntent,
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
            );

        } else {
            Intent alarmIntent = new Intent(
                    detailContext,
                    OffBusAlarmService.class
            );

            // Stops any running instance so the new foreground start begins with this alarm and
            // stop list.
            stopService(alarmIntent);

            stopList.size();

            alarmIntent.putExtra("intent.extra.alarm", alarmData);
            alarmIntent.putExtra("bus_stop_item", stopList);

            // startForegroundService needs the service to call startForeground soon after it
            // starts. Binding right after also gives this screen the service reference.
            ContextCompat.startForegroundService(
                    detailContext,
                    alarmIntent
            );

            bindService(
                    alarmIntent,
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
            );
        }
    }

    /**
     * Looks up the stored copy of the alarm by id and passes it to AlarmUtils.stopBusAlarmService,
     * or null when it is no longer stored. The screen then closes.
     */
    public void deleteAlarmAndFinish(AlarmSetData alarmData) {
        AlarmSetData storedAlarm = realm.where(AlarmSetData.class)
                .equalTo("id", alarmData.getId()).findFirst();

        Objects.toString(storedAlarm);

        if (storedAlarm != null) {
            AlarmUtils
                    .stopBusAlarmService(
                            detailContext,
                            realm,
                            storedAlarm,
                            OffBusAlarmService.class
                    );
        } else {
            AlarmUtils
                    .stopBusAlarmService(
                            detailContext,
                            realm,
                            null,
                            OffBusAlarmService.class
                    );
        }

        // Prevents a second finish() when another path has already started closing the activity.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Entry point for each bus position, from the service and from startAlarm. stopIndexText must
     * be an integer string (the remaining stop count). When busRealLocList is null, only the
     * stored position and text are updated.
     */
    public void updateBusLocation(
            BusRealLocList busRealLocList,
            LatLng latLng,
            String stopIndexText
    ) {

        stopLatLng = latLng;
        this.stopIndexText = stopIndexText;

        if (busRealLocList != null) {

            // The waiting overlay is hidden only on the first real position. Later calls skip this
            // block.
            if (!dataReceived) {
                dataReceived = true;

                final View frame = waitingFrame;
                if (frame != null && frame.getVisibility() != View.GONE) {
                    frame.setVisibility(View.GONE);
                }
            }

            // The adapter's per-update collections are cleared before the new stop count and the
            // async ratio/scroll work fill them again.
            stopAdapter.busLocations.clear();

            // 어댑터에 남은 정류장 수와 버스 위치 전달
            int stopCount = Integer.parseInt(stopIndexText);
            stopAdapter.marginByVehicle.clear();
            stopAdapter.stopCount = stopCount;

            // The bus object takes the given position, so the ratio computation below uses the
            // latest coordinates.
            if (latLng != null) {
                busRealLocList.setLat(String.valueOf(latLng.latitude));
                busRealLocList.setLng(String.valueOf(latLng.longitude));
            }

            BusRouteDetailList currentStop = null;
            BusRouteDetailList nextStop = null;
            // Matches the bus's stop id against each listed stop, with spaces trimmed. With
            // duplicate ids the last match becomes currentStop. nextStop stays null when the match
            // is the final stop.
            for (int i = 0; i < stopAdapter.stops.size(); i++) {
                BusRouteDetailList routeStop = (BusRouteDetailList) stopAdapter.stops.get(i);
                if (busRealLocList.getStop_id().trim().equals(routeStop.getStop_id().trim())) {
                    if (i < stopAdapter.stops.size() - 1) {
                        nextStop = (BusRouteDetailList) stopAdapter.stops.get(i + 1);
                    }
                    routeStop.getStop_name();
                    currentStop = routeStop;
                }
            }

            // Runs only when the bus is on a listed stop. DistanceRatioCallable computes on the
            // computation pool, and BusLocationObserver applies the result on the main thread. Its
            // disposable lives in the adapter's set, which onDestroy disposes.
            if (currentStop != null) {
                CompositeDisposable adapterDisposables = stopAdapter.disposables;
                DistanceRatioCallable ratioCallable =
                        new DistanceRatioCallable(stopAdapter, nextStop, busRealLocList, currentStop);
                Observable ratioSource = Observable.fromCallable(ratioCallable).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
                BusLocationObserver locationObserver =
                        new BusLocationObserver(stopAdapter, nextStop, busRealLocList);
                ratioSource.subscribe(locationObserver);
                adapterDisposables.add(locationObserver);
            }

            // latLng is read in this branch, so any caller whose location has a stop id must also
            // pass a non-null position.
            if (busRealLocList.getStop_id() != null) {

                busRealLocList.getStop_name();
                final double lat = latLng.latitude;

                // 현재 정류장 위치로 목록 스크롤
                String stopId = busRealLocList.getStop_id();
                if (stopId != null) {
                    CompositeDisposable adapterDisposables = stopAdapter.disposables;
                    // The stop id must be numeric text. StopIndexMapper turns it into a position
                    // in the adapter's stops, and OffBusDetailScrollObserver scrolls the list
                    // there.
                    Observable<Integer> stopIdSource = Observable.just(Integer.parseInt(stopId));
                    StopIndexMapper indexMapper = new StopIndexMapper(stopAdapter.stops);
                    Observable indexSource = stopIdSource.map(indexMapper).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
                    OffBusDetailScrollObserver scrollObserver = new OffBusDetailScrollObserver(stopAdapter);
                    indexSource.subscribe(scrollObserver);
                    adapterDisposables.add(scrollObserver);
                }

                // busIndex is the bus's position in stopList. With 10 stops and 3 left, busIndex
                // is 7. The loop then adds segments 7→8 and 8→9, ending at the alarm stop.
                // stopLeft must not exceed the list size. With 0 or 1 stops left, the loop does
                // not run and timeLeft stays 0.
                int stopLeft = Integer.parseInt(stopIndexText);
                final int stopsSize = stopList.size();
                final int busIndex = stopsSize - stopLeft;
                int timeLeft = 0;
                // 남은 정류장 구간별 소요 시간(분)을 합산
                for (int i = busIndex; i < stopsSize - 1; ++i) {
                    stopList.get(i).getStop_name();

                    stopList.size();
                    // Each segment takes the distance between two consecutive stops' coordinates.
                    // travelMinutes turns it into text that is parsed as whole minutes and added
                    // up.
                    timeLeft += Integer.parseInt(
                            AlarmNotifications
                                    .travelMinutes(
                                            AlarmNotifications
                                                    .distanceBetween(
                                                            new LatLng(Double.parseDouble(
                                                                    stopList
                                                                            .get(
                                                                                    i)
                                                                            .getLat()),
                                                                    Double.parseDouble(
                                                                            stopList
                                                                                    .get(
                                                                                            i)
                                                                                    .getLng()))
                                                            ,
                                                            new LatLng(Double.parseDouble(
                                                                    stopList
                                                                            .get(
                                                                                    i
                                                                                            + 1)
                                                                            .getLat()),
                                                                    Double.parseDouble(
                                                                            stopList
                                                                                    .get(
                                                                                            i
                                                                                                    + 1)
                                                                                    .getLng()))
                                                    )
                                    )
                    );
                }

                // The "searching" text is swapped for the live info block once a count and an
                // estimate exist.
                searchingText.setVisibility(View.GONE);
                realInfoLayout.setVisibility(View.VISIBLE);
                howManyLeftText.setText(stopLeft + " 정류장 전");
                String timeText;
                // Totals under 3 show the arriving-soon text. For example, 2 shows "(곧 도착)" and 5
                // shows " (약5분)".
                if (timeLeft < 3) {
                    timeText = "(곧 도착)";
                } else {
                    timeText = " (약" + timeLeft + "분)";
                }
                howMuchLeftTimeText.setText(timeText);

            }
        }
    }

    /**
     * Ends the alarm with a long toast of the summary. The stored alarm is removed and the screen
     * closes. An ended-notice notification is posted only when isAlarmType is true; the
     * permission-denial path passes false.
     */
    public void stopAlarmWithMessage(
            final AlarmSetData alarmData,
            final String title,
            final String summary,
            final boolean isAlarmType
    ) {
        // Unbinding first means this screen is no longer bound when the alarm is removed and the
        // activity finishes.
        unbindAlarmService();

        Toast.makeText(
                detailContext,
                summary,
                Toast.LENGTH_LONG
        ).show();

        deleteAlarmAndFinish(alarmData);

        if (isAlarmType) {
            AlarmNotifications.postAlarmEndedNotice(
                    this,
                    title,
                    summary,
                    alarmData
            );
        }

    }

    /**
     * Same sequence as stopAlarmWithMessage, with a fixed message and a short toast. The ended
     * notice is always posted.
     */
    public void showNotReachableAndStop() {
        unbindAlarmService();

        Toast.makeText(
                detailContext,
                "현재 버스의 위치가 너무 멀거나 위치정보를 얻을 수 없어 하차알람을 종료합니다.",
                Toast.LENGTH_SHORT
        ).show();

        deleteAlarmAndFinish(alarmData);

        AlarmNotifications.postAlarmEndedNotice(
                this,
                "하차알람 취소",
                "현재 버스의 위치가 너무 멀거나 위치정보를 얻을 수 없어 하차알람을 종료합니다.",
                alarmData
        );
    }


    // alarmData도 null일 수 있다.
    public void finishAlarm(final AlarmSetData alarmData) {

        // Unlike deleteAlarmAndFinish, this path removes the alarm through AlarmUtils.deleteAlarm,
        // passing the alarm or null. It then refreshes the list before closing.
        unbindAlarmService();

        if (alarmData != null) {

            AlarmUtils
                    .deleteAlarm(
                            detailContext,
                            realm,
                            alarmData
                    );
        } else {
            AlarmUtils
                    .deleteAlarm(
                            detailContext,
                            realm,
                            null
                    );

        }

        // The adapter may already be cleared when this runs after onDestroy, so it is checked
        // first.
        if (stopAdapter != null) {
            stopAdapter.notifyDataSetChanged();
        }

        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * unbindService throws IllegalArgumentException for a connection that is not bound, so the
     * flag guards it. The flag is cleared here because onServiceDisconnected is not called on a
     * normal unbind.
     */
    public void unbindAlarmService() {

        if (serviceBound) {

            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * If the alarm is no longer stored, the service is sent a stop flag with the alarm id. When
     * this activity is alone in its task, the main screen is opened so going back does not leave
     * the app.
     */
    @Override
    public void onBackPressed() {
        // 저장된 알람이 없으면 서비스에 종료 플래그를 전달함
        AlarmSetData saved = realm.where(AlarmSetData.class)
                .equalTo("id", this.alarmData.getId()).findFirst();

        if (saved == null) {
            Intent stopIntent = new Intent(detailContext, OffBusAlarmService.class);
            stopIntent.putExtra("off_bus_stop_flag", true);
            stopIntent.putExtra(
                    "alarm_data_id",
                    this.alarmData.getId()
            );

            // The stop request goes through startForegroundService, so it reaches the service as a
            // new start command with the stop flag.
            ContextCompat.startForegroundService(
                    detailContext,
                    stopIntent
            );
        }

        // isTaskRoot is true when no other activity sits below this one in the task.
        if (isTaskRoot()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        }

        super.onBackPressed();
    }

    /**
     * Detaches the service callbacks first so no service callback can reach this screen while it
     * is being torn down. Then it cancels subscriptions, releases the ad, Realm and the adapter's
     * resources, and clears view and data fields.
     */
    @Override
    public void onDestroy() {
        // 서비스 참조 해제
        if (alarmService != null) {
            alarmService.detailActivityRef = null;
            alarmService.detailScreen = null;
            alarmService = null;
        }

        if (alarmData != null) {
            alarmData = null;
        }

        // 구독 해제
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }

        // The ad view is removed from its wrapper before destroy(). It always has a parent here,
        // because it is only kept after being added.
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        // context 종료
        if (detailContext != null) {
            detailContext = null;
        }
        // realm close
        if (realm != null) {
            realm.close();
            realm = null;
        }
        // adapter 종료
        if (stopAdapter != null) {
            // Removing all handler callbacks and messages stops posted adapter work from running
            // after the activity is gone.
            Handler handler = stopAdapter.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                stopAdapter.handler = null;
            }
            if (stopAdapter.listener != null) {
                stopAdapter.listener = null;
            }
            // Disposing this set cancels any pending ratio and scroll subscriptions started in
            // updateBusLocation.
            CompositeDisposable adapterDisposables = stopAdapter.disposables;
            if (adapterDisposables != null) {
                adapterDisposables.dispose();
                stopAdapter.disposables = null;
            }
            if (stopAdapter.context != null) {
                stopAdapter.context = null;
            }
            if (stopAdapter.layoutManager != null) {
                stopAdapter.layoutManager = null;
            }
            if (stopAdapter.marginByVehicle != null) {
                stopAdapter.marginByVehicle = null;
            }
            stopAdapter = null;
        }
        // array list 종료
        if (stopList != null) {
            stopList.clear();
            stopList = null;
        }

        if (refreshFab != null) {
            refreshFab = null;
        }
        if (howManyLeftText != null) {
            howManyLeftText = null;
        }
        if (howMuchLeftTimeText != null) {
            howMuchLeftTimeText = null;
        }
        if (realInfoLayout != null) {
            realInfoLayout = null;
        }
        if (searchingText != null) {
            searchingText = null;
        }
        if (stopIndexText != null) {
            stopIndexText = null;
        }
        if (waitingFrame != null) {
            waitingFrame = null;
        }
        if (busRealLoc != null) {
            busRealLoc = null;
        }
        if (stopLatLng != null) {
            stopLatLng = null;
        }

        super.onDestroy();
    }

    /**
     * Request code 2 is the location request from onCreate. When all results are granted, the
     * alarm starts unless already bound. Otherwise a dialog offers the app's settings page or
     * ending the alarm.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        hasLocationPermission = false;

        if (2 == requestCode) {
            boolean allGranted = PermissionUtils.allGranted(grantResults);
            if (allGranted) {
                hasLocationPermission = true;
                if (!serviceBound) {
                    startAlarm(
                            fromNotification,
                            alarmData
                    );
                }
            } else {
                AlertDialog.Builder builder =
                        new AlertDialog
                                .Builder(detailContext);
                builder
                        .setMessage(
                                R.string.location_permission_required
                        );
                builder.setPositiveButton(
                        "설정으로 이동",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which
                            ) {
                                // Opens the app details settings for this package. If no activity
                                // handles that, it retries the same action without package data.
                                try {
                                    Intent intent =
                                            new Intent(
                                                    android
                                                            .provider
                                                            .Settings
                                                            .ACTION_APPLICATION_DETAILS_SETTINGS)
                                                    .setData(
                                                            Uri.parse(
                                                                    "package:" +
                                                                            getPackageName()
                                                            )
                                                    );
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e
                                            .printStackTrace();
                                    Intent intent =
                                            new Intent(
                                                    android
                                                            .provider
                                                            .Settings
                                                            .ACTION_APPLICATION_DETAILS_SETTINGS);

                                    startActivity(intent);
                                }
                            }
                        }
                );
                builder.setNegativeButton(
                        R
                                .string
                                .cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which
                            ) {
                                // Cancelling ends the alarm without an ended notice (isAlarmType
                                // false). The finishing check prevents ending it twice.
                                if (!isFinishing()) {
                                    dialog.dismiss();

                                    stopAlarmWithMessage(
                                            alarmData,
                                            "알람 종료",
                                            "위치권한이 없어 하차알람을 종료합니다.\n설정 > 권한에서 활성화 부탁드립니다.",
                                            false
                                    );
                                }
                            }
                        }
                );
                builder.setOnKeyListener(
                        new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(
                                    DialogInterface dialog,
                                    int keyCode,
                                    KeyEvent event
                            ) {
                                // Only the key-up of back is handled, so one press ends the alarm
                                // once. Returning false leaves the key to the dialog's normal
                                // handling.
                                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                    if (!isFinishing()) {
                                        dialog.dismiss();

                                        stopAlarmWithMessage(
                                                alarmData,
                                                "알람 종료",
                                                "위치권한이 없어 하차알람을 종료합니다.\n설정 > 권한에서 활성화 부탁드립니다.",
                                                false
                                        );
                                    }

                                }

                                return false;
                            }
                        }
                );
                builder.create().show();
            }
        }
    }

    /**
     * Runs on every return to the foreground. It keeps the overlay hidden once data has arrived,
     * and rebinds after onStop dropped the binding. Without permission, nothing is bound here.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (dataReceived) {
            final View frame = waitingFrame;
            if (frame != null && frame.getVisibility() != View.GONE) {
                frame.setVisibility(View.GONE);
            }
        }

        // get location permission
        boolean hasLocationPermission = ContextCompat.checkSelfPermission(
                detailContext,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;

        if (hasLocationPermission) {
            // When already bound, it only asks the service for a fresh location update. Otherwise
            // it binds, and BIND_AUTO_CREATE creates the service if it is not running.
            if (serviceBound) {
                if(alarmService != null) {
                    alarmService.startLocationUpdate();
                }
            } else {
                Intent alarmIntent = new Intent(
                        detailContext,
                        OffBusAlarmService.class
                );

                bindService(
                        alarmIntent,
                        serviceConnection,
                        Context.BIND_AUTO_CREATE
                );

            }
        }

    }

    /**
     * Detaches the callbacks and unbinds while the screen is not visible, so the service does not
     * update a stopped screen. onResume binds again.
     */
    @Override
    public void onStop() {

        super.onStop();

        if (alarmService != null) {
            alarmService.detailScreen = null;
            alarmService.detailActivityRef = null;
        }

        unbindAlarmService();
    }

    /**
     * Handles only the refresh button. Press requests a location update when bound, or shows a
     * toast, and plays the shrink animation. Release plays the rotating animation. Returning true
     * consumes both events.
     */
    @Override
    public boolean onTouch(android.view.View view, MotionEvent e) {

        switch (view.getId()) {

            case R.id.fab_refresh_off_detail: {

                switch (e.getAction()) {

                    case MotionEvent.ACTION_DOWN: {

                        // serviceBound is set only together with a non-null alarmService in
                        // onServiceConnected, and both are cleared on disconnect.
                        if (serviceBound) {
                            alarmService.startLocationUpdate();
                        } else {
                            Toast.makeText(
                                    detailContext,
                                    "버스알람서비스와 연결되어 있지 못합니다",
                                    Toast.LENGTH_SHORT
                            ).show();
                        }

                        Animation anim = android.view.animation.AnimationUtils
                                .loadAnimation(
                                detailContext,
                                R.anim.smaller
                        );
                        refreshFab.startAnimation(anim);

                        return true;
                    }
                    case MotionEvent.ACTION_UP: {

                        Animation anim = android.view.animation.AnimationUtils
                                .loadAnimation(
                                detailContext,
                                R.anim.rotating
                        );
                        refreshFab.startAnimation(anim);

                        return true;
                    }
                    default:
                        return false;
                }
            }
        }

        return false;
    }

}
