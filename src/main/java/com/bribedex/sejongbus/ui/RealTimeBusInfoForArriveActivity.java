/*
 * Shows the timetable for the bus route named in the launching intent, five entries per row, with
 * a banner ad below it. onCreate reads route_name_intent_key and route_id_intent_key, puts the
 * route id in the toolbar title and sets up the adapter and grid. If a route name arrived, it
 * starts loadBusTimeTableListFromCacheThenApi, which runs the API request on an IO thread under a
 * retry handler and delivers results on the main thread to a BusTimeTableSubscriber that is given
 * this activity. That subscription is held in presenter, and onDestroy disposes it, clears the
 * handler and the adapter items, and drops the view fields.
 */
package com.bribedex.sejongbus.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.http.ApiServiceWithGson;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusTimeList;

import adapter.TimetableAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import app.bus.ui.BannerAdListener;
import app.bus.ui.BusTimeTableSubscriber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableRetryWhen;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RealTimeBusInfoForArriveActivity extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Assigned to this instance in onCreate before any use; loadBusTimeTableListFromCacheThenApi
     * and getAdSize both pass it as a Context, so they must run after that assignment.
     */
    public RealTimeBusInfoForArriveActivity activity;
    public Handler mainHandler;
    public AdView adView;
    /**
     * These public view, adapter and data fields can be reached by the BusTimeTableSubscriber,
     * which is constructed with this activity; onDestroy nulls them.
     */
    public RecyclerView recyclerView;
    public TimetableAdapter adapter;
    public TextView noResultText;
    public ArrayList<BusTimeList> busTimeLists = new ArrayList<BusTimeList>();
    /**
     * Raised in onCreate just before the timetable request starts.
     */
    public boolean loading;

    /* 버스 시간표 로드 구독을 관리하는 객체 */
    public CompositeDisposable presenter;

    /* 인텐트로 전달받은 버스노선 정보 */
    public String routeName;
    public String routeId;


    @Override
    public void onClick(View view) {
        switch(view.getId()){

            case R.id.imgbtn_back:{
                finish();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_bus_info_for_arrive);

        final WeakReference<RealTimeBusInfoForArriveActivity> activityWeakReference = new WeakReference<RealTimeBusInfoForArriveActivity>(this);
        activity = activityWeakReference.get();

        /* 실시간 버스정보 화면에 표시할 노선버스 정보를 받아옴 */
        routeName = getIntent().getStringExtra("route_name_intent_key");
        routeId = getIntent().getStringExtra("route_id_intent_key");

        // A Handler bound to the main looper; onDestroy removes every callback and message queued
        // on it.
        WeakReference<Handler> mRef = new WeakReference<>(new Handler(Looper.getMainLooper()));
        mainHandler = mRef.get();

        // Must exist before loadBusTimeTableListFromCacheThenApi runs, because that method adds
        // its subscriber to this container.
        presenter = new CompositeDisposable();

        final ImageButton backBtn = findViewById(R.id.imgbtn_back);
        backBtn.setOnClickListener(this);

        final TextView titleTv = findViewById(R.id.title_toolbar);
        if(routeId != null){
            titleTv.setText(routeId);
        }

        adapter = new TimetableAdapter();

        recyclerView = findViewById(R.id.recycler_bus_timetable);
        // Five columns per row, so for example 12 timetable entries fill rows of 5, 5 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        noResultText = findViewById(R.id.text_bus_no_search_result);

        // Without a route name no request is made; only a toast is shown and the list stays empty.
        if(routeName != null) {

            if(!loading) {
                /* 로드중 표시 */
                loading = true;
            }

            loadBusTimeTableListFromCacheThenApi(routeName);

        }else{
            Toast.makeText(RealTimeBusInfoForArriveActivity.this, "버스정보가 선택되지 않았습니다", Toast.LENGTH_SHORT).show();
        }

        /* 배너 광고 설정 부분 */
        final FrameLayout adContainerView = findViewById(R.id.frame_wrapper_for_adview);

        if(adContainerView != null && activity != null){

            adView = new AdView(activity);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.realtime_bus_timetable_ad_unit));

            adContainerView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            AdSize adSize = getAdSize();
            // Set the adaptive ad size on the ad view.
            adView.setAdSize(adSize);

            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }

        if(adView != null){

            adView.setAdListener(new BannerAdListener());
        }


    }

    @Override
    public final void onResume() {
        super.onResume();


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();


        if(mainHandler != null){
            // Passing null removes all pending callbacks and messages, so nothing posted to this
            // handler runs after destruction.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if(presenter != null){
            // Disposing cancels the timetable subscription, so a response that arrives after
            // destruction is not delivered to the subscriber.
            presenter.dispose();
            presenter = null;
        }

        if(adapter != null){
            // Empties the adapter's item list before the adapter reference is dropped.
            adapter.items.clear();
            adapter = null;
        }

        if(noResultText != null){
            noResultText = null;
        }

        if(busTimeLists != null){
            busTimeLists = null;
        }
        if(recyclerView != null){
            recyclerView = null;
        }
        if(adView != null){
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }
        if(activity != null){
            activity = null;
        }
    }

    /**
     * Builds the timetable request for the given route name and subscribes to it, keeping the
     * subscriber in presenter so that onDestroy can cancel it.
     */
    private void loadBusTimeTableListFromCacheThenApi(String routeNameIntent){

        CompositeDisposable busTimePresenter = presenter;
        Observable source = ApiServiceWithGson.getApi(activity).getRealTimeBusTimeTableListForJSON(routeNameIntent);
        TimeoutRetryHandler retryHandler = new TimeoutRetryHandler();
        // Throws NullPointerException here, before any subscription is made, if the API call
        // returned no Observable.
        Objects.requireNonNull(source);
        // retryWhen passes each error from the source to retryHandler and subscribes to the
        // request again whenever the handler signals; the request runs on an IO thread and its
        // results arrive on the main thread.
        Observable scheduled = new ObservableRetryWhen<>(source, retryHandler)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        BusTimeTableSubscriber subscriber = new BusTimeTableSubscriber(this);
        scheduled.subscribe(subscriber);
        // Adding the subscriber lets presenter.dispose() in onDestroy cancel a request that is
        // still in flight.
        busTimePresenter.add(subscriber);

    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Same dp width calculation as the other screens: the width in pixels divided by density,
        // truncated toward zero.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

}
