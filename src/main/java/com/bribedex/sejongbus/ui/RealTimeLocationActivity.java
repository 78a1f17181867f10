/*
 * Shows one bus route's stops with live bus positions and lets the user mark the route as a
 * favorite. onCreate fills the header from the BusDB parcel in the intent and calls
 * loadRouteAndLocation. That method zips the route and location requests, fills the adapter and,
 * when stops were kept, calls onLocationLoaded, which arms a one-shot 30-second timer. onResume
 * starts a repeating 30-second location poll and watches the favorites Realm for this route. The
 * shared loading flag makes FAB presses do nothing while a request is out, and each load also
 * queues an 8-second task on handler that a successful result cancels. All Rx work sits in
 * disposables: a manual refresh clears it and onDestroy disposes it.
 */
package com.bribedex.sejongbus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.bus.util.AppPreferences;
import app.bus.util.ErrorRetry;
import app.bus.util.DialogHelper;
import app.bus.util.RealmConfigs;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.http.ApiServiceWithGson;
import com.bribedex.sejongbus.map.AllStopsFromBusNumberActivity;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocation;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteAndRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;
import com.bribedex.sejongbus.model.forServerDB.BusDB;

import adapter.RealtimeLocationScrollObserver;
import adapter.StopIndexFunction;
import adapter.RealtimeLocationAdapter;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.bus.ui.RealTimeLocationObserver;
import app.bus.ui.RealTimeLocationMapper;
import app.bus.ui.ClearRealTimeLocationTask;
import app.bus.ui.RealTimeAdListener;
import app.bus.ui.ArrivalRefreshObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableRetryWhen;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The activity is its own listener for clicks, checkbox changes, app bar offsets and FAB touches.
 * One instance is registered on several views, and each callback tells them apart by view id, by
 * pressed state or by offset.
 */
public class RealTimeLocationActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AppBarLayout.OnOffsetChangedListener, View.OnTouchListener {

    public String tag = "RealTimeLocationAct";

    //시스템 저장소
    public Realm asyncRealm;
    //시스템 저장소 트랜젝션 수행하기 위함
    public Realm localRealm;

    public AppPreferences helper;

    /**
     * Holds this same activity. It is used as the context for API calls, dialogs and animations,
     * and is set to null at the end of onDestroy.
     */
    public RealTimeLocationActivity activityRef;
    //앱바 상태: 0 접힘, 1 펼침, 2 중간
    public int appBarState = 0;

    /**
     * Main-looper handler that carries the 8-second load tasks. cancelPendingLoads and onDestroy
     * remove all of its callbacks at once.
     */
    public Handler handler;

    public ProgressBar progressBar;

    public RelativeLayout retryLayout;

    public TextView upperTitleText;

    public FloatingActionButton refreshButton;

    public CheckBox topFavoriteCheck;
    public CheckBox bottomFavoriteCheck;

    public ImageButton backShortButton;
    public ImageButton backLongButton;

    /**
     * Whether this route currently has a favorite row. The Realm listener and both transaction
     * callbacks set it, and the collapsed app bar reads it to set the top checkbox.
     */
    public boolean favorite = false;

    //버스의 아이디
    public int routeId;
    //정류장에서 들어온 버스 아이디일 경우만 스크롤 실행
    public boolean routeScrollFlag;
    //정류장에서 들어온 버스 아이디일 경우만 스크롤하기 위한 정류장아이디
    public int stopId;
    //노선 이름
    public String routeName;
    //버스 상세정보 목록
    public ArrayList<BusRouteDetailList> busRouteDetails = new ArrayList<>();

    public TextView operationNumberText;

    public TextView willBeInformedText;
    //recyclerview adapter
    public RealtimeLocationAdapter adapter;
    //버스 위치정보 타이머를 제어
    public CompositeDisposable disposables;

    public AdView adView;

    public ViewGroup adContainer;

    /**
     * True while a request is outstanding, and FAB presses start nothing while it is set. It is
     * volatile because the polling flatMap sets it on the interval's background thread, while
     * every other access happens on the main thread.
     */
    public volatile boolean loading = false;

    // The running 30-second poll and the timer that starts one after a load; onPause stops both
    // and onResume starts a new poll.
    public DisposableObserver pollingObserver;
    public ArrivalRefreshObserver refreshTimer;

    /**
     * Both flag changes are needed for setStatusBarColor to take effect: the window must draw the
     * system bar backgrounds and must not have a translucent status bar.
     */
    public final void applyStatusBarColor(int hex) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(hex);
    }

    /**
     * Tracks the app bar in three states: expanded at offset 0, collapsed when the offset's
     * magnitude reaches the total scroll range, and in between otherwise. Views are swapped only
     * when a state is entered, not on every offset event. For example, with a range of 300,
     * offsets -120 and -200 only set state 2, while -300 shows the small back button, the top
     * checkbox and the upper title, once.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            // Fully expanded
            if (appBarState != 1) {
                topFavoriteCheck.setVisibility(View.GONE);
                upperTitleText.setVisibility(View.GONE);

                backShortButton.setVisibility(View.GONE);
                backLongButton.setVisibility(View.VISIBLE);
            }
            appBarState = 1;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // Fully collapsed
            if (appBarState != 0) {
                // The top checkbox is hidden while the bar is expanded, so its checked state is
                // refreshed from favorite each time it reappears.
                topFavoriteCheck.setVisibility(View.VISIBLE);
                if (favorite) {
                    topFavoriteCheck.setChecked(true);
                } else {
                    topFavoriteCheck.setChecked(false);
                }
                upperTitleText.setVisibility(View.VISIBLE);

                backShortButton.setVisibility(View.VISIBLE);
                backLongButton.setVisibility(View.GONE);
            }
            appBarState = 0;
        } else {
            // Somewhere between
            appBarState = 2;
        }
    }

    /**
     * Both favorite checkboxes share this handler. The isPressed test limits it to user taps, so
     * setChecked calls from setFavoriteChecked or the Realm listener start no second add or
     * delete. Checking adds the route to the favorites Realm and unchecking deletes its entry. The
     * favorite flag, the other checkbox and the toast change only in the success callbacks.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && buttonView.isPressed()) {
            // The route's details come from the default Realm, looked up by route_id, while the
            // favorite is written to the separate favorites Realm opened in onCreate.
            RealmQuery<BusDB> query = localRealm.where(BusDB.class);
            query.equalTo("route_id", routeId);
            final BusDB selectedBusDB = query.findFirst();
            if (selectedBusDB != null) {
                final BusDB copiedSelectedRouteDB = localRealm.copyFromRealm(selectedBusDB);

                final FavoriteBus predefinedFavorite = new FavoriteBus();
                predefinedFavorite.setRoute_id(copiedSelectedRouteDB.getRoute_id());
                predefinedFavorite.setRoute_name(copiedSelectedRouteDB.getRoute_name());
                predefinedFavorite.setRoute_type(copiedSelectedRouteDB.getRoute_type());
                predefinedFavorite.setAlloc_time(copiedSelectedRouteDB.getAlloc_time());
                predefinedFavorite.setSt_stop_name(copiedSelectedRouteDB.getSt_stop_name());
                predefinedFavorite.setEd_stop_name(copiedSelectedRouteDB.getEd_stop_name());
                predefinedFavorite.setStart_time(copiedSelectedRouteDB.getStart_time());
                predefinedFavorite.setEnd_time(copiedSelectedRouteDB.getEnd_time());
                predefinedFavorite.setRoute_direction(copiedSelectedRouteDB.getRoute_direction());

                // FavoriteAddTransaction runs on a Realm background thread. The success callback
                // comes back on this thread, records favorite and syncs both checkboxes. A failure
                // is only printed by TransactionErrorLogger.
                asyncRealm.executeTransactionAsync(new FavoriteAddTransaction(predefinedFavorite), new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        favorite = true;
                        setFavoriteChecked(RealTimeLocationActivity.this, true);
                        Toast.makeText(RealTimeLocationActivity.this, R.string.favorite_add, Toast.LENGTH_SHORT).show();
                    }
                }, new TransactionErrorLogger());
            } else {
                // If no BusDB row exists for this route, an error dialog is shown and nothing is
                // written.
                DialogHelper.showErrorDialog(activityRef, "해당 버스가 조회되지 않았습니다");
            }
        } else if (!isChecked && buttonView.isPressed()) {
            // Deletes the first favorite entry whose nested favoriteBus.route_id matches. If there
            // is none, the transaction still succeeds and the callback unchecks both boxes.
            asyncRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmQuery<FavoriteBusAndBusStop> query = realm.where(FavoriteBusAndBusStop.class);
                    query.equalTo("favoriteBus.route_id", routeId);
                    RealmObject obj = query.findFirst();

                    if (obj != null) {
                        // Deletes only a row that is still live and loaded in this transaction's
                        // Realm.
                        if (obj.isValid() && obj.isLoaded()) {
                            obj.deleteFromRealm();
                        }
                    }

                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    favorite = false;
                    setFavoriteChecked(RealTimeLocationActivity.this, false);
                    Toast.makeText(RealTimeLocationActivity.this, R.string.favorite_delete, Toast.LENGTH_SHORT).show();
                }
            }, new DeleteErrorLogger());
        }
    }

    /**
     * Handles only the refresh FAB. ACTION_DOWN starts a refresh unless a load is running, and it
     * plays the shrink animation either way. ACTION_UP plays the rotate animation. Both actions
     * return true to consume the gesture; other actions and other views fall through to false.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.fab_refresh_real_time_loc:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!loading) {
                            //통신을 서버에 보내면서 fab을 누를 수 없게 설정하고 각 요소들을 다시 초기화
                            if (progressBar != null) {
                                // Before the new request, the spinner is shown and the empty-route
                                // notice is hidden.
                                if (progressBar.getVisibility() == View.GONE) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                                if (willBeInformedText.getVisibility() == View.VISIBLE) {
                                    willBeInformedText.setVisibility(View.GONE);
                                }
                            }

                            if (retryLayout != null) {
                                Objects.toString(retryLayout);
                                if (retryLayout.getVisibility() == View.VISIBLE) {
                                    retryLayout.setVisibility(View.GONE);
                                }
                            }

                            // clear disposes every running subscription, including the 30-second
                            // poll and the post-load timer, so their results cannot land after the
                            // refresh. Unlike dispose, it leaves the container usable for the
                            // observer added below.
                            disposables.clear();
                            if (busRouteDetails != null) {
                                // If stops are already loaded, only positions are fetched. If the
                                // list is empty, route and positions are reloaded together, which
                                // needs a nonzero routeId.
                                if (busRouteDetails.size() != 0) {
                                    int selected = routeId;

                                    //통신을 보내고 받기까지 8초 이상 걸린다면 로딩 종료
                                    if (!loading) {
                                        loading = true;
                                    }
                                    // Queued on handler 8000 ms ahead. Anything that removes
                                    // handler's callbacks first, as cancelPendingLoads does, drops
                                    // it.
                                    handler.postDelayed(new ClearRealTimeLocationTask(RealTimeLocationActivity.this), 8000L);

                                    CompositeDisposable disposables = this.disposables;
                                    // Makes one location request for the route: it subscribes on
                                    // io and delivers on the main thread. retryWhen hands the
                                    // error stream to RealTimeLocationMapper, whose output decides
                                    // whether to resubscribe.
                                    Observable<BusRealLocation> locationSinglePoint = ApiServiceWithGson.getApi(activityRef).getRealTimeBusLocationListForJSON(String.valueOf(selected)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RealTimeLocationMapper(this));
                                    RealTimeLocationObserver observer = new RealTimeLocationObserver(this, selected);
                                    locationSinglePoint.subscribe(observer);
                                    // Held in disposables so that a later refresh or onDestroy
                                    // disposes it.
                                    disposables.add(observer);
                                } else {
                                    int selected = routeId;
                                    if (selected != 0) {
                                        loadRouteAndLocation(selected);
                                    }
                                }
                            }
                        }
                        // This runs even when loading is true, so the button still animates for a
                        // press that starts nothing.
                        Animation animation = AnimationUtils.loadAnimation(activityRef, R.anim.smaller);
                        refreshButton.startAnimation(animation);
                        return true;
                    case MotionEvent.ACTION_UP:
                        animation = AnimationUtils.loadAnimation(activityRef, R.anim.rotating);
                        refreshButton.startAnimation(animation);
                        return true;
                }
                break;
        }
        return false;
    }

    /**
     * The back buttons close the activity. The arrival and map targets need loaded data and show a
     * toast instead when it is missing. Retry reloads everything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back_short_real_time_loc:
            case R.id.imgbtn_back_long_real_time_loc:
                finish();
                break;
            case R.id.imgbtn_time_info_real_time_loc:
                Intent go_to_arrive_of_bus = new Intent(RealTimeLocationActivity.this, RealTimeBusInfoForArriveActivity.class);
                // A routeId of 0 is treated as no route, the same test onCreate uses before its
                // first load.
                if (routeId != 0) {
                    go_to_arrive_of_bus.putExtra("route_name_intent_key", String.valueOf(routeId));
                    go_to_arrive_of_bus.putExtra("route_id_intent_key", String.valueOf(routeName));
                    startActivity(go_to_arrive_of_bus);
                } else {
                    Toast.makeText(this, "버스정보가 조회되지 않았습니다\n잠시후에 다시 시도해 주세요", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_map_real_time_loc:
                Intent go_to_map = new Intent(this, AllStopsFromBusNumberActivity.class);
                Objects.toString(busRouteDetails);
                // The map needs the filtered stop list built by loadRouteAndLocation, and the
                // whole list is passed as an extra.
                if (busRouteDetails.size() != 0) {
                    go_to_map.putExtra("routes_intent_key", busRouteDetails);
                    go_to_map.putExtra("route_name_intent_key", routeName);
                    startActivity(go_to_map);
                } else {
                    Toast.makeText(this, "버스데이터가 조회되지 않았습니다. \r\n잠시 후 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgbtn_home_real_time_loc:
                Intent go_main_act = new Intent(this, MainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP returns to an existing MainActivity and
                // finishes the activities above it, instead of stacking a new instance.
                go_main_act.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(go_main_act);
                break;
            // Retry after a failed load reloads the route and positions together, without checking
            // loading.
            case R.id.btn_retry:
                retryLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadRouteAndLocation(routeId);
                break;
        }
    }

    /**
     * Builds the header from the BusDB parcel before any network call. It then starts the first
     * load when the route id is nonzero, and adds an adaptive banner ad. The intent must carry the
     * ROUTE_ID_INTENT_KEY parcel; without it, the getRoute_id call fails. Polling is not started
     * here, because onResume, which follows, does that.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_location);

        activityRef = new WeakReference<RealTimeLocationActivity>(this).get();
        handler = new WeakReference<>(new Handler(Looper.getMainLooper())).get();
        disposables = new CompositeDisposable();
        helper = AppPreferences.getInstance(activityRef);
        // Two Realms are opened. The favorites configuration handles favorite reads and writes,
        // and the default Realm holds the BusDB route rows. Both are closed in onDestroy.
        asyncRealm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        localRealm = Realm.getDefaultInstance();

        View divider = findViewById(R.id.divider_real_time_loc);

        Intent extracted_from_search_fragment = getIntent();

        // The selected route arrives as a BusDB parcel. Its id and name drive every later request
        // and the titles.
        BusDB selected = extracted_from_search_fragment.getParcelableExtra("ROUTE_ID_INTENT_KEY");
        routeId = selected.getRoute_id();
        selected.toString();
        selected.getRoute_id();
        routeName = selected.getRoute_name();
        //http 요청 전에 인텐트로 받은 버스 기본정보를 먼저 세팅함

        String start_end_stops = selected.getSt_stop_name().trim() + " - " + selected.getEd_stop_name().trim();
        String operation_number = selected.getAlloc_time();
        String start_end_times;
        String start_time = selected.getStart_time();
        String end_time = selected.getEnd_time();
        // If either time is marked 정보없음, the divider is hidden and the times are left blank.
        // Otherwise each HHmm value is reformatted as HH:mm, so 0530 and 2245 show as 05:30 -
        // 22:45.
        if (start_time.trim().equals("정보없음") || end_time.trim().equals("정보없음")) {
            divider.setVisibility(View.GONE);
            start_end_times = "";
        } else {
            SimpleDateFormat beforeFormat = new SimpleDateFormat("HHmm");
            SimpleDateFormat afterFormat = new SimpleDateFormat("HH:mm");

            String formattedStartTime = null;
            String formattedEndTime = null;
            try {
                formattedStartTime = afterFormat.format(beforeFormat.parse(start_time));
                formattedEndTime = afterFormat.format(beforeFormat.parse(end_time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            start_end_times = formattedStartTime + " - " + formattedEndTime;
        }
        String bus_type = "일반버스";

        // Route type codes 30, 43, 50 and 51 map to their labels, and any other code keeps 일반버스.
        switch (selected.getRoute_type()) {
            case 30:
                bus_type = "마을버스";
                break;
            case 43:
                bus_type = "세종광역";
                break;
            case 50:
                bus_type = "대전광역";
                break;
            case 51:
                bus_type = "청주광역";
                break;
        }

        // These extras default to false and 0 when absent, and either default turns off the scroll
        // to a stop after loading.
        routeScrollFlag = extracted_from_search_fragment.getExtras().getBoolean("ROUTE_SCROLL_FLAG");
        stopId = extracted_from_search_fragment.getExtras().getInt("STOP_ID_INTENT_KEY");

        Toolbar collapsingToolbar = findViewById(R.id.collapse_toolbar_real_time);
        setSupportActionBar(collapsingToolbar);
        TextView busNumber = findViewById(R.id.text_title_bus_number_real_time_loc);
        upperTitleText = findViewById(R.id.text_upper_title_real_time_loc);
        TextView startEndStops = findViewById(R.id.text_start_end_stop_real_time_loc);
        startEndStops.setText(start_end_stops);
        TextView startEndTimes = findViewById(R.id.text_start_end_time_real_time_loc);
        startEndTimes.setText(start_end_times);
        operationNumberText = findViewById(R.id.text_operation_number_real_time_loc);
        // 운행없음 is shown as 운행정보 없음. loadRouteAndLocation applies the same substitution to the
        // value from the route response.
        if (operation_number.trim().equals("운행없음")) {
            operation_number = "운행정보 없음";
        }
        operationNumberText.setText(operation_number);
        TextView busType = findViewById(R.id.text_bus_type_real_time_loc);
        busType.setText(bus_type);
        ImageButton map = findViewById(R.id.imgbtn_map_real_time_loc);
        map.setOnClickListener(this);
        willBeInformedText = findViewById(R.id.text_will_be_informed_real_time_loc);

        progressBar = findViewById(R.id.progress_real_time_loc);

        retryLayout = findViewById(R.id.relative_retry_real_time_loc);
        Button retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);

        refreshButton = findViewById(R.id.fab_refresh_real_time_loc);
        refreshButton.setOnTouchListener(this);

        ImageView cardViewImage = findViewById(R.id.img_background_real_time_loc);

        // bus_type always holds one of these five labels, so exactly one case sets the header
        // image, the toolbar color and a slightly darker status bar color. The three 광역 labels
        // share one style.
        switch (bus_type) {
            case "일반버스":
                cardViewImage.setImageResource(R.drawable.bg_bus_basic);
                collapsingToolbar.setBackgroundColor(0xFF324DD4);
                applyStatusBarColor(0xFF2E48C9);
                break;
            case "대전광역":
                cardViewImage.setImageResource(R.drawable.bg_bus_wide);
                collapsingToolbar.setBackgroundColor(0xFFC52B47);
                applyStatusBarColor(0xFFBA2742);
                break;
            case "청주광역":
                cardViewImage.setImageResource(R.drawable.bg_bus_wide);
                collapsingToolbar.setBackgroundColor(0xFFC52B47);
                applyStatusBarColor(0xFFBA2742);
                break;
            case "세종광역":
                cardViewImage.setImageResource(R.drawable.bg_bus_wide);
                collapsingToolbar.setBackgroundColor(0xFFC52B47);
                applyStatusBarColor(0xFFBA2742);
                break;
            case "마을버스":
                cardViewImage.setImageResource(R.drawable.bg_bus_kkokko);
                collapsingToolbar.setBackgroundColor(0xFFFFA200);
                applyStatusBarColor(0xFFFF9B05);
                break;
        }

        topFavoriteCheck = findViewById(R.id.btn_upper_favorite_bus_num_real_loc);
        if (topFavoriteCheck != null) {
            topFavoriteCheck.setButtonDrawable(R.drawable.check_favor_small);
        }

        topFavoriteCheck.setOnCheckedChangeListener(this);

        bottomFavoriteCheck = findViewById(R.id.btn_bottom_favorite_bus_num_real_loc);
        if (bottomFavoriteCheck != null) {
            bottomFavoriteCheck.setButtonDrawable(R.drawable.check_favor_large);
        }

        bottomFavoriteCheck.setOnCheckedChangeListener(this);

        bottomFavoriteCheck.setOnCheckedChangeListener(this);

        AppBarLayout appbar = findViewById(R.id.appbarlayout_real_time_loc);
        appbar.addOnOffsetChangedListener(this);

        ImageButton homeButton = findViewById(R.id.imgbtn_home_real_time_loc);
        backShortButton = findViewById(R.id.imgbtn_back_short_real_time_loc);
        backLongButton = findViewById(R.id.imgbtn_back_long_real_time_loc);
        ImageButton arriveInfoButton = findViewById(R.id.imgbtn_time_info_real_time_loc);

        homeButton.setOnClickListener(this);
        backShortButton.setOnClickListener(this);
        backLongButton.setOnClickListener(this);
        arriveInfoButton.setOnClickListener(this);

        RecyclerView selectedBusRecyclerView = findViewById(R.id.recycler_real_time_loc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RealTimeLocationActivity.this);

        RecyclerView.ItemAnimator animator = selectedBusRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            animator.setChangeDuration(0L); //바뀌는 아이템을 바로 화면에 표시하기 위해 애니메이션 대기시간을 0으로 설정
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false); // 깜빡임 제거
        }

        adapter = new RealtimeLocationAdapter(RealTimeLocationActivity.this, layoutManager);
        // Stable ids let the RecyclerView keep rows matched across notifyDataSetChanged, which
        // requires the adapter to supply an id per item.
        adapter.setHasStableIds(true);
        selectedBusRecyclerView.setLayoutManager(layoutManager);
        selectedBusRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) selectedBusRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false); // * 깜빡임 제거

        //최초 버스노선과 위치정보 가져오기
        if (selected.getRoute_id() != 0) {
            // Loading runs asynchronously, and its results reach the views on the main thread
            // after onCreate returns.
            loadRouteAndLocation(routeId);
            //버스이름을 디테일하게 세팅
            busNumber.setText(String.valueOf(routeName));
            if (upperTitleText != null) {
                upperTitleText.setText(String.valueOf(routeName));
            }
        } else {
            Toast.makeText(RealTimeLocationActivity.this, "버스정보가 선택되지 않았습니다", Toast.LENGTH_SHORT).show();
        }

        adContainer = findViewById(R.id.frame_wrapper_for_adview);

        // The ad is built only when the container exists. The listener receives this activity and
        // handles the load result.
        if (adContainer != null && activityRef != null) {
            adView = new AdView(activityRef);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.realtime_location_activity_ad_unit));
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // The banner width in dp is the screen width in pixels divided by density, truncated.
            // For example, 1080 px at density 2.625 gives 411.43, stored as 411, and the anchored
            // adaptive size then picks a height for that width.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activityRef, adWidth);
            adView.setAdSize(adSize);

            if (adView != null) {
                adView.setAdListener(new RealTimeAdListener(this));
                adView.loadAd(adRequest);
            } else {
                refreshButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Releases in this order: handler callbacks, so no queued load task runs on a destroyed
     * activity; both Realms; every Rx subscription; the adapter's handler, task queue and
     * references; then view fields, data and the banner ad.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (helper != null) {
            helper = null;
        }
        if (asyncRealm != null) {
            asyncRealm.close();
            asyncRealm = null;
        }

        if (localRealm != null) {
            localRealm.close();
            localRealm = null;
        }

        if (disposables != null) {
            // dispose ends every subscription held here, including the poll and the timer, and the
            // container is then dropped.
            disposables.dispose();
            disposables = null;
        }

        // The adapter's own handler and task queue, which holds the stop-scroll subscription, are
        // stopped before its references are cut.
        if (adapter != null) {
            Handler adapterHandler = adapter.handler;
            if (adapterHandler != null) {
                adapterHandler.removeCallbacksAndMessages(null);
                adapter.handler = null;
            }
            if (adapter.scrollRunnable != null) {
                adapter.scrollRunnable = null;
            }
            if (adapter.context != null) {
                adapter.context = null;
            }
            CompositeDisposable adapterDisposables = adapter.taskQueue;
            if (adapterDisposables != null) {
                adapterDisposables.dispose();
                adapter.taskQueue = null;
            }
            if (adapter.layoutManager != null) {
                adapter.layoutManager = null;
            }
            if (adapter.inflater != null) {
                adapter.inflater = null;
            }
            // Emptying the list and notifying leaves no rows bound to the data being dropped.
            adapter.routeStops.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }

        if (upperTitleText != null) {
            upperTitleText = null;
        }

        if (refreshButton != null) {
            refreshButton = null;
        }

        if (topFavoriteCheck != null) {
            topFavoriteCheck = null;
        }

        if (bottomFavoriteCheck != null) {
            bottomFavoriteCheck = null;
        }

        if (backShortButton != null) {
            backShortButton = null;
        }

        if (backLongButton != null) {
            backLongButton = null;
        }

        if (busRouteDetails != null) {
            busRouteDetails.clear();
            busRouteDetails = null;
        }

        if (operationNumberText != null) {
            operationNumberText = null;
        }

        if (progressBar != null) {
            progressBar = null;
        }

        if (retryLayout != null) {
            retryLayout = null;
        }

        if (routeName != null) {
            routeName = null;
        }

        if (willBeInformedText != null) {
            willBeInformedText = null;
        }

        if (adView != null) {
            adContainer.removeView(adView);
            adView.destroy();
        }

        if (activityRef != null) {
            activityRef = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (pollingObserver != null) {
            // CompositeDisposable.remove disposes what it removes, so this stops the poll rather
            // than just forgetting it.
            disposables.remove(pollingObserver);
        }
        if (refreshTimer != null) {
            disposables.remove(refreshTimer);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Polling restarts on every resume; onPause, a refresh or onDestroy stops it.
        if (routeId != 0) {
            if (asyncRealm != null) {
                // A fresh poll on every resume. startLocationPolling removes, and thereby
                // disposes, any earlier one first.
                startLocationPolling(routeId);

                // The favorite state is read asynchronously. findFirstAsync returns at once with
                // an unloaded result, and the listener runs when the query finishes and whenever
                // the matching row changes.
                RealmQuery<FavoriteBusAndBusStop> favorite = asyncRealm.where(FavoriteBusAndBusStop.class);
                favorite.equalTo("favoriteBus.route_id", routeId);
                final FavoriteBusAndBusStop obj = favorite.findFirstAsync();

                obj.addChangeListener(new RealmChangeListener<FavoriteBusAndBusStop>() {
                    @Override
                    public void onChange(FavoriteBusAndBusStop favoriteBusAndBusStop) {
                        FavoriteBusAndBusStop obj = favoriteBusAndBusStop;
                        // A valid, loaded result means a favorite row exists for this route. No
                        // match or a deleted row clears the checkboxes instead. The null checks
                        // skip updates once onDestroy has dropped the views.
                        if (obj.isValid() && obj.isLoaded()) {
                            if (topFavoriteCheck != null && bottomFavoriteCheck != null) {
                                RealTimeLocationActivity.this.favorite = true;
                                setFavoriteChecked(RealTimeLocationActivity.this, true);
                            }
                        } else {
                            if (topFavoriteCheck != null && bottomFavoriteCheck != null) {
                                RealTimeLocationActivity.this.favorite = false;
                                setFavoriteChecked(RealTimeLocationActivity.this, false);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads the route's stop list and the current bus positions as one paired result. It then
     * fills the adapter and, if stops remain after filtering, passes the positions to
     * onLocationLoaded. It sets loading and queues the 8-second task on handler; a result cancels
     * that task, and an error clears loading.
     */
    public final void loadRouteAndLocation(final int id) {
        if (!loading) {
            loading = true;
        }

        //8초 안에 응답이 없으면 로딩 종료 작업 실행
        handler.postDelayed(new ClearRealTimeLocationTask(this), 8000L);

        CompositeDisposable disposables = this.disposables;
        // zipWith waits for both requests and pairs one route response with one location response
        // through RouteLocationCombiner, so positions are never shown without their route.
        Observable zipped = ApiServiceWithGson.getApi(activityRef).getRealTimeBusRouteListForJSON(String.valueOf(id))
                .zipWith(ApiServiceWithGson.getApi(activityRef).getRealTimeBusLocationListForJSON(String.valueOf(id)), new RouteLocationCombiner());
        // retryWhen sits above the validator. Errors from the two requests go to
        // RouteTimeoutRetryHandler for retrying, while an error thrown by the validator is not
        // retried and goes straight to onError.
        Observable retried = new ObservableRetryWhen<>(zipped, new RouteTimeoutRetryHandler());
        Function routeValidator = new Function() {
            @Override
            public Object apply(Object o) {
                BusRouteAndRealLocList busRouteAndRealLocList = (BusRouteAndRealLocList) o;
                //노선 정보가 1개 이하이면 에러로 처리
                if (busRouteAndRealLocList.getRealTimeBusRouteDetail().getBusRouteDetailList().size() <= 1) {
                    // With zero or one entries, the thrown exception reaches onError and
                    // ErrorRetry.handleNetworkError the same way a failed request does.
                    throw new NullPointerException();
                }
                return busRouteAndRealLocList;
            }
        };
        // The chain subscribes on io and delivers on the main thread, where the views are updated.
        Observable validated = new ObservableMap<>(retried, routeValidator).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DisposableObserver observer = new DisposableObserver() {
            @Override
            public void onNext(Object t) {
                BusRouteAndRealLocList busRouteAndRealLocList = (BusRouteAndRealLocList) t;
                //응답을 받았으므로 대기중인 로딩 종료 작업 취소
                cancelPendingLoads(RealTimeLocationActivity.this);

                progressBar.setVisibility(View.GONE);

                ArrayList<BusRouteDetailList> details = busRouteAndRealLocList.getRealTimeBusRouteDetail().getBusRouteDetailList();
                // busRouteDetails is rebuilt from scratch on each load.
                busRouteDetails.clear();

                String allocTime = "정보없음";

                for (int i = 0; i < details.size(); i++) {
                    BusRouteDetailList busRouteDetailList = details.get(i);
                    // Entries with an empty stop_id are skipped, so only the remaining ones are
                    // shown, counted and sent to the map.
                    if (!busRouteDetailList.getStop_id().equals("")) {
                        busRouteDetails.add(busRouteDetailList);
                        // Only the first kept entry whose alloc_time is not 정보없음 sets the
                        // operation number: once allocTime changes, this test fails for later
                        // stops. If an entry's own value is 정보없음, the next entry is tried.
                        if (allocTime.equals("정보없음") && operationNumberText != null) {
                            allocTime = busRouteDetailList.getAlloc_time();
                            if (allocTime.trim().equals("운행없음")) {
                                allocTime = "운행정보 없음";
                            }
                            operationNumberText.setText(allocTime);
                        }
                    }
                }

                // If nothing is left after filtering, the notice text is shown in place of the
                // list.
                if (busRouteDetails.size() == 0) {
                    willBeInformedText.setVisibility(View.VISIBLE);
                } else {
                    willBeInformedText.setVisibility(View.GONE);
                }

                //첫 정류장과 마지막 정류장이 같으면 순환 노선
                if (busRouteDetails.size() != 0 && busRouteDetails.get(0).getStop_id().trim().equals(busRouteDetails.get(busRouteDetails.size() - 1).getStop_id().trim())) {
                    // The route counts as circular when the first and last kept stop ids match
                    // after trimming. This code sets filtering to true but never resets it.
                    adapter.filtering = true;
                }
                // The adapter receives the filtered list, not the raw response.
                adapter.routeStops.addAll(busRouteDetails);
                adapter.notifyDataSetChanged();
                BusRealLocation busRealLocation = busRouteAndRealLocList.getBusRealLocation();

                // Only screens opened from a stop with a nonzero stop id scroll. The stop's index
                // is found on the computation scheduler and the scroll runs on the main thread.
                // The subscription is tracked in the adapter's task queue so that onDestroy
                // disposes it.
                if (routeScrollFlag) {
                    int scrollStopId = stopId;
                    if (scrollStopId != 0) {
                        RealtimeLocationAdapter locationAdapter = adapter;
                        CompositeDisposable adapterDisposables = locationAdapter.taskQueue;
                        Observable stopIndex = new ObservableMap<>(Observable.just(scrollStopId), new StopIndexFunction(locationAdapter)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
                        RealtimeLocationScrollObserver scrollObserver = new RealtimeLocationScrollObserver(locationAdapter);
                        stopIndex.subscribe(scrollObserver);
                        adapterDisposables.add(scrollObserver);
                    }
                }

                // onLocationLoaded also hides the spinner, clears loading and arms the 30-second
                // timer, but only when some stops were kept.
                if (busRouteDetails.size() != 0) {
                    onLocationLoaded(RealTimeLocationActivity.this, busRealLocation, id);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Clearing loading lets the next FAB press start a load again. The error is then
                // passed to ErrorRetry.handleNetworkError with this activity.
                loading = false;
                ErrorRetry.handleNetworkError(e, activityRef);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        };
        validated.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Polls bus positions for the given route every 30 seconds, with the first tick 30 seconds
     * after the call, and pushes each result into the adapter. The whole interval chain is
     * resubscribed through ErrorRetry.retryOnTimeout, so a retried error restarts the 30-second
     * wait from zero.
     */
    public final void startLocationPolling(final int selected) {
        CompositeDisposable disposables = this.disposables;
        Observable polling = Observable.interval(30L, TimeUnit.SECONDS).flatMap(new Function() {
            @Override
            public Object apply(Object aLong) {
                // This runs on the interval's thread, not the main thread; subscribeOn(io) does
                // not move the interval's ticks.
                if (!loading) {
                    loading = true;
                }
                // flatMap subscribes to each tick's request without waiting for the previous one,
                // so a slow response can overlap the next tick.
                return ApiServiceWithGson.getApi(activityRef).getRealTimeBusLocationListForJSON(String.valueOf(selected));
            }
        });
        Function retryHandler = new Function() {
            @Override
            public Object apply(Object o) {
                return ErrorRetry.retryOnTimeout((Observable) o);
            }
        };
        Observable retried = new ObservableRetryWhen<>(polling, retryHandler).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DisposableObserver observer = new DisposableObserver() {
            @Override
            public void onNext(Object busRealLocation) {
                BusRealLocation result = (BusRealLocation) busRealLocation;
                // Only the positions are replaced; the stop list from loadRouteAndLocation stays
                // as it is.
                adapter.setBusLocations(result.getBusRealLocList());
                if (loading) {
                    loading = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error that survives retrying ends this poll, and the next onResume starts a
                // new one.
                if (loading) {
                    loading = false;
                }
                ErrorRetry.handleNetworkError(e, activityRef);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        };
        retried.subscribe(observer);
        // Replaces the previous poll, so only one runs.
        if (pollingObserver != null) {
            disposables.remove(pollingObserver);
        }
        pollingObserver = observer;
        disposables.add(observer);
    }

    /**
     * Brings both checkboxes to the given state, calling setChecked only on those that differ. The
     * resulting onCheckedChanged calls are not pressed, so they change nothing in Realm. Null
     * checkboxes are skipped, as happens after onDestroy.
     */
    public static void setFavoriteChecked(RealTimeLocationActivity caller, final boolean checked) {
        Objects.toString(caller.bottomFavoriteCheck);
        Objects.toString(caller.topFavoriteCheck);
        if (checked) {
            if (caller.bottomFavoriteCheck != null && !caller.bottomFavoriteCheck.isChecked()) {
                caller.bottomFavoriteCheck.setChecked(true);
            }
            if (caller.topFavoriteCheck != null && !caller.topFavoriteCheck.isChecked()) {
                caller.topFavoriteCheck.setChecked(true);
            }
        } else {
            if (caller.bottomFavoriteCheck != null && caller.bottomFavoriteCheck.isChecked()) {
                caller.bottomFavoriteCheck.setChecked(false);
            }
            if (caller.topFavoriteCheck != null && caller.topFavoriteCheck.isChecked()) {
                caller.topFavoriteCheck.setChecked(false);
            }
        }
    }

    /**
     * Removes every callback and message on the activity's handler, not only the 8-second task, so
     * anything else posted there is dropped too.
     */
    public static void cancelPendingLoads(RealTimeLocationActivity caller) {
        if (caller.handler != null) {
            caller.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Finishes a successful load. It shows the positions, hides the spinner, and toasts the bus
     * count; for example, 3 results give 현재 3대의 버스가 운행중입니다. It then clears loading and schedules a
     * single ArrivalRefreshObserver 30 seconds later.
     */
    public static void onLocationLoaded(RealTimeLocationActivity caller, BusRealLocation result, int selected) {
        caller.adapter.setBusLocations(result.getBusRealLocList());
        caller.progressBar.setVisibility(View.GONE);
        int realtimeValue = result.getBusRealLocList().size();
        if (realtimeValue != 0) {
            Toast.makeText(caller, "현재 " + realtimeValue + "대의 버스가 운행중입니다.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(caller, "현재 운행중인 버스가 없습니다", Toast.LENGTH_SHORT).show();
        }
        if (caller.loading) {
            caller.loading = false;
        }

        CompositeDisposable disposables = caller.disposables;
        // timer emits once after 30 seconds, unlike the repeating interval in
        // startLocationPolling.
        Observable timer = Observable.timer(30L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ArrivalRefreshObserver observer = new ArrivalRefreshObserver(caller, selected);
        timer.subscribe(observer);
        disposables.add(observer);
        caller.refreshTimer = observer;
    }
}
