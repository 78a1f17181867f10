/*
 * Sets the on-bus service's TextToSpeech to Korean once the engine reports initialization; on
 * TextToSpeech.ERROR nothing is configured.
 */
package app.alarm.handler;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * TTS Speech initialization listener
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final com.bribedex.sejongbus.service.OnBusAlarmService service;

    public TtsInitListener(com.bribedex.sejongbus.service.OnBusAlarmService service) {
        this.service = service;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            // service.tts is read at callback time, so it must be assigned before initialization
            // finishes.
            TextToSpeech tts = this.service.tts;
            tts.setLanguage(Locale.KOREAN);
        }
    }
}
