/*
 * Runs a foreground service that tracks a rider heading to a drop-off point and alerts them when
 * they arrive. A start intent carrying an alarm and a stop list posts a persistent notification
 * and turns on fused location updates. Once startLocationUpdate runs with a known user position, a
 * 20-second check compares that position with the alarm target and, if a bus is selected, polls
 * that route's real-time bus positions. Arrival is handed to an attached OffBusDetail screen or
 * shown as a notification before the service stops itself. State lives in public fields, which
 * helpers given the service instance can reach, and bound clients get the instance through
 * LocalBinder.
 */
package com.bribedex.sejongbus.service;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import app.bus.util.AlarmNotifications;

import location.FusedLocationClient;
import location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.http.ApiServiceWithGson;
import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocation;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;
import com.bribedex.sejongbus.ui.OffBusDetail;

import app.alarm.handler.OffBusPollErrorHandler;
import app.alarm.handler.VehicleIdMatcher;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import app.bus.ui.AlarmSetRunnable;
import app.bus.util.AlarmUtils;
import app.bus.util.AppPreferences;
import app.bus.util.ErrorRetry;
import app.bus.util.PendingIntentFlags;
import app.bus.util.PermissionUtils;
import app.bus.util.RealmConfigs;
import app.bus.util.WakeLockHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class OffBusAlarmService extends Service{

    /**
     * Passed as the repeat index to both vibration calls, so the waveform loops from its first
     * element until vibrator.cancel() is called.
     */
    public static final int VIBRATION_REPEAT_INDEX = 0;
    public OffBusAlarmService serviceRef;
    public Handler mainHandler;
    public Handler delayHandler;
    public Handler retryHandler;
    public Handler pollHandler;
    public Vibrator vibrator;
    public AppPreferences appPreferences;
    public TextToSpeech tts;

    public String stopCount;
    /**
     * Starts at -1000, the same value getRemainingStopCount returns when the bus's stop is not in
     * stopItems.
     */
    public int lastNotifiedCount = -1000;

    public boolean callArrivalAlert;
    public boolean stopping = false;
    /**
     * Gates both the cleanup in stopAlarm and the repeated vibration started by screenOffReceiver.
     */
    public boolean alarmRinging;
    public boolean vibrationEnabled;
    public Realm realm;
    public NotificationManager notificationManager;

    /**
     * When non-null it is cast to OffBusDetail; null means no screen is attached, so arrival and
     * stop handling fall back to notifications and AlarmUtils.
     */
    public DetailScreen detailScreen;
    public DetailActivityRef detailActivityRef;

    /**
     * The route's stops in order, taken from the start intent; getRemainingStopCount counts the
     * entries after the bus's matched stop.
     */
    public ArrayList<BusRouteDetailList> stopItems;
    public CompositeDisposable subscriptions;

    public FusedLocationClient fusedLocationClient;
    public LocationRequest locationRequest;
    public LocationCallback locationCallback;
    public boolean requestingLocationUpdates = false;
    public Location mCurrentLocation;

    /**
     * Read on every tick of startPeriodicCheck, and checked for null in startLocationUpdate before
     * that check is started.
     */
    public LatLng userLatLng;
    public AlarmSetData alarmData;

    //Media player and its resources
    public MediaPlayer player;
    public String alarmId;

    /**
     * While this is null, each periodic tick only runs the distance test and sends no bus-location
     * request.
     */
    public BusRealLocList selectedBus;

    @Override
    public final void onCreate() {
        super.onCreate();

        WeakReference<OffBusAlarmService> serviceRef = new WeakReference<>(this);
        // The field ends up holding this instance itself, used as the Context for permission
        // checks and the location client.
        this.serviceRef = serviceRef.get();

        // All four handlers post to the main looper, and onDestroy removes their pending
        // callbacks.
        WeakReference<Handler> weakHandler = new WeakReference<>(new Handler(Looper.getMainLooper()));
        this.mainHandler = weakHandler.get();
        weakHandler = new WeakReference<>(new Handler(Looper.getMainLooper()));
        this.delayHandler = weakHandler.get();
        weakHandler = new WeakReference<>(new Handler(Looper.getMainLooper()));
        this.retryHandler = weakHandler.get();
        weakHandler = new WeakReference<>(new Handler(Looper.getMainLooper()));
        this.pollHandler = weakHandler.get();

        // Held for the service's lifetime and released in onDestroy.
        WakeLockHelper.acquireWakeLock(getApplicationContext());
        this.appPreferences = AppPreferences.getInstance(getApplicationContext());
        this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Opened here and closed in onDestroy; used for alarm lookups in onStartCommand and passed
        // to AlarmUtils.
        this.realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        subscriptions = new CompositeDisposable();
        // FuseLocationProviderClient 객체 생성
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.serviceRef);

        // 요청에 대한 결과를 받으면 실행할 콜백 함수 등록
        locationCallback = new LocationUpdateCallback(this);

        // Asks for updates every 7 s, accepts them as often as every 2 s, at high accuracy; the
        // request only takes effect when requestLocationUpdates runs with the flag set.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(7000);
        locationRequest.setFastestInterval(2000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // 화면 off 같은 시스템 관련 Broadcast 수신
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Registered for the whole service lifetime; onDestroy unregisters it.
        registerReceiver(screenOffReceiver, intentFilter);

        // TTS setup is asynchronous; the Korean locale is applied in the callback only when setup
        // did not report ERROR.
        tts = new TextToSpeech(getApplicationContext(), status -> {
            if (status != TextToSpeech.ERROR) {
                tts.setLanguage(Locale.KOREAN);
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Runs first, while vibrator and player are still set, because stopAlarm cancels the
        // vibrator without a null check.
        stopAlarm();

        if (fusedLocationClient != null) {
            // Removal needs the same callback instance that was registered, so it happens before
            // locationCallback is set to null.
            fusedLocationClient.removeLocationUpdates(locationCallback);
            if (locationCallback != null) {
                locationCallback = null;
            }
            fusedLocationClient = null;
        }
        if (locationRequest != null) {
            locationRequest = null;
        }
        if (mCurrentLocation != null) {
            mCurrentLocation = null;
        }
        if(player != null){
            releasePlayer(player);
        }
        if (subscriptions != null) {
            // Disposes the periodic check and any bus polls in flight, so no tick or response
            // reaches the service after it is destroyed.
            subscriptions.clear();
            subscriptions = null;
        }
        WakeLockHelper.releaseWakeLock();
        // Removes the foreground notification posted with id 818 in onStartCommand.
        stopForeground(true);

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler = null;
        }
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler = null;
        }
        if (notificationManager != null) {
            notificationManager = null;
        }
        if (detailScreen != null) {
            detailScreen = null;
        }
        if (detailActivityRef != null) {
            detailActivityRef = null;
        }
        if (selectedBus != null) {
            selectedBus = null;
        }
        if (stopItems != null) {
            stopItems.clear();
            stopItems = null;
        }
        if (stopCount != null) {
            stopCount = null;
        }
        if (alarmData != null) {
            alarmData = null;
        }
        if (alarmId != null) {
            alarmId = null;
        }
        if (realm != null) {
            realm.close();
            realm = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
            vibrationEnabled = false;
        }
        if (userLatLng != null) {
            userLatLng = null;
        }
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        // Pairs with the registration in onCreate.
        unregisterReceiver(screenOffReceiver);

        if (appPreferences != null) {
            appPreferences = null;
        }
        if (serviceRef != null) {
            serviceRef = null;
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) { // 서비스가 시작될 때 실행
        // Android passes a null intent when it restarts a START_STICKY service; no alarm can be
        // rebuilt from it, so the service stops.
        if (intent == null) {
            stopSelf();

            return START_NOT_STICKY;
        }

        // Either this extra or SELF_STOP_SERVICE set to true sends the intent down the stop path.
        boolean serviceStopFlag = false;
        if (intent.hasExtra("off_bus_stop_flag")) {
            serviceStopFlag = intent.getBooleanExtra("off_bus_stop_flag", false);
        }

        boolean selfStopFlag = false;
        if (intent.hasExtra("SELF_STOP_SERVICE")) {
            selfStopFlag = intent.getBooleanExtra("SELF_STOP_SERVICE", false);
        }

        // 서비스 종료
        if (serviceStopFlag || selfStopFlag) {
            stopAlarm();
            String alarmId = intent.getStringExtra("alarm_data_id");
            // The id is compared with a fixed marker string; only when it differs is the alarm
            // looked up by id in Realm.
            if (!alarmId.equals("ALARM_SET_DATA_NULL_38009000")) {
                AlarmSetData alarmData = realm.where(AlarmSetData.class).equalTo("id", alarmId).findFirst();
                if (alarmData != null) {
                    // With a screen attached, the screen finishes the alarm; otherwise AlarmUtils
                    // deletes it directly. Both branches stop the service.
                    if (detailScreen != null) {
                        ((OffBusDetail) detailScreen).finishAlarm(alarmData);
                        stopSelf();
                    } else {
                        AlarmUtils.deleteAlarm(getApplicationContext(), realm, alarmData);
                        stopSelf();
                    }
                } else {
                    // No stored alarm with this id is left, so the user is told it already fired
                    // or was cancelled.
                    Toast.makeText(this, "알람이 이미 실행되었거나, 취소되었습니다", Toast.LENGTH_SHORT).show();
                    stopSelf();
                }
            } else {
                // The marker path has no stored alarm, so an attached screen is told to finish
                // with null.
                if (detailScreen != null) {
                    ((OffBusDetail) detailScreen).finishAlarm(null);
                    stopSelf();
                } else {
                    stopSelf();
                }
            }
        } else if ((alarmData = intent.getParcelableExtra("intent.extra.alarm")) != null) {
            stopItems = intent.getParcelableArrayListExtra("bus_stop_item");
            // Without the stop list, remaining stop counts cannot be worked out, so the service
            // stops without posting a notification.
            if (stopItems == null) {
                stopSelf();
                return START_NOT_STICKY;
            }

            AlarmSetData alarmData = this.alarmData;
            Intent resultIntent = new Intent(this, OffBusDetail.class);
            resultIntent.putExtra("offbus_list_extra", stopItems);
            resultIntent.putExtra("intent.extra.alarm", alarmData);

            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code comes from the hash of System.nanoTime(), so successive starts
            // rarely share a PendingIntent; FLAG_UPDATE_CURRENT refreshes the extras if they do.
            PendingIntent pendingResultIntent = PendingIntent.getActivity(getApplicationContext(), ((Long) System.nanoTime()).hashCode(), resultIntent, PendingIntentFlags.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));

            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_img_bus);
            int defaults = AlarmNotifications.notificationDefaults(getApplicationContext());
            NotificationCompat.Builder builder;

            builder = new NotificationCompat.Builder(this, "sejong_alarm_channel");
            builder.setSmallIcon(R.drawable.ic_alarm_24dp_wh);
            builder.setContentTitle(alarmData.getRoute_name() + "하차알람");
            builder.setContentText("승차중인 버스의 위치를 조회하고 있습니다.");
            builder.setTicker("승차중인 버스의 위치를 조회하고 있습니다.");
            builder.setNumber(0);
            builder.setColor(208757);
            builder.setLargeIcon(bm);
            builder.setDefaults(defaults);
            builder.setAutoCancel(false);
            builder.setContentIntent(pendingResultIntent);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText("승차중인 버스의 위치를 조회하고 있습니다.");
            builder.setStyle(style);
            // Id 818 is the notification later removed by stopForeground in onDestroy.
            startForeground(818, builder.build());
            // On the first start, updates are requested only if fine location is granted, which
            // also sets the flag. Later starts request again because the flag is already true. The
            // periodic arrival check is not started here.
            if (!requestingLocationUpdates) {
                if (ContextCompat.checkSelfPermission(serviceRef, android.Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED) {
                    requestingLocationUpdates = true;
                    requestLocationUpdates();
                }
            } else {
                requestLocationUpdates();
            }
            // Asks Android to restart the service if it is killed; that restart comes with a null
            // intent, which stops it (see the null check above).
            return START_STICKY;
        } else {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    // 화면 off 이벤트 처리
    public BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If an alarm is ringing with vibration enabled when the screen goes off, the
            // repeating vibration is started again, and the vibrator is fetched first if the field
            // is null.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (vibrationEnabled && alarmRinging) {
                    if(vibrator == null){
                        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                    }
                    vibrate();
                }
            }
        }
    };

    @Override
    public final IBinder onBind(Intent intent) {
        // Hands out the single LocalBinder, through which a bound client calls getService().
        return binder;
    }

    public final void vibrate() {
        // API 26+ uses VibrationEffect; older versions use the array overload. Both repeat from
        // VIBRATION_REPEAT_INDEX.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(AlarmNotifications.vibrationPattern, VIBRATION_REPEAT_INDEX));
        } else {
            vibrator.vibrate(AlarmNotifications.vibrationPattern, VIBRATION_REPEAT_INDEX);
        }
    }

    public interface DetailScreen {
    }

    /**
     * With a screen attached, the screen is unbound and AlarmSetRunnable is posted on the main
     * looper to show the alert there; otherwise showArrivalAlert posts a notification. The
     * periodic check is not cancelled here.
     */
    public final void alertArrival(AlarmSetData alarmData) {
        callArrivalAlert = false;
        String title, message;
        title = alarmData.getRoute_name() + "하차알람";
        message = alarmData.getRoute_name() + "번 버스가 도착하였거나 지나갔습니다.";
        if (detailScreen != null) {
            OffBusDetail offBusDetail = (OffBusDetail) detailScreen;
            offBusDetail.unbindAlarmService();

            WeakReference<Handler> handler = new WeakReference<>(new Handler(Looper.getMainLooper()));
            handler.get().post(new AlarmSetRunnable(offBusDetail, title, message));

        } else {
            showArrivalAlert(title, message, alarmData);

        }
    }

    /**
     * Posts the ended notice and a toast, then lets AlarmUtils stop this service using the alarm
     * data and realm.
     */
    public final void showArrivalAlert(String title, String message, AlarmSetData alarmData) {
        AlarmNotifications.postAlarmEndedNotice(getApplicationContext(), title, message,alarmData);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        AlarmUtils.stopAlarmServiceSelf(getApplicationContext(), realm, alarmData, OffBusAlarmService.class);
    }


    /**
     * The lint suppression covers the location request; fine-location permission is checked before
     * requestLocationUpdates is called.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationUpdate() {
        boolean gpsPermission = ContextCompat.checkSelfPermission(
                serviceRef, android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;

        if (gpsPermission) {
            requestingLocationUpdates = true;
            requestLocationUpdates();
            // The check computes a distance from userLatLng on every tick, so it only starts once
            // a position is known. Clearing first disposes any earlier interval and polls, so
            // repeated calls do not stack checks.
            if (userLatLng != null) {
                subscriptions.clear(); // 이전 요청 중단
                startPeriodicCheck(); // 20초마다 도착 여부 확인
            }
        } else {
            // Without permission, the attached detail activity is asked to request it, and its
            // result arrives there with request code 2.
            OffBusDetail offBusDetail = (OffBusDetail) this.detailActivityRef;
            ActivityCompat.requestPermissions(offBusDetail, PermissionUtils.LOCATION_PERMISSIONS, 2);
        }
    }

    public final class LocalBinder extends Binder {
        public OffBusAlarmService getService() {
            return OffBusAlarmService.this;
        }
    }

    public LocalBinder binder = new LocalBinder();

    public interface DetailActivityRef {
    }

    /**
     * The first tick fires 20 s after subscribing, then every 20 s. Each tick either raises the
     * arrival alert or starts one bus-location poll.
     */
    public final void startPeriodicCheck() {
        CompositeDisposable subscriptions = this.subscriptions;
        Observable<Long> interval = Observable.interval(20L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Long> checkObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long tick) {
                LatLng userLatLng = OffBusAlarmService.this.userLatLng;
                // Arrival is declared once the user is within 20 (as returned by AlarmNotifications.distanceBetween) of the
                // alarm's target coordinates; this check runs before any bus polling, so a close
                // user never triggers a network request on that tick.
                if (AlarmNotifications.distanceBetween(userLatLng, new LatLng(alarmData.getLat(), alarmData.getLng())) < 20.0F) { // 유저와 알람 타겟 스팟의 거리차이 계산
                    alertArrival(alarmData);
                } else {
                    if (selectedBus != null) {
                        // This is the same CompositeDisposable as the field, so clearing
                        // subscriptions also cancels polls in flight.
                        CompositeDisposable busSubscriptions = OffBusAlarmService.this.subscriptions;
                        // Fetches the real-time list for the selected bus's route and flattens it
                        // into individual bus entries.
                        Observable<BusRealLocList> response = ApiServiceWithGson.getApi(getApplicationContext())
                                .getRealTimeBusLocationListForJSON(String.valueOf(selectedBus.getRoute_id()))
                                .flatMapIterable(BusRealLocation::getBusRealLocList);
                        // Keeps only the entries that VehicleIdMatcher, given this service,
                        // accepts.
                        Observable<BusRealLocList> matched = response.filter(new VehicleIdMatcher(OffBusAlarmService.this));
                        // The retry wraps both the fetch and the filter, so each retry
                        // resubscribes and sends the request again, as decided by
                        // ErrorRetry.retryOnConnectionError.
                        Observable<BusRealLocList> fallback = matched.retryWhen(ErrorRetry::retryOnConnectionError);
                        // Errors that get past the retry go through OffBusPollErrorHandler first
                        // and then on to busObserver's onError.
                        Observable<BusRealLocList> polled = fallback.doOnError(new OffBusPollErrorHandler(OffBusAlarmService.this))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                        // The observer receives the service and this tick's copy of userLatLng, so
                        // a location update during the request does not change the position it
                        // uses.
                        ArrivalListObserver busObserver = new ArrivalListObserver(OffBusAlarmService.this, userLatLng);
                        polled.subscribe(busObserver);
                        busSubscriptions.add(busObserver);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // An error ends the interval stream, so after it is printed no further ticks
                // arrive until startPeriodicCheck is called again.
                e.printStackTrace();
            }
        };
        interval.subscribe(checkObserver);
        subscriptions.add(checkObserver);
    }

    /**
     * Does nothing until the permission-checked flag is set; location results are delivered to
     * locationCallback on the main looper.
     */
    public final void requestLocationUpdates() {
        if (requestingLocationUpdates) {
            fusedLocationClient.requestLocationUpdates(locationRequest,
                    locationCallback,
                    Looper.getMainLooper());
        }
    }

    /**
     * Stops and then releases the given player, and always clears the player field, even when mp
     * is a different instance.
     */
    public final void releasePlayer(MediaPlayer mp) {
        if (mp != null) {
            mp.stop();
            mp.release();
        }
        player = null;
    }

    /**
     * Does nothing unless an alarm is ringing; it resets the flag, releases the player, and
     * cancels vibration.
     */
    public final void stopAlarm() {
        if (alarmRinging) {
            alarmRinging = false;
            if (player != null) {
                releasePlayer(player);
            }
            vibrator.cancel();
        }
    }

    /**
     * Returns, as a string, how many stops come after the bus's current stop in stopItems. For
     * example, with 10 stops and the bus at index 7, the result is 10 - 7 - 1 = 2; a stop that is
     * not found gives "-1000".
     */
    public static String getRemainingStopCount(OffBusAlarmService alarmService, BusRealLocList busRealLocList) {
        // The API's stop id is trimmed before comparison; stopItems ids are compared as they are.
        String stopId = busRealLocList.getStop_id().trim();
        int remainedStopCount = -1000;

        int busIndex = -1000;
        // The loop never breaks, so if a stop id appears twice, the last matching index is the one
        // used.
        for (int i = 0; i < alarmService.stopItems.size(); i++) {
            if (alarmService.stopItems.get(i).getStop_id().equals(stopId)) {
                busIndex = i;
            }
        }
        if (busIndex != -1000) {
            remainedStopCount = alarmService.stopItems.size() - busIndex - 1;
        }

        return String.valueOf(remainedStopCount);
    }
}
