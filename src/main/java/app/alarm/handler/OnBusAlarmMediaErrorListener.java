/*
 * MediaPlayer error listener for OnBusAlarmService: it passes the failing player to releasePlayer
 * and returns true, which tells MediaPlayer the error is handled, so OnCompletionListener is not
 * invoked.
 */
package app.alarm.handler;

import android.media.MediaPlayer;

/**
 * MediaPlayer's Error callback class
 */
public final class OnBusAlarmMediaErrorListener implements MediaPlayer.OnErrorListener {

    public final com.bribedex.sejongbus.service.OnBusAlarmService service;

    public OnBusAlarmMediaErrorListener(com.bribedex.sejongbus.service.OnBusAlarmService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        service.releasePlayer(mp);
        return true;
    }
}
