/*
 * Shows real-time bus arrivals for one stop, taken from the intent extras, and lets the user mark
 * that stop as a favorite. onCreate wires up the views, the adapter and an adaptive banner ad.
 * onResume starts a 30-second poll through loadBusArriveList, watches the favorite database for
 * this stop, and subscribes to alarm events that redraw the list. Each poll tick fetches the
 * arrival list through the API service and passes the mapped result to a RealTimeArriveObserver.
 * All poll subscriptions live in compositeDisposable, which onPause, the refresh fab and the retry
 * button clear, and which onDestroy disposes. Two favorite checkboxes, a large one in the open
 * header and a small one shown when the app bar collapses, are kept in step by
 * updateFavoriteChecks and write to Realm through async transactions.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.http.ApiServiceWithGson;
import com.bribedex.sejongbus.map.NearbyStopActivity;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusStop;
import com.bribedex.sejongbus.model.forServerDB.BusStopDB;

import adapter.RealTimeBusArriveAdapter;

import bus.RxEventBus;

import app.bus.ui.StopRouteMapper;

import app.bus.util.DialogHelper;
import app.bus.util.RealmConfigs;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableRepeatWhen;
import io.reactivex.rxjava3.internal.operators.observable.ObservableRetryWhen;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

public class RealTimeBusArriveActivity extends AppCompatActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, RealTimeBusArriveAdapter.Host, AppBarLayout.OnOffsetChangedListener, View.OnTouchListener {

	/**
	 * Holds the constant stored by the last onOffsetChanged branch; comparing against it means the
	 * header views change only when the branch differs from the previous call, not on every offset
	 * callback.
	 */
	public int appBarState = 0;
	private static final int EXPANDED = 0;
	private static final int COLLAPSED = 1;
	private static final int IDLE = 2;

	/**
	 * Opened with the favorite config and used for every favorite write and query; readRealm is
	 * the default instance used for BusStopDB lookups; onDestroy closes both.
	 */
	public Realm realm;
	public Realm readRealm;
	public CompositeDisposable compositeDisposable;

	/**
	 * Each poll tick posts a DelayedRefreshTask on this handler 8 seconds later; onDestroy empties
	 * its queue.
	 */
	public Handler delayHandler = new Handler(Looper.getMainLooper());
	public CheckBox bottomFavoriteCheck;
	public CheckBox upperFavoriteCheck;
	public ImageButton backShortButton;
	public ImageButton backLongButton;
	public RelativeLayout retryLayout;
	public FloatingActionButton refreshFab;
	/**
	 * Set true on each poll tick; while it is true, a press on the refresh fab only animates and
	 * does not start a new load.
	 */
	public boolean isRefreshing = false;


	public TextView upperTitleView; //앱바접혔을때 표시
	public TextView endStopView;

	public boolean scrollFlag;
	/**
	 * Mirrors whether a favorite row exists for stopId; onOffsetChanged reads it to set the small
	 * check when the bar collapses.
	 */
	public boolean isFavorite = false;

	public int routeId;
	public int stopId;
	public String stopName;
	/**
	 * Only the favorite listener in onResume sets this; while it is null the map button looks the
	 * stop up in BusStopDB instead.
	 */
	public LatLng stopLocation;

	//이 서비스 아이디 리스트로 즐겨찾기 저장
	public ArrayList<String> serviceIds = new ArrayList<>();
	public ProgressBar progressBar;
	public RealTimeBusArriveAdapter busArriveAdapter;
	public DisposableObserver alarmEventSubscription;
	/**
	 * The latest tick's observer, kept so the next tick can remove it from the composite.
	 */
	public RealTimeArriveObserver lastArriveObserver;

	public RealTimeBusArriveActivity activityContext;
	public AdView adView;

	/**
	 * Lets the delete transaction, which runs off the main thread, show its error dialog on the
	 * main thread.
	 */
	public Handler uiHandler = new Handler(Looper.getMainLooper());

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//액티비티의 상태를 저장해 시스템이 재시작 시켜줄 때 onCreate() 메서드가 불리기 때 이 메서드가 실행된다.
		setContentView(R.layout.activity_real_time_bus_arrive);

		activityContext = new WeakReference<RealTimeBusArriveActivity>(this).get();

		delayHandler = new WeakReference<>(new Handler(Looper.getMainLooper())).get();

		uiHandler = new WeakReference<>(new Handler(Looper.getMainLooper())).get();

		// The composite and both realms are created before onResume can start loading; each realm
		// opened here has a matching close in onDestroy.
		compositeDisposable = new CompositeDisposable();
		realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
		readRealm = Realm.getDefaultInstance();

		Intent intent = getIntent();
		// Bundle.getInt returns 0 for a missing key, and onResume and the fab treat stopId 0 as
		// "no stop selected".
		stopId = intent.getExtras().getInt("BUS_STOP_ID_INTENT");
		stopName = intent.getExtras().getString("BUS_STOP_NAME_INTENT");
		routeId = intent.getExtras().getInt("BUS_STOP_ROUTE_ID");

		String service_id = intent.getExtras().getString("BUS_STOP_SERVICE_ID_INTENT_KEY");

		scrollFlag = intent.getExtras().getBoolean("BUS_STOP_SCROLL_FLAG");

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ImageButton mapButton = findViewById(R.id.imgbtn_map_real_time_bus);
		mapButton.setOnClickListener(this);

		TextView stopNameView = findViewById(R.id.text_title_stop_name_bus_arrive);
		TextView serviceIdView = findViewById(R.id.text_service_id_bus_arrive);
		endStopView = findViewById(R.id.text_end_stop_bus_arrive);

		ImageButton homeButton = findViewById(R.id.imgbtn_home_real_time_bus);

		backShortButton = findViewById(R.id.imgbtn_back_short_real_time_bus);
		backLongButton = findViewById(R.id.imgbtn_back_long_real_time_bus);

		homeButton.setOnClickListener(this);
		backShortButton.setOnClickListener(this);
		backLongButton.setOnClickListener(this);

		// String.valueOf turns a missing service id into the text "null" rather than throwing.
		serviceIdView.setText(String.valueOf(service_id));
		stopNameView.setText(stopName);

		progressBar = findViewById(R.id.progress_real_bus_arrive_list);

		retryLayout = findViewById(R.id.relative_retry_real_time_bus);
		Button retryButton = findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);

		refreshFab = findViewById(R.id.fab_refresh_bus_arrive_list);
		// A touch listener is used instead of a click listener so onTouch can play a shrink
		// animation on press and a rotation on release.
		refreshFab.setOnTouchListener(this);

		bottomFavoriteCheck = findViewById(R.id.check_bottom_favorite_real_time_bus);
		if(null != bottomFavoriteCheck){
			bottomFavoriteCheck.setButtonDrawable(R.drawable.check_favor_large);
		}
		bottomFavoriteCheck.setOnCheckedChangeListener(this);

		upperFavoriteCheck = findViewById(R.id.check_upper_favorite_real_time_bus);
		if(null != upperFavoriteCheck){
			upperFavoriteCheck.setButtonDrawable(R.drawable.check_favor_small);
		}
		upperFavoriteCheck.setOnCheckedChangeListener(this);

		AppBarLayout appBarLayout = findViewById(R.id.appbarlayout_real_time_bus);
		// The app bar reports every scroll offset to onOffsetChanged, which swaps the header views
		// between the open and collapsed layouts.
		appBarLayout.addOnOffsetChangedListener(this);

		upperTitleView = findViewById(R.id.text_upper_title_real_time_bus);
		if(null != upperTitleView) {
			upperTitleView.setText(stopName);
		}
		RecyclerView recyclerView = findViewById(R.id.recycler_real_bus_arrive_list);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		// The adapter receives this activity as its Host; onDestroy later clears the fields the
		// adapter holds.
		busArriveAdapter = new RealTimeBusArriveAdapter(RealTimeBusArriveActivity.this, linearLayoutManager, this);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(busArriveAdapter);

		FrameLayout adContainerView = findViewById(R.id.frame_wrapper_for_adview);
		// The banner is built in code rather than in the layout so its adaptive size can be
		// computed from the screen width.
		if (null != adContainerView && null != activityContext) {
			adView = new AdView(activityContext);
			adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
			adView.setAdUnitId(getString(R.string.realtime_bus_arrive_ad_unit));
			adContainerView.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);

			float widthPixels = outMetrics.widthPixels;
			float density = outMetrics.density;

			// Converts pixels to dp, the unit the adaptive banner API takes; for example, 1080 px
			// at density 3.0 gives 360.
			int adWidth = (int) (widthPixels / density);

			// Get adaptive ad size and set it on the ad view.
			AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activityContext, adWidth);
			adView.setAdSize(adSize);

			if(adView != null){
				adView.setAdListener(new BannerAdListener(this));
				adView.loadAd(adRequest);
			}

			else{
				refreshFab.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Redraws the existing rows each time the activity returns to the foreground, before new
		// data arrives.
		if(null != busArriveAdapter) {
			busArriveAdapter.notifyDataSetChanged();
		}

		if (stopId != 0 && realm != null) {
			// Restarts the poll that onPause stopped by clearing the composite.
			loadBusArriveList(stopId);

			RealmQuery<FavoriteBusAndBusStop> qry =  realm.where(FavoriteBusAndBusStop.class);
			qry.equalTo("favoriteBusStop.stop_id", stopId);
			// findFirstAsync returns a placeholder at once; the listener below runs when the query
			// finishes and again whenever the matched row changes.
			FavoriteBusAndBusStop favoriteBusAndBusStop = qry.findFirstAsync();

			favoriteBusAndBusStop.addChangeListener(new RealmChangeListener<FavoriteBusAndBusStop>() {
				@Override
				public void onChange(FavoriteBusAndBusStop favoriteBusAndBusStop) {
					// A loaded but invalid result means no favorite row matches this stop, so both
					// checks are cleared. A found row also supplies stopLocation for the map
					// button, and only the first time.
					if(favoriteBusAndBusStop.isLoaded() && favoriteBusAndBusStop.isValid()){
						if(null != upperFavoriteCheck && null != bottomFavoriteCheck){
							isFavorite = true;
							updateFavoriteChecks(RealTimeBusArriveActivity.this, true);
						}
						if(null == stopLocation){
							double lat = favoriteBusAndBusStop.getFavoriteBusStop().getLat();
							double lng = favoriteBusAndBusStop.getFavoriteBusStop().getLng();
							stopLocation = new LatLng(lat, lng);
						}
					}
					else {
						if(null != upperFavoriteCheck && null != bottomFavoriteCheck){
							isFavorite = false;
							updateFavoriteChecks(RealTimeBusArriveActivity.this, false);
						}
					}
				}
			});
		}
		else{
			Toast.makeText(this, "정류장 정보가 선택되지 않았습니다", Toast.LENGTH_SHORT).show();
		}
		// 알람 삭제 이벤트를 받으면 도착 목록을 갱신한다
		Observable<Object> alarmEventObservable = RxEventBus.getInstance().subject;
		DisposableObserver<Object> alarmEventObserver = new DisposableObserver<Object>() {
			@Override
			public void onNext(Object o) {
				if(o.equals("ALARM_DESTROY_EVENT_SENT")){
					if(null != busArriveAdapter){
						busArriveAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onComplete() {
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}
		};
		// The observer of the previous resume is disposed, so only one stays subscribed.
		if(null != alarmEventSubscription){
			alarmEventSubscription.dispose();
		}
		alarmEventObservable.subscribe(alarmEventObserver);
		// Kept so the next onResume and onDestroy can dispose it.
		alarmEventSubscription = alarmEventObserver;
	}

	public final void loadBusArriveList(int stop_id) {
		// Observable.just emits stop_id once and then completes. ObservableRepeatWhen passes each
		// completion to SecondsIntervalMapper, which delays it 30 seconds before resubscribing.
		// Ticks therefore arrive at about 0, 30 and 60 seconds and onward until the observer is
		// disposed.
		Observable busRouteObservable = new ObservableRepeatWhen<>(Observable.just(stop_id), new SecondsIntervalMapper())
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread());
		DisposableObserver busRouteObserver = new DisposableObserver() {
			@Override
			public void onNext(Object o) {
				// Marks a fetch as in progress so fab presses are ignored; the delayed task is
				// posted 8 seconds later on the main thread.
				isRefreshing = true;
				delayHandler.postDelayed(new DelayedRefreshTask(RealTimeBusArriveActivity.this), 8000L);
				// Each tick builds a fresh request: the API response is mapped by StopRouteMapper,
				// resubscribed as TimeoutRetryHandler decides, run on io threads and observed on
				// the main thread.
				Observable arriveListObservable = new ObservableRetryWhen<>(new ObservableMap<>(ApiServiceWithGson.getApi(activityContext)
						.getRealTimeBusArriveListForJSON(String.valueOf(stop_id)),
						new StopRouteMapper(RealTimeBusArriveActivity.this)),
						new TimeoutRetryHandler())
						.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
				RealTimeArriveObserver arriveObserver = new RealTimeArriveObserver(RealTimeBusArriveActivity.this);
				arriveListObservable.subscribe(arriveObserver);
				// Registered so onPause, onDestroy and a manual refresh can cancel in-flight
				// requests.
				// It replaces the previous tick's observer, so the composite does not grow.
				if(null != lastArriveObserver){
					compositeDisposable.remove(lastArriveObserver);
				}
				lastArriveObserver = arriveObserver;
				compositeDisposable.add(arriveObserver);
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onComplete() {

			}
		};
		busRouteObservable.subscribe(busRouteObserver);
		// Because the poll observer itself sits in the composite, clear or dispose stops the whole
		// 30-second cycle, not only the current request.
		compositeDisposable.add(busRouteObserver);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only the refresh fab is handled here; any other view returns false so its normal touch
		// handling continues.
		if(v.getId() == R.id.fab_refresh_bus_arrive_list){
			switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					// While a tick is in flight, a press only plays the animation and starts no
					// new load.
					if(!isRefreshing){
						if(0 != stopId){ //여기서 리프레시할 버스 정류장은 선택된 정류장이어야만 한다.
							if(null != this.progressBar && progressBar.getVisibility() == View.GONE){
								progressBar.setVisibility(View.VISIBLE);
							}
							if(null != retryLayout && retryLayout.getVisibility() == View.VISIBLE){
								retryLayout.setVisibility(View.GONE);
							}
							// Clearing first cancels the running poll and its request so the old
							// cycle does not keep running next to the new one; loadBusArriveList
							// then fetches immediately.
							compositeDisposable.clear();
							loadBusArriveList(stopId);
						}
						else{
							Toast.makeText(this, "정류장 정보가 선택되지 않았습니다", Toast.LENGTH_SHORT).show();
						}
					}
					Animation smallerAnim = android.view.animation.AnimationUtils.loadAnimation(activityContext, R.anim.smaller);
					refreshFab.startAnimation(smallerAnim);
					// Returning true consumes the gesture, so the fab receives no click events;
					// the two animations give the only visual feedback.
					return true;
				case MotionEvent.ACTION_UP:
					Animation rotatingAnim = AnimationUtils.loadAnimation(activityContext, R.anim.rotating);
					refreshFab.startAnimation(rotatingAnim);
					return true;
				default:
					break;
			}
		}
		return false;
	}

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// Offset 0 means the bar is fully open: the large back button is shown, and the collapsed
		// title, the small back button and the small check are hidden.
		if (verticalOffset == 0) {
			//EXPANDED
			if(appBarState != COLLAPSED) {
				upperFavoriteCheck.setVisibility(View.GONE);
				upperTitleView.setVisibility(View.GONE);
				backShortButton.setVisibility(View.GONE);
				backLongButton.setVisibility(View.VISIBLE);
			}
			appBarState = COLLAPSED;
		} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
			// COLLAPSED
			if(appBarState != EXPANDED) {
				// Once scrolled by at least the total range, the bar is fully collapsed. The small
				// check is set from isFavorite; it is not pressed, so onCheckedChanged writes
				// nothing.
				upperFavoriteCheck.setVisibility(View.VISIBLE);
				if(isFavorite) {
					upperFavoriteCheck.setChecked(true);
				}
				else{
					upperFavoriteCheck.setChecked(false);
				}
				upperTitleView.setVisibility(View.VISIBLE);
				backShortButton.setVisibility(View.VISIBLE);
				backLongButton.setVisibility(View.GONE);
			}
			appBarState = EXPANDED;
		} else {
			//IDLE
			appBarState = IDLE;
		}
	}

	@Override
	public final void onBackPressed() {
		// Called before super so isTaskRoot is checked while this activity is still in the task.
		startMainIfTaskRoot();
		super.onBackPressed();
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isPressed separates a user tap from the setChecked calls made by updateFavoriteChecks
		// and onOffsetChanged, so those programmatic changes never write to Realm.
		if (isChecked && buttonView.isPressed()) {
			// The stop details are copied from the default realm's BusStopDB row into a new
			// unmanaged FavoriteBusStop, which, unlike a managed object, can be handed to the
			// background transaction below.
			RealmQuery<BusStopDB> qry = readRealm.where(BusStopDB.class);
			qry.equalTo("stop_id", stopId);
			BusStopDB stopDB = qry.findFirst();
			if (null != stopDB) {
				final FavoriteBusStop favoriteBusStop = new FavoriteBusStop();
				favoriteBusStop.setStop_name(stopDB.getStop_name());
				favoriteBusStop.setStop_id(stopDB.getStop_id());
				favoriteBusStop.setService_id(stopDB.getService_id());
				favoriteBusStop.setLat(stopDB.getLat());
				favoriteBusStop.setLng(stopDB.getLng());

				// execute runs on a Realm background thread; the success and error callbacks come
				// back on the calling main thread.
				realm.executeTransactionAsync(new Realm.Transaction() {
					@Override
					public void execute(Realm realm) {
						String serviceIdsString = RealTimeBusArriveActivity.buildServiceIdsString(RealTimeBusArriveActivity.this);
						int listPosition = RealmConfigs.nextListPosition(realm);

						realm.copyToRealm(new FavoriteBusAndBusStop(RealmConfigs.randomUuid(), favoriteBusStop, serviceIdsString,
								listPosition, favoriteBusStop.getType()));
					}
				}, new Realm.Transaction.OnSuccess() {
					@Override
					public void onSuccess() {
						isFavorite = true;
						updateFavoriteChecks(RealTimeBusArriveActivity.this, true);
						Toast.makeText(RealTimeBusArriveActivity.this, R.string.favorite_add, Toast.LENGTH_SHORT).show();

					}
				}, new AddFavoriteErrorHandler());
			} else {
				// No server stop row matches stopId, so nothing is saved and an error dialog is
				// shown instead.
				DialogHelper.showErrorDialog(activityContext, "해당 정류장이 조회되지 않았습니다");
			}
		} else if(!isChecked && buttonView.isPressed()){
			// The delete looks the row up inside the transaction through the linked
			// FavoriteBusStop's stop_id. When no usable row is found, the dialog goes through
			// uiHandler because execute runs off the main thread.
			realm.executeTransactionAsync(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					RealmQuery<FavoriteBusAndBusStop> qry = realm.where(FavoriteBusAndBusStop.class);
					qry.equalTo("favoriteBusStop.stop_id", stopId);
					FavoriteBusAndBusStop favoriteBusAndBusStop = qry.findFirst();
					if (favoriteBusAndBusStop != null) {
						if(favoriteBusAndBusStop.isValid() && favoriteBusAndBusStop.isLoaded()){
							favoriteBusAndBusStop.deleteFromRealm();
						}
						else{
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									DialogHelper.showErrorDialog(activityContext, "해당 정류장이 조회되지 않았습니다");
									uiHandler.removeCallbacksAndMessages(null);
								}
							});
						}
					} else {
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								DialogHelper.showErrorDialog(activityContext, "해당 정류장이 조회되지 않았습니다");
								uiHandler.removeCallbacksAndMessages(null);
							}
						});
					}
				}
			}, new Realm.Transaction.OnSuccess() {
				@Override
				public void onSuccess() {
					// This also runs when no row was found, because the transaction still
					// completes without error; both checks are cleared either way.
					isFavorite = false;
					updateFavoriteChecks(RealTimeBusArriveActivity.this, false);
					Toast.makeText(RealTimeBusArriveActivity.this, R.string.favorite_delete, Toast.LENGTH_SHORT).show();
				}
			}, new DeleteFavoriteErrorHandler());
		}
	}

	// 위아래 즐겨찾기 체크박스를 주어진 상태로 맞춘다
	public static void updateFavoriteChecks(RealTimeBusArriveActivity activity, boolean checked){
		Objects.toString(activity.bottomFavoriteCheck);
		Objects.toString(activity.upperFavoriteCheck);

		// Each box is changed only when its state differs, which avoids redundant change
		// callbacks. The null checks cover a success callback that arrives after onDestroy has
		// cleared the fields.
		if(checked){
			if (activity.bottomFavoriteCheck != null) {
				if(!activity.bottomFavoriteCheck.isChecked()){
					activity.bottomFavoriteCheck.setChecked(true);
				}
			}
			if(activity.upperFavoriteCheck != null){
				if(!activity.upperFavoriteCheck.isChecked()){
					activity.upperFavoriteCheck.setChecked(true);
				}
			}
		}
		else{
			if(activity.bottomFavoriteCheck != null){
				if(activity.bottomFavoriteCheck.isChecked()){
					activity.bottomFavoriteCheck.setChecked(false);
				}
			}
			if(activity.upperFavoriteCheck != null){
				if(activity.upperFavoriteCheck.isChecked()){
					activity.upperFavoriteCheck.setChecked(false);
				}
			}
		}
	}

	// 중복을 뺀 서비스 아이디를 최대 3개까지 ", "로 이어 붙인다
	public static String buildServiceIdsString(RealTimeBusArriveActivity activity) {
		StringBuilder serviceIdsString = new StringBuilder();
		int takeSize = activity.serviceIds.size();
		// The HashSet drops duplicates but also loses list order, so which ids are kept and in
		// what order follow hash iteration. For example, ["x", "y", "x"] gives two ids joined as
		// "x, y" or "y, x", five distinct ids give only three, and an empty list gives "".
		HashSet<String> uniqueIds = new HashSet<>();
		for (int x = 0; x < activity.serviceIds.size(); x++) {
			uniqueIds.add(activity.serviceIds.get(x));
		}
		ArrayList<String> serviceIdsList = new ArrayList<>(uniqueIds);
		if (serviceIdsList.size() > 3) {
			takeSize = 3;
		} else {
			takeSize = serviceIdsList.size();
		}
		for (int x = 0; x < takeSize; x++) {
			serviceIdsString.append(serviceIdsList.get(x));
			// Breaking before the separator leaves no trailing ", " after the last id.
			if (x == takeSize - 1) {
				break;
			}
			serviceIdsString.append(", ");
		}
		return serviceIdsString.toString();
	}

	@Override
	public final void onPause() {
		super.onPause();
		if(null != compositeDisposable) {
			// clear rather than dispose, so the composite stays usable when onResume calls
			// loadBusArriveList again.
			compositeDisposable.clear();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_retry:
				// As the fab does, the running poll is cancelled before a new one starts.
				compositeDisposable.clear();
				loadBusArriveList(stopId);
				if (null != retryLayout) {
					retryLayout.setVisibility(View.GONE);
				}
				if(this.progressBar.getVisibility() != View.VISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.imgbtn_home_real_time_bus:
				// CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in this task,
				// finishing the activities above it, and reuses that instance instead of creating
				// another.
				Intent intentHome = new Intent(RealTimeBusArriveActivity.this, MainActivity.class);
				intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
						Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intentHome);
				break;
			case R.id.imgbtn_back_short_real_time_bus:
				finish();
				startMainIfTaskRoot();
				break;
			case R.id.imgbtn_back_long_real_time_bus:
				finish();
				startMainIfTaskRoot();
				break;
			case R.id.imgbtn_map_real_time_bus:
				Intent mapIntent = new Intent(this, NearbyStopActivity.class);
				// Non-favorite stops never get stopLocation, so they always take the BusStopDB
				// lookup below.
				if (null != stopLocation) {
					mapIntent.putExtra("map_location_key", stopLocation);
					mapIntent.putExtra("INTENT_STOP_NAME", stopName);
					startActivity(mapIntent);
				} else {
					RealmQuery<BusStopDB> qry = readRealm.where(BusStopDB.class);
					qry.equalTo("stop_id", stopId);
					BusStopDB stopDB = qry.findFirst();
					if (null != stopDB) {
						double lat = stopDB.getLat();
						double lng = stopDB.getLng();
						LatLng location = new LatLng(lat, lng);
						String name = stopDB.getStop_name();
						mapIntent.putExtra("map_location_key", location);
						mapIntent.putExtra("INTENT_STOP_NAME", name);
						startActivity(mapIntent);
					} else {
						Toast.makeText(activityContext, R.string.no_lat_info_at_realtimebusarrive, Toast.LENGTH_LONG).show();
					}
				}
				break;
			default:
				break;
		}
	}

	public final void startMainIfTaskRoot(){
		// When this activity is the root of its task, leaving it would leave the app; starting
		// MainActivity gives the user the main screen instead.
		if (isTaskRoot()) {
			Intent intent = new Intent(RealTimeBusArriveActivity.this, MainActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Dropping the queued callbacks stops DelayedRefreshTask and the dialog posts from running
		// after the activity is gone.
		if(null != delayHandler) {
			delayHandler.removeCallbacksAndMessages(null);
			delayHandler = null;
		}
		if(null != adView){
			// Detaches the banner from its container; destroy() releases the ad.
			((ViewGroup) adView.getParent()).removeView(adView);
			adView.destroy();
		}
		if(null != uiHandler) {
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}
		if(null != compositeDisposable) {
			// dispose rather than clear, since nothing more is added; RxJava disposes at once
			// anything later added to a disposed composite.
			compositeDisposable.dispose();
			compositeDisposable = null;
		}
		if (null != realm) {
			// Each Realm.getInstance or getDefaultInstance from onCreate is matched by a close
			// here.
			realm.close();
			realm = null;
		}
		if(null != readRealm){
			readRealm.close();
			readRealm = null;
		}
		if(null != upperTitleView){
			upperTitleView = null;
		}
		if(null != endStopView){
			endStopView = null;
		}
		if(null != bottomFavoriteCheck){
			bottomFavoriteCheck = null;
		}
		if(null != upperFavoriteCheck){
			upperFavoriteCheck = null;
		}
		if(null != backShortButton){
			backShortButton = null;
		}
		if(null != backLongButton){
			backLongButton = null;
		}
		if(null != busArriveAdapter){
			// The adapter's own realm and disposables are released here because the adapter is
			// dropped together with the activity.
			if(null != busArriveAdapter.realm){
				busArriveAdapter.realm.close();
				busArriveAdapter.realm = null;
			}
			if(null != busArriveAdapter.context){
				busArriveAdapter.context = null;
			}
			if(null != busArriveAdapter.host){
				busArriveAdapter.host = null;
			}
			if(null != busArriveAdapter.layoutManager){
				busArriveAdapter.layoutManager = null;
			}
			if(null != busArriveAdapter.disposables){
				busArriveAdapter.disposables.dispose();
				busArriveAdapter.disposables = null;
			}
			busArriveAdapter = null;
		}
		if(null != serviceIds){
			serviceIds.clear();
			serviceIds = null;
		}
		if(null != refreshFab){
			refreshFab = null;
		}
		if(null != progressBar){
			progressBar = null;
		}
		if(null != retryLayout){
			retryLayout = null;
		}
		if(null != alarmEventSubscription){
			alarmEventSubscription.dispose();
			alarmEventSubscription = null;
		}
		if(null != stopLocation){
			stopLocation = null;
		}
		if(null != stopName){
			stopName = null;
		}
		if(null != activityContext){
			activityContext = null;
		}
	}
}
