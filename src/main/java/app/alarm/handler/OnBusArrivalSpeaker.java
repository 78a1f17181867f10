/*
 * Announces an arriving bus for the on-bus alarm: it stops the ringing, then speaks a Korean
 * boarding notice through the service's TTS, flushing any queued speech.
 */
package app.alarm.handler;

import android.speech.tts.TextToSpeech;

import com.bribedex.sejongbus.service.OnBusAlarmService;

/**
 * Runnable class for bus arrival sound/speaking
 */
public final class OnBusArrivalSpeaker implements Runnable {

    public final OnBusAlarmService service;

    public OnBusArrivalSpeaker(OnBusAlarmService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // OnBusRouteSubscriber posts this 15 seconds after the ringtone starts, so the ringing is
        // cut before the notice is spoken.
        service.stopRinging();
        final String arriveStr = new StringBuilder().append(service.hashCode()).toString();
        service.tts.speak("버스가 곧 도착합니다. 승차준비를 해 주세요", TextToSpeech.QUEUE_FLUSH, null, arriveStr);
    }
}
