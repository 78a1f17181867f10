/*
 * Reacts to each real-time arrival item for the boarded route: it reads the minutes left from the
 * provide text, records them on the service, and picks a notification style by that count. At one
 * or two minutes it posts a boarding notification once per minute value. The first time only, it
 * also starts the ringtone, vibration and a delayed spoken notice. Three to twenty minutes only
 * refresh the ongoing notification. Each item and the completion first clear service.handler,
 * which cancels the delayed stop task that OnBusRouteRetryFunction schedules.
 */
package app.alarm.handler;

import android.app.Notification;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import app.bus.util.AlarmNotifications;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.model.enums.RingtoneFileEnums;
import com.bribedex.sejongbus.service.OnBusAlarmService;

import app.bus.util.AppPreferences;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Objects;

/**
 * BusRouteSubscriber class for real time bus route API on arrival.
 */
public final class OnBusRouteSubscriber extends DisposableObserver<BusStopRouteList> {

    public final OnBusAlarmService service;
    public final AlarmSetData alarmSetData;

    public OnBusRouteSubscriber(OnBusAlarmService service, AlarmSetData data) {
        this.service = service;
        this.alarmSetData = data;
    }

    @Override
    public void onNext(BusStopRouteList busStopRouteList) {
        // Cancels every pending callback on service.handler, including a 40-second
        // OnBusAlarmStopTask, because an arriving item shows that route data is still coming.
        service.handler.removeCallbacksAndMessages(null);

        // A null item changes nothing beyond the cleared callbacks.
        if (busStopRouteList != null) {
            service.stopPending = true;
            // Texts containing either Korean word are skipped, so remainingMinutes keeps its
            // previous value for them.
            if (!busStopRouteList.getProvide_type().trim().contains("예정") && !busStopRouteList.getProvide_type().trim().contains("없음")) {
                // A text that passed the filter above but holds no minute count leaves it unchanged.
                String remaining = service.extractMinutes(busStopRouteList.getProvide_type().trim());
                if (remaining != null) service.remainingMinutes = Integer.parseInt(remaining);
            }

            // Parsed again from the untrimmed text. The switch keys on this string, so a value
            // outside 1 to 20 matches only default and does nothing.
            String minutes = service.extractMinutes(busStopRouteList.getProvide_type());
            if (minutes != null) {
                if (!service.stopPending) {
                    service.stopPending = true;
                }
                // The remaining minutes decide how the arrival notification is shown
                switch (minutes) {
                    case "1":
                    case "2":
                        // lastNotifiedKey stops repeats: 2 then 2 posts once, while 2 then 1 posts
                        // again.
                        if (!minutes.equals(service.lastNotifiedKey)) {
                            String title = busStopRouteList.getRoute_name() + "승차알람";
                            String content = "버스가 곧 도착합니다(약 " +
                                    minutes + "분). 승차 준비를 해주세요.";
                            Notification notification = AlarmNotifications.onBusAlarmNotification(service.getApplicationContext(), alarmSetData, title, content, 1, false);
                            // Reusing id 808 replaces the previous notification rather than adding
                            // another.
                            service.notificationManager.notify(808, notification);
                            service.lastNotifiedKey = minutes;
                            // alarmTriggered is set at the end of this block, so sound, vibration
                            // and speech start at most once, even when the minute value changes.
                            if (!service.alarmTriggered) {
                                service.notificationManager.notify(808, notification);
                                service.stopRinging();
                                // OnBusArrivalSpeaker runs 15 seconds later on retryHandler, which
                                // this class never clears, and it first stops the ringing before
                                // speaking.
                                service.retryHandler.postDelayed(new OnBusArrivalSpeaker(service), 15000L);
                                // Settings are loaded lazily and kept on the service for later
                                // items.
                                if (service.settings == null) {
                                    service.settings = AppPreferences.getInstance(service.getApplicationContext());
                                }
                                boolean soundEnabled = service.settings.isSoundEnabled();
                                service.screenOffVibrate = service.settings.isVibrateEnabled();
                                int soundId = service.settings.getAlarmSoundId();
                                if (soundEnabled) {
                                    // The sound id maps to a resource through RingtoneFileEnums;
                                    // the alarm-ringtone branch falls back to RING1 when the
                                    // device has no default alarm.
                                    int resId = RingtoneFileEnums.getSoundEnumBySoundId(soundId).getResId();
                                    // -1000 selects the device's default alarm ringtone
                                    if (resId == -1000) {
                                        Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(service.getApplicationContext(),
                                                RingtoneManager.TYPE_ALARM);
                                        Objects.toString(ringtoneUri);
                                        if (ringtoneUri != null) {
                                            service.mediaPlayer = MediaPlayer.create(service, ringtoneUri);
                                        } else {
                                            service.mediaPlayer = MediaPlayer.create(service, RingtoneFileEnums.RING1.getResId());
                                        }
                                    } else {
                                        service.mediaPlayer = MediaPlayer.create(service, resId);
                                    }
                                    MediaPlayer player = service.mediaPlayer;
                                    // MediaPlayer.create returns null when it cannot prepare the
                                    // source; in that case no sound plays, but vibration and the
                                    // flags still proceed.
                                    if (player != null) {
                                        player.setOnErrorListener(new OnBusMediaErrorListener(service));
                                        service.mediaPlayer.start();
                                        // Looping keeps the ringtone repeating until the player is
                                        // stopped or released.
                                        service.mediaPlayer.setLooping(true);
                                    }
                                }
                                // With vibration turned off, an ongoing vibration is cancelled
                                // instead.
                                if (service.screenOffVibrate) {
                                    if (service.vibrator != null) {
                                        service.startVibration();
                                    }
                                } else {
                                    Vibrator vibrator = service.vibrator;
                                    if (vibrator != null) {
                                        vibrator.cancel();
                                    }
                                }
                                // alarmRinging is set even when neither sound nor vibration was
                                // enabled.
                                service.alarmRinging = true;
                                service.alarmTriggered = true;
                            }
                        }
                        break;
                    case "3":
                        // Minutes 3, 5 and 10 pass 1 and false to updateNotification; 4, 6 to 9
                        // and 11 to 20 pass 0 and true.
                        service.updateNotification(busStopRouteList, alarmSetData, minutes, 1, false);
                        break;
                    case "4":
                        service.updateNotification(busStopRouteList, alarmSetData, minutes, 0, true);
                        break;
                    case "5":
                        service.updateNotification(busStopRouteList, alarmSetData, minutes, 1, false);
                        break;
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                        service.updateNotification(busStopRouteList, alarmSetData, minutes, 0, true);
                        break;
                    case "10":
                        service.updateNotification(busStopRouteList, alarmSetData, minutes, 1, false);
                        break;
                    case "11":
                    case "12":
                    case "13":
                    case "14":
                    case "15":
                    case "16":
                    case "17":
                    case "18":
                    case "19":
                    case "20":
                        service.updateNotification(busStopRouteList, alarmSetData, minutes, 0, true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Completion cancels pending service.handler callbacks too, so a scheduled stop task does not
     * fire after the stream ends.
     */
    @Override
    public void onComplete() {
        service.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Errors are only printed; the alarm state is left as it is.
     */
    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }
}
