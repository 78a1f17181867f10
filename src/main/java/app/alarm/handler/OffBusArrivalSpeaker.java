/*
 * Runs when the off-bus alarm should announce arrival: it stops the service's alarm, then speaks a
 * Korean get-off notice through the service's TTS.
 */
package app.alarm.handler;

import android.speech.tts.TextToSpeech;

import com.bribedex.sejongbus.service.OffBusAlarmService;

/**
 * Runnable class for bus arrival sound/speaking
 */
public final class OffBusArrivalSpeaker implements Runnable {

    public final OffBusAlarmService service;

    public OffBusArrivalSpeaker(OffBusAlarmService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopAlarm();
        // The service's hash code, as text, is the utterance id passed to speak.
        final String arriveStr = new StringBuilder().append(service.hashCode()).toString();
        service.tts.speak("버스가 곧 도착합니다. 하차준비를 해 주세요", TextToSpeech.QUEUE_FLUSH, null, arriveStr);
    }
}
