/*
 * Shows the alarm screen for one route at one stop: a toolbar with the route number and stop name,
 * a tabbed ViewPager, and an adaptive banner ad. onCreate reads its data from one of two sources.
 * An ordinary launch passes a list of stop-route items and is treated as a boarding alarm. A
 * launch from a notification passes one AlarmSetData item, and the page matching its alarm type is
 * selected. For a boarding alarm opened from a notification, the first page's fragment is bound
 * again to OnBusAlarmService when that service is running.
 */
package com.bribedex.sejongbus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.service.OnBusAlarmService;

import app.bus.ui.OffBusAlarmFragment;
import app.bus.util.AlarmUtils;
import adapter.BusPagerAdapter;

import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Alarm screen whose tabs can be toggled
 */

public class AlarmActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stop id parsed from the intent; onSaveInstanceState writes it under "STOP_ID_SAVED_INSTANCE"
     * only when it is nonzero.
     */
    public int stopId;
    public AdView adView;

    public BusPagerAdapter adapter;
    public AlarmActivity activity;
    public ViewPager viewPager;
    /**
     * Filled only on an ordinary launch; on the notification path it stays null and is passed to
     * the pager adapter that way.
     */
    public ArrayList<BusStopRouteList> alarmItems;

    public FragmentHost fragment;

    /**
     * Declares no methods; the fragment field is typed by it and cast to BusAlarmFragment in
     * setViewAndAdView.
     */
    public interface FragmentHost {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);

        if(savedInstanceState != null) {
            stopId = savedInstanceState.getInt("STOP_ID_SAVED_INSTANCE");
        }

        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the intent must carry extras; without the flag,
        // the launch takes the list branch.
        boolean isFromNoti = intent.getExtras().getBoolean("INTENT_FROM_NOTI", false);
        activity = new WeakReference<>(this).get();
        String alarmType = null;
        String routeNumber = null;
        String nextStopName = null;

        int  routeId = 0;


        if (!isFromNoti) {
            // Only the first list item sets the route, stop and titles, so the list must be
            // non-empty and hold numeric id strings, or get(0) or parseInt throws.
            alarmItems = intent.getParcelableArrayListExtra("ALARM_DUAL_ITEMS_INTENT");

            routeId = Integer.parseInt(alarmItems.get(0).getRoute_id());
            stopId = Integer.parseInt(alarmItems.get(0).getStop_id());
            // An ordinary launch is always shown as a boarding alarm.
            alarmType = "alarm_type_on";
            routeNumber = alarmItems.get(0).getRoute_name();
            nextStopName = alarmItems.get(0).getStop_name();

        } else {

            // If we open this activity from notification, We should restore stopId from AlarmSetData
            AlarmSetData alarmSetData = intent.getParcelableExtra("ALARMSETDATA_ITEM_INTENT_FROM_NOTI");

            // The ids must be numeric strings, and the alarm type read here later picks the tab.
            stopId = Integer.parseInt(alarmSetData.getStop_id());
            routeId = Integer.parseInt(alarmSetData.getRoute_id());
            alarmType = alarmSetData.getAlarm_type();
            routeNumber = alarmSetData.getRoute_name();
            nextStopName = alarmSetData.getStop_name();
        }

        ImageButton imgbtnBack = findViewById(R.id.nav_back_toolbar_with_bus_number);
        imgbtnBack.setOnClickListener(this);

        TextView routeNumberTitle = findViewById(R.id.title_toolbar_with_bus_number);
        TextView busStopNameTitle = findViewById(R.id.title_toolbar_with_bus_stop);

        routeNumberTitle.setText(routeNumber);
        busStopNameTitle.setText(nextStopName);

        // The adapter gets the ids and the item list, which is null when the screen is opened from
        // a notification.
        adapter = new BusPagerAdapter(getSupportFragmentManager(), routeId, stopId, alarmItems);
        viewPager = findViewById(R.id.viewpager_alarm);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tabs_alarm);
         // setupWithViewPager fills the tabs from the adapter's pages, so tab indexes 0 and 1
         // match pages 0 and 1.
         tabLayout.setupWithViewPager(viewPager);

        BusAlarmFragment busAlarmFragment;
        OffBusAlarmFragment offBusAlarmFragment;

        if (isFromNoti) {
            // Only "alarm_type_off" selects the second page; any other type, including
            // "alarm_type_on", selects the first.
            if (alarmType.equals("alarm_type_off")) {
                TabLayout.Tab tab = tabLayout.getTabAt(1);
                if (tab != null) {
                    tab.select();
                }
                // instantiateItem returns the fragment for page 1; the WeakReference is read at
                // once, so the local holds a strong reference.
                offBusAlarmFragment = new WeakReference<>((OffBusAlarmFragment) adapter.instantiateItem(viewPager, 1)).get();

                if (offBusAlarmFragment.busAdapter != null) {
                    offBusAlarmFragment.busAdapter.notifyDataSetChanged();
                }

            } else {
                TabLayout.Tab tab = tabLayout.getTabAt(0);

                if (tab != null) {
                    tab.select();
                }

                busAlarmFragment = new WeakReference<>((BusAlarmFragment) adapter.instantiateItem(viewPager, 0)).get();
                // Commits the page now, so the fragment has its context and Realm for the rebind.
                adapter.finishUpdate(viewPager);

                if (busAlarmFragment != null) {
                    // hasCompleted is set true while the service check runs and acts as a guard;
                    // each of the four outcomes below sets it back to false.
                    if (!busAlarmFragment.isBound) {
                        Context context = new WeakReference<>(busAlarmFragment.getContext()).get();

                        // An unbound fragment is bound again to a running boarding alarm service.
                        if (!busAlarmFragment.isBound && !busAlarmFragment.hasCompleted) {
                            busAlarmFragment.hasCompleted = true;

                            // Rebinding goes ahead only if an alarm service runs and it is
                            // OnBusAlarmService.
                            if (AlarmUtils.isAlarmServiceRunning(context)) {
                                if (AlarmUtils.findRunningAlarmService(context) == OnBusAlarmService.class) {
                                    // Copies every stored AlarmSetData to plain objects, but only
                                    // the first record's type decides; the store must hold at
                                    // least one record.
                                    RealmResults<AlarmSetData> results = busAlarmFragment.realm.where(AlarmSetData.class).findAll();
                                    List<AlarmSetData> alarmSetData = busAlarmFragment.realm.copyFromRealm(results);

                                     String isOn = alarmSetData.get(0).getAlarm_type();

                                    if (isOn.equals("alarm_type_on")) {
                                        if (!busAlarmFragment.isBound) {

                                            Intent i = new Intent(context, OnBusAlarmService.class);

                                            // Binding through the fragment's serviceConnection
                                            // sends the connection callbacks to the fragment;
                                            // BIND_AUTO_CREATE creates the service if needed.
                                            context.bindService(i, busAlarmFragment.serviceConnection, Context.BIND_AUTO_CREATE);
                                        }

                                        busAlarmFragment.hasCompleted = false;
                                    } else {
                                        busAlarmFragment.hasCompleted = false;
                                    }

                                } else {

                                    busAlarmFragment.hasCompleted = false;
                                }
                            } else {
                                busAlarmFragment.hasCompleted = false;
                            }
                        }
                    }

                    // Redraws the arrival list whether or not a rebind happened.
                    if (busAlarmFragment.arrivalAdapter != null) {
                        busAlarmFragment.arrivalAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // The ad is set up only after the pages and tabs exist.
        setViewAndAdView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back_toolbar_with_bus_number: {
                // When this activity is alone in its task, as after opening from a notification,
                // MainActivity is started first so that finishing lands on the main screen.
                if (isTaskRoot()) {
                    Intent intentForReStart = new Intent(this, MainActivity.class);
                    startActivity(intentForReStart);
                }
                finish();

                break;
            }
        }
    }

    private void setViewAndAdView() {
        ViewGroup adContainer = findViewById(R.id.frame_wrapper_for_adview);

        if (adContainer != null && activity != null) {
            // The ad is built only when the layout has the container and activity was set in
            // onCreate.
            adView = new AdView(activity);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.alarm_activity_ad_unit));

            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Converts the screen width to dp for the adaptive banner, e.g. 1080 pixels at density
            // 2.75 gives 392.7, truncated to 392.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

            adView.setAdSize(adSize);

            if (adView != null) {
                // Unlike the other screens, the listener is set before loadAd and receives this
                // activity.
                adView.setAdListener(new AlarmAdListener(this));
                adView.loadAd(adRequest);
            }

        } else {
            ((BusAlarmFragment) fragment).showRefreshButton();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The ad is removed from its container before destroy; it must still have a parent here.
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        if (viewPager != null) {
            this.viewPager = null;
        }

        // The adapter's items are dropped along with the adapter, so the pages no longer reference
        // the list.
        if (adapter != null) {
            if (adapter.items != null) {
                adapter.items = null;
            }

            adapter = null;
        }

        if (alarmItems != null) {
            alarmItems = null;
        }

        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Zero counts as unset and is not saved.
        if (stopId != 0) {
            outState.putInt("STOP_ID_SAVED_INSTANCE", stopId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // instantiateItem returns the existing page-1 fragment or creates it, so the second page's
        // list is refreshed on every resume.
        OffBusAlarmFragment offBusAlarmFragment = new WeakReference<>((OffBusAlarmFragment) adapter.instantiateItem(viewPager, 1)).get();

        if (offBusAlarmFragment != null) {
            if (offBusAlarmFragment.busAdapter != null) {
                offBusAlarmFragment.busAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Same rule as the toolbar back button: restart MainActivity if this is the task root,
        // then let the default handling finish.
        if (isTaskRoot()) {
            Intent intentForReStart = new Intent(this, MainActivity.class);
            startActivity(intentForReStart);
        }

        super.onBackPressed();
    }


}
