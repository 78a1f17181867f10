/*
 * Turns each matched arrival entry from the polling chain into notifications, and at one or two
 * minutes away, a single ring and vibration. Each onNext first clears pending uiHandler callbacks,
 * which cancels the network-down runnable queued upstream, and then sets stopPending.
 * remainingMinutes keeps the parsed minutes for RouteMatcher. lastNotifiedKey, alarmTriggered and
 * mediaPlayer live on the service, so they carry over between the subscribers created for each
 * poll.
 */
package app.alarm.handler

import android.media.MediaPlayer
import android.media.RingtoneManager
import app.bus.util.AlarmNotifications
import io.reactivex.rxjava3.observers.DisposableObserver
import app.bus.util.AppPreferences
import com.bribedex.sejongbus.model.alarm.AlarmSetData
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList
import com.bribedex.sejongbus.model.enums.RingtoneFileEnums
import com.bribedex.sejongbus.service.OnBusAlarmService

class AlarmRouteSubscriber(private val service: OnBusAlarmService, private val alarmSet: AlarmSetData) : DisposableObserver<BusStopRouteList>() {
    override fun onComplete() {
        // Completion also clears uiHandler, so a poll whose entry was filtered out does not leave
        // the delayed network-down runnable pending.
        service.uiHandler!!.removeCallbacksAndMessages(null)
    }

    override fun onNext(busStopRouteList: BusStopRouteList) {
        service.uiHandler!!.removeCallbacksAndMessages(null)
        service.stopPending = true
        // Only provide_type text without "예정" or "없음" is parsed into remainingMinutes; text with no
        // minutes there leaves it unchanged.
        if (!(busStopRouteList.provide_type.trim().contains("예정") || busStopRouteList.provide_type.trim().contains("없음"))) service.extractMinutes(busStopRouteList.provide_type.trim())?.let { service.remainingMinutes = Integer.parseInt(it) }
        // This parse skips the 예정/없음 check above, so such text still reaches the when below if
        // extractMinutes finds minutes in it.
        val minutesStr = service.extractMinutes(busStopRouteList.provide_type)
        minutesStr?.let {
            if (!service.stopPending) { service.stopPending = true }
            // For example, "7" calls updateNotification with 0 and true, and "5" calls it with 1
            // and false; "0", values above 20 and unlisted text do nothing.
            when (it) {
                "1", "2" -> {
                    // Comparing with lastNotifiedKey posts notification 808 once per distinct
                    // value: a repeated "2" is skipped, while a later "1" posts again.
                    if (it != service.lastNotifiedKey) {
                        val notifTitle = busStopRouteList.route_name + "승차알람"
                        val notifText = "버스가 곧 도착합니다(약 ${it}분). 승차 준비를 해주세요."
                        val notification = AlarmNotifications.onBusAlarmNotification(service.applicationContext, alarmSet, notifTitle, notifText, 1, false)
                        service.notificationManager!!.notify(808, notification)
                        service.lastNotifiedKey = it
                        // alarmTriggered guards the sound and vibration block so it runs once
                        // per alarm.
                        if (!service.alarmTriggered) {
                            service.notificationManager!!.notify(808, notification)
                            service.stopRinging()
                            // stopRinging first silences any earlier player, and the delayed call
                            // ends this ringing after 15 seconds.
                            service.retryHandler!!.postDelayed({ service.stopRinging() }, 15000)
                            if (service.settings == null) { service.settings = AppPreferences.getInstance(service.applicationContext) }
                            val sound = service.settings!!.isSoundEnabled; service.screenOffVibrate = service.settings!!.isVibrateEnabled; val soundId = service.settings!!.alarmSoundId
                            if (sound) {
                                val soundResId = RingtoneFileEnums.getSoundEnumBySoundId(soundId).resId
                                // A resId of -1000 plays the device's default alarm ringtone, or
                                // RING1 when no default is set.
                                if (soundResId == -1000) {
                                    val defaultUri = RingtoneManager.getActualDefaultRingtoneUri(service.applicationContext, RingtoneManager.TYPE_ALARM)
                                    defaultUri?.toString()
                                    service.mediaPlayer = if (defaultUri != null) MediaPlayer.create(service, defaultUri) else MediaPlayer.create(service, RingtoneFileEnums.RING1.resId)
                                }
                                else service.mediaPlayer = MediaPlayer.create(service, soundResId)
                                // MediaPlayer.create returns null when it fails, so playback only
                                // starts when a player exists; looping keeps it sounding until the
                                // delayed stopRinging.
                                if (service.mediaPlayer != null) { service.mediaPlayer!!.setOnErrorListener(OnBusAlarmMediaErrorListener(service)); service.mediaPlayer!!.start(); service.mediaPlayer!!.isLooping = true }
                            }
                            // Vibration starts only when screenOffVibrate is true and a vibrator
                            // exists; otherwise any running vibration is cancelled.
                            if (!service.screenOffVibrate) service.vibrator?.cancel()
                            else if (service.vibrator != null) service.startVibration()
                            service.alarmRinging = true
                            // Later "1"/"2" keys still post the notification, but this flag stops
                            // them from ringing again.
                            service.alarmTriggered = true
                        }
                    }
                }
                "3", "5", "10" -> service.updateNotification(busStopRouteList, alarmSet, it, 1, false)
                "4", "6", "7", "8", "9", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20" -> service.updateNotification(busStopRouteList, alarmSet, it, 0, true)
                else -> {}
            }
        }
    }

    override fun onError(e: Throwable) { e.printStackTrace() }
}
