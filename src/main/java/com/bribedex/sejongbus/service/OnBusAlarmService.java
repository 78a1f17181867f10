/*
 * Foreground service behind the boarding alarm. onStartCommand either ends an alarm when the
 * intent carries stop flags, or shows notification 808 in the foreground and polls the alarm
 * stop's arrival list every 30 seconds. Each poll result passes through OnBusRouteRetryFunction
 * and OnBusRouteMapper to an OnBusRouteSubscriber, and every subscription lands in one
 * CompositeDisposable. Ringing state lives in alarmRinging, mediaPlayer and vibrator, which
 * stopRinging resets and ScreenOffReceiver can restart; onCreate builds the handlers, Realm,
 * receiver and TextToSpeech that onDestroy tears down.
 */
package com.bribedex.sejongbus.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import app.bus.util.AlarmNotifications;

import app.alarm.handler.OnBusRouteRetryFunction;
import app.alarm.handler.OnBusRouteSubscriber;
import app.bus.util.AlarmUtils;
import app.bus.util.AppPreferences;
import app.bus.util.ErrorRetry;
import app.bus.util.RealmConfigs;
import app.bus.util.WakeLockHelper;

import com.bribedex.sejongbus.http.ApiServiceWithGson;
import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRoute;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.ui.BusAlarmFragment;

import io.realm.Realm;
import io.realm.RealmQuery;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnBusAlarmService extends Service {

    public NotificationManager notificationManager;

    public AppPreferences settings;
    public Handler handler, uiHandler, timeoutHandler;

    /**
     * alarmRinging gates stopRinging and the screen-off vibration restart.
     */
    public boolean alarmRinging = false, stopPending = false;
    /**
     * Whole minutes parsed from the alarm's provide_type at start; left unchanged when the text
     * holds no minutes.
     */
    public int remainingMinutes;
    public Vibrator vibrator;
    public Realm realm;

    /**
     * Key of the last posted arrival notification; updateNotification skips a repeat of it.
     */
    public String lastNotifiedKey = null;

    public boolean pendingRefresh = false;
    public BusStopRoute selectedRoute; // 현재 알람 기준 노선

    /**
     * Sentinel compared by identity in the polling filter: a mapper returning this exact instance
     * drops that result, while any other empty list still passes.
     */
    public final static BusStopRouteList emptyRouteList = new BusStopRouteList();
    public boolean screenOffVibrate = false;

    public OnBusAlarmService selfRef;
    public CompositeDisposable subscriptions;
    public boolean silentMode = false;
    public TextToSpeech tts;
    public boolean speakEnabled;
    public MediaPlayer mediaPlayer;
    /**
     * onBind hands this out, so bound clients reach the service instance through
     * getOnBusAlarmService.
     */
    public LocalBinder binder = new LocalBinder();
    public ScreenOffReceiver screenOffReceiver = new ScreenOffReceiver();
    public AlarmSetData alarmData;
    public AlarmUiCallback uiCallback;
    public Handler retryHandler;
    public boolean alarmTriggered = false;

    public final class LocalBinder extends Binder {
        public OnBusAlarmService getOnBusAlarmService() {
            return OnBusAlarmService.this;
        }
    }

    /**
     * Registered for screen-off in onCreate and unregistered in onDestroy. It only vibrates while
     * an alarm rings with screenOffVibrate set, and fetches the vibrator again because stopRinging
     * nulls it.
     */
    final class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (screenOffVibrate && alarmRinging) {
                    if (vibrator == null) {
                        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    }
                    startVibration();
                }
            }
        }
    }

    public interface AlarmUiCallback {
    }

    /**
     * The ended notice and toast are shown first, and the service is stopped last.
     */
    public static void stopAlarm(final OnBusAlarmService service, String message, AlarmSetData alarmData) {
        final String title = "알람 중지";
        // 사용자에게 상태를 보여주고 서비스를 종료한다
        AlarmNotifications.postAlarmEndedNotice(service.getApplicationContext(), title, message, alarmData);
        Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
        AlarmUtils.stopAlarmServiceSelf(service.getApplicationContext(), service.realm, alarmData, OnBusAlarmService.class);
    }

    /**
     * Observable.interval first emits after one full period, so the first request goes out 30
     * seconds after the alarm starts and then every 30 seconds. Each tick builds a new request
     * chain and adds its subscriber to subscriptions, so clearing or disposing them also cancels
     * requests still in flight.
     */
    public void startArrivalPolling(final AlarmSetData alarmDataParam) {
        // 30초마다 도착 정보를 조회한다
        Observable<Long> interval = Observable.interval(30L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Long> pollObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long tick) {
                OnBusAlarmService service = OnBusAlarmService.this;
                alarmData = alarmDataParam;
                Observable<BusStopRoute> arriveList = ApiServiceWithGson.getApi(getApplicationContext())
                        .getRealTimeBusArriveListForJSON(alarmDataParam.getStop_id());
                // Error order matters: OnBusNetworkErrorHandler sees every failed attempt,
                // retryWhen resubscribes on server errors, and OnBusAlarmErrorHandler sees only
                // the error left after retrying stops. With no observeOn, the subscriber runs on
                // an io thread, not the main thread.
                Observable<BusStopRouteList> source = arriveList
                        .map(new OnBusRouteRetryFunction(service, alarmDataParam))
                        .map(new OnBusRouteMapper(service, alarmDataParam))
                        .filter(r -> r != emptyRouteList)
                        .doOnError(new OnBusNetworkErrorHandler(service, alarmDataParam))
                        .retryWhen(ErrorRetry::retryOnServerError)
                        .doOnError(new OnBusAlarmErrorHandler(service, alarmDataParam))
                        .subscribeOn(Schedulers.io());
                OnBusRouteSubscriber subscriber = new OnBusRouteSubscriber(service, alarmDataParam);
                source.subscribe(subscriber);
                service.subscriptions.add(subscriber);
            }

            @Override
            public void onError(Throwable e) {
                // An error in the timer stream itself ends polling; request failures are handled
                // inside each request chain.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                return;
            }
        };
        interval.subscribe(pollObserver);
        subscriptions.add(pollObserver);
    }

    /**
     * Runs only when both a UI callback and a selected route are set, and posts the fragment call
     * to the main-thread uiHandler.
     */
    public void refreshRouteUi() {
        if (uiCallback != null && selectedRoute != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((BusAlarmFragment) uiCallback).addStopChecked(selectedRoute);
                }
            });
        }
    }

    /**
     * Repeat index 0 loops the whole pattern until the vibrator is cancelled; vibrator must be
     * non-null here.
     */
    public void startVibration() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(AlarmNotifications.vibrationPattern, 0));
        } else {
            vibrator.vibrate(AlarmNotifications.vibrationPattern, 0);
        }
    }

    /**
     * Returns the digits of the first "<n>분" match without the trailing 분: for "12분 후" the match
     * is "12분" and the result is "12". Text with no such match gives null.
     */
    public String extractMinutes(String arrivalText) {
        Matcher m = Pattern.compile("\\d+분").matcher(arrivalText);
        String result = null;
        if (m.find()) result = arrivalText.substring(m.start(), m.end() - 1);

        return result != null ? result.trim() : null;
    }

    /**
     * Posts only when key differs from lastNotifiedKey, so polls that yield the same key do not
     * alert again. Id 808 is the foreground notification's id, so the update replaces its content.
     */
    public void updateNotification(BusStopRouteList arrival, AlarmSetData alarm,
                                    String key, int mode, final boolean silent) {
        if (!key.equals(lastNotifiedKey)) {
            final String title = arrival.getRoute_name() + "승차알람";
            final String content = arrival.getProvide_type() + "(" + arrival.getRstop() + ")";

            final Notification notification = AlarmNotifications.onBusAlarmNotification(
                    getApplicationContext(), alarm, title,
                    content, mode, silent);
            notificationManager.notify(808, notification);
            lastNotifiedKey = key;
        }
    }

    /**
     * mediaPlayer is set to null whatever mp is.
     */
    public void releasePlayer(MediaPlayer mp) {
        if(mp != null){
            mp.stop();
            mp.release();
        }
        mediaPlayer = null;
    }

    /**
     * Does nothing unless an alarm is ringing. The vibrator is cancelled and nulled, so later
     * vibration must fetch it again, as ScreenOffReceiver does.
     */
    public void stopRinging() {
        if (alarmRinging) {
            alarmRinging = false;
            if (mediaPlayer != null) {
                releasePlayer(mediaPlayer);
            }

            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Held for the life of the service and released in onDestroy.
        WakeLockHelper.acquireWakeLock(getApplicationContext());

        // get() is called at once, so each field holds a plain reference to the new object; every
        // handler posts to the main thread.
        selfRef = new WeakReference<>(this).get();
        handler = new WeakReference<>(new Handler(Looper.getMainLooper())).get();
        uiHandler = new WeakReference<>(new Handler(Looper.getMainLooper())).get();
        timeoutHandler = new WeakReference<>(new Handler(Looper.getMainLooper())).get();
        retryHandler = new WeakReference<>(new Handler(Looper.getMainLooper())).get();

        settings = AppPreferences.getInstance(getApplicationContext());
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Opened here on the main thread and closed in onDestroy; onStartCommand queries it for
        // stored alarms.
        realm = Realm.getInstance(
                RealmConfigs.createFavoriteConfig());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        subscriptions = new CompositeDisposable();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);

        // Initialisation is asynchronous: Korean is set in the listener only when it did not
        // report an error.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.KOREAN);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Ringing stops first, then subscriptions are disposed so no polling result reaches a
        // service that is being torn down.
        stopRinging();
        if (mediaPlayer != null) {
            releasePlayer(mediaPlayer);
        }

        if (subscriptions != null) {
            subscriptions.dispose();
            subscriptions = null;
        }

        WakeLockHelper.releaseWakeLock();
        stopForeground(true);

        // Pending callbacks on each handler are removed so no delayed task runs after destroy.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler = null;
        }

        if (selectedRoute != null) {
            selectedRoute = null;
        }

        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
            screenOffVibrate = false;
        }

        unregisterReceiver(screenOffReceiver);

        if (realm != null) {
            realm.close();
            realm = null;
        }

        if (uiCallback != null) {
            uiCallback = null;
        }

        if (alarmData != null) {
            alarmData = null;
        }

        if (lastNotifiedKey != null) {
            lastNotifiedKey = null;
        }

        if (notificationManager != null) {
            notificationManager = null;
        }

        if (settings != null) {
            settings = null;
        }

        if (selfRef != null) {
            selfRef = null;
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart the service with a null intent; in that case the service simply
        // stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        final boolean selfStopService = intent.getBooleanExtra("SELF_STOP_SERVICE", false);
        boolean onBusStopFlag = intent.getBooleanExtra("onbus_stop_flag", false);
        // Stop path: ringing ends first, then the alarm id decides whether the UI is told or the
        // stored alarm is deleted; every branch ends with stopSelf and START_NOT_STICKY.
        if (onBusStopFlag || selfStopService) {
            stopRinging();

            String alarmId = intent.getStringExtra("alarm_data_id");
            // The marker id skips the Realm lookup, and a bound UI is told showAlarm(null).
            if (alarmId.equals("ALARM_SET_DATA_NULL_38009000")) {
                if (uiCallback != null) {
                    ((BusAlarmFragment) uiCallback).showAlarm(null);
                    stopSelf();
                    return START_NOT_STICKY;
                } else {
                    stopSelf();
                    return START_NOT_STICKY;
                }
            } else {
                RealmQuery<AlarmSetData> query =
                        realm.where(AlarmSetData.class);
                query.equalTo("id", alarmId);
                AlarmSetData alarmData = query.findFirst();
                // A found alarm is shown on a bound UI; with no UI it is deleted from Realm. An id
                // with no stored alarm changes nothing.
                if (alarmData != null) {
                    if (uiCallback != null) {
                        ((BusAlarmFragment) uiCallback).showAlarm(alarmData);
                        stopSelf();
                        return START_NOT_STICKY;
                    } else {
                        AlarmUtils.deleteAlarm(getApplicationContext(), realm, alarmData);
                    }
                }
            }

            stopSelf();
            return START_NOT_STICKY;
        } else {

            AlarmSetData data = intent.getParcelableExtra("intent.extra.alarm");
            if (data == null) {
                stopSelf();
                return START_NOT_STICKY;
            }

            final String title = data.getRoute_name() + "승차알람";
            final String content = data.getProvide_type() + "(" + data.getRstop() + ")";
            data.getStop_id();

            final Notification notification = AlarmNotifications.onBusAlarmNotification(getApplicationContext(), data, title, content, 0, false);

            // startForeground runs before polling starts, with the same id 808 that later updates
            // reuse.
            startForeground(808, notification);
            // Only a provide_type with "<n>분" sets remainingMinutes; extractMinutes returns null
            // otherwise.
            String minutes = extractMinutes(data.getProvide_type().trim());
            if (minutes != null) remainingMinutes = Integer.parseInt(minutes);
            // A new alarm replaces the polling of an earlier one.
            subscriptions.clear();
            startArrivalPolling(data);


            // The service may be recreated after its process is killed; a restart with a null
            // intent stops at the first check.
            return START_STICKY_COMPATIBILITY;
        }
    }
}
