/*
 * On a MediaPlayer error, hands the player to the off-bus service to release and returns true, so
 * the error counts as handled and no completion callback follows.
 */
package app.alarm.handler;

import android.media.MediaPlayer;

import com.bribedex.sejongbus.service.OffBusAlarmService;

/**
 * OnErrorListener class for MediaPlayer error
 */
public final class OffBusMediaErrorListener implements MediaPlayer.OnErrorListener {

    public final OffBusAlarmService service;

    public OffBusMediaErrorListener(OffBusAlarmService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        service.releasePlayer(mp);
        return true;
    }
}
