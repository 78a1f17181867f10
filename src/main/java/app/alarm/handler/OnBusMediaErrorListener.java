/*
 * Used by OnBusRouteSubscriber on the arrival ringtone player: an error releases that player
 * through the service and returns true, so MediaPlayer treats the error as handled.
 */
package app.alarm.handler;

import android.media.MediaPlayer;

import com.bribedex.sejongbus.service.OnBusAlarmService;

/**
 * OnErrorListener class for MediaPlayer error
 */
public final class OnBusMediaErrorListener implements MediaPlayer.OnErrorListener {

    public final OnBusAlarmService service;

    public OnBusMediaErrorListener(OnBusAlarmService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        service.releasePlayer(mp);
        return true;
    }
}
