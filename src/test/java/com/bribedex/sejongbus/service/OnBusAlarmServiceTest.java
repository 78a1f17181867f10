package com.bribedex.sejongbus.service;

import static com.bribedex.sejongbus.TestSupport.reportRunning;
import static com.bribedex.sejongbus.TestSupport.storedAlarms;
import static com.bribedex.sejongbus.TestSupport.tap;
import static com.bribedex.sejongbus.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;
import com.bribedex.sejongbus.SejongBusAlarmReceiver;
import com.bribedex.sejongbus.http.ApiServiceWithGson;
import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.model.enums.RingtoneFileEnums;
import com.bribedex.sejongbus.ui.AlarmActivity;
import com.bribedex.sejongbus.ui.BusAlarmFragment;

import app.alarm.handler.AlarmRouteSubscriber;
import app.alarm.handler.OnBusRouteSubscriber;
import app.bus.util.AppPreferences;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;


/**
 * The boarding alarm (jobs 16-18): set from the alarm screen, tracked by OnBusAlarmService against
 * the stand-in bus API while its clock moves, ringing at 1-2 minutes, and its three ends.
 * At 세종터미널 at 08:00, the B2 bus that left 세종시청 at 08:00 is two stops (6 minutes) away.
 */
@RunWith(RobolectricTestRunner.class)
public class OnBusAlarmServiceTest {

    /**
     * The stop id of 세종터미널 in the test server's data.
     */
    private static final String TERMINAL = "293000103"; // 세종터미널
    private static final String B2 = "293000002";

    /**
     * The 30-second polls run only when this clock is advanced.
     */
    private final TestScheduler clock = new TestScheduler();
    private Application app;
    private ActivityController<AlarmActivity> screen;
    private AlarmActivity activity;
    private BusAlarmFragment fragment;
    private ServiceController<OnBusAlarmService> controller;
    private OnBusAlarmService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as on a device, unbinding does not call onServiceDisconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // At 08:00 the B2 bus is two stops and 6 minutes from the terminal.
        TestSupport.startServer("08:00");
        TestSupport.freshPreferences();
        // the 30-second polls run on a test clock; subscriptions happen at once on the calling thread
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Trampoline makes I/O subscriptions run on the calling thread, so requests start at once.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        TestSupport.stopServer();
    }

    /** Moves the stand-in server's clock and lets the 30-second polls tick once. */
    private void minutesLater(String hhmm) {
        System.setProperty("sejongbus.stub.now", hhmm);
        // The server clock is set before the tick, so the single 30-second poll reads the new
        // time.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /** The B2 arrivals at the terminal, as the arrival screen passes them to the alarm screen. */
    private ArrayList<BusStopRouteList> b2Arrivals() {
        ArrayList<BusStopRouteList> items = new ArrayList<>();
        // A blocking request to the test server for every arrival at the terminal. Only the B2
        // rows are kept.
        for (BusStopRouteList item : ApiServiceWithGson.getApi(app).getRealTimeBusArriveListForJSON(TERMINAL)
                .blockingFirst().getBusStopRouteList()) {
            if (item.getRoute_id().equals(B2)) {
                items.add(item);
            }
        }
        return items;
    }

    /** Opens the alarm screen for B2 at the terminal and waits for its first poll. */
    private void openAlarmScreen() throws Exception {
        Intent intent = new Intent(app, AlarmActivity.class);
        intent.putParcelableArrayListExtra("ALARM_DUAL_ITEMS_INTENT", b2Arrivals());
        screen = Robolectric.buildActivity(AlarmActivity.class, intent).setup();
        activity = screen.get();
        fragment = (BusAlarmFragment) activity.fragment;
        // Fires the poll that is due at time zero; the clock is not advanced.
        clock.triggerActions();
        waitFor(() -> fragment.routeStops.size() > 0);
        // The answer arrives on another thread. The sleep and idle let its result reach the screen
        // before the progress bar is checked.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, fragment.progressBar.getVisibility());

        // the service a bind creates; binding hands its LocalBinder to the fragment's connection
        controller = Robolectric.buildService(OnBusAlarmService.class);
        service = controller.create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OnBusAlarmService.class), service.onBind(null));
    }

    private View row(int position) {
        return TestSupport.row((RecyclerView) fragment.getView().findViewById(R.id.recycler_on_bus_alarm), position);
    }

    /** Delivers the next start of OnBusAlarmService, as the system would (the bind's own intent is skipped). */
    private void deliverServiceStart() {
        Intent started = shadowOf(app).getNextStartedService();
        // Starts from a bind carry no extras; only the alarm start does. Those without extras are
        // skipped.
        while (started != null && started.getExtras() == null) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        assertEquals(OnBusAlarmService.class.getName(), started.getComponent().getClassName());
        controller.withIntent(started).startCommand(0, 1);
    }

    private void setAlarmOnFirstRow() {
        tap((CheckBox) row(0).findViewById(R.id.check_on_bus_open_alarm));
        // The toast shows the alarm was set before the start is delivered.
        waitFor(() -> "승차알람이 설정되었습니다".equals(ShadowToast.getTextOfLatestToast()));
        deliverServiceStart();
        // Without this, the screen would not see the service as running.
        reportRunning(OnBusAlarmService.class);
        ShadowLooper.idleMainLooper();
    }

    private static String text808() {
        return TestSupport.notificationText(808);
    }

    /** The stop the screen asked for reaches the service: it stops itself and the alarm is deleted. */
    private void assertAlarmEnds() {
        deliverServiceStart();
        ShadowLooper.idleMainLooper();
        assertEquals("알람이 해제되었습니다", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, storedAlarms());
    }

    @Test
    public void setAlarm_notificationCountsDown_andRingsWithTheChosenSoundAtTwoMinutes() throws Exception {
        int soundId = RingtoneFileEnums.RING3.getSoundId();
        AppPreferences.getInstance(app).prefs.edit().putInt("KEY_ALARM_SOUND_ID", soundId).commit();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.bribedex.sejongbus/"
                + RingtoneFileEnums.RING3.getResId()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        openAlarmScreen();

        // Two stops at 3 minutes each gives 6 minutes.
        assertEquals(" (약 6분)", ((TextView) row(0).findViewById(R.id.text_time_left_on_bus_alarm)).getText().toString());
        setAlarmOnFirstRow();

        // stored, started in the foreground with notification 808, and bound to the screen
        assertEquals(1, storedAlarms());
        assertEquals(808, shadowOf(service).getLastForegroundNotificationId());
        Notification first = shadowOf(service).getLastForegroundNotification();
        assertEquals("B2승차알람", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Text is "약 <minutes>분(<stops left>)": 6 minutes, 2 stops.
        assertEquals("약 6분(2)", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(fragment.isBound);
        assertSame(fragment, service.uiCallback);
        assertTrue(((CheckBox) row(0).findViewById(R.id.check_on_bus_open_alarm)).isChecked());

        // the server clock moves on: the notification counts down
        minutesLater("08:01");
        // 08:01 gives 5 minutes, still 2 stops. 08:03 gives 3 minutes and 1 stop, still not
        // ringing.
        waitFor(() -> "약 5분(2)".equals(text808()));
        minutesLater("08:03");
        waitFor(() -> "약 3분(1)".equals(text808()));
        assertFalse(service.alarmRinging);

        // two minutes away: sound, vibration and the arrival notification
        minutesLater("08:04");
        waitFor(() -> service.alarmRinging);
        assertEquals("버스가 곧 도착합니다(약 2분). 승차 준비를 해주세요.", text808());
        assertNotNull(service.mediaPlayer);
        assertTrue(service.mediaPlayer.isPlaying());
        // The sound loops until it is stopped 15 seconds later.
        assertTrue(service.mediaPlayer.isLooping());
        assertEquals(RingtoneFileEnums.RING3.getResId(), shadowOf(service.mediaPlayer).getSourceResId());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // 15 seconds later the ringing stops and the voice tells the rider to get ready
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertFalse(service.alarmRinging);
        assertNull(service.mediaPlayer);
        assertEquals("버스가 곧 도착합니다. 승차준비를 해 주세요", shadowOf(service.tts).getLastSpokenText());
    }

    @Test
    public void vibrationOff_ringsWithoutVibrating() throws Exception {
        AppPreferences.getInstance(app).prefs.edit().putBoolean("vibrate", false).commit();
        openAlarmScreen();
        setAlarmOnFirstRow();

        // At 08:05 the bus is 1 minute away, still inside the ringing range.
        minutesLater("08:05");
        waitFor(() -> service.alarmRinging);
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void busPassed_endsTheAlarmWithTheCodesMessage() throws Exception {
        openAlarmScreen();
        setAlarmOnFirstRow();
        minutesLater("08:04");
        waitFor(() -> service.alarmRinging);

        // the bus has gone by: no arrival of this vehicle any more
        minutesLater("08:07");
        waitFor(() -> "B2번 버스가 도착하였거나 지나갔습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fragment.isBound);
        // the screen asks the service to stop; it hands the alarm back and the screen deletes it
        assertAlarmEnds();

        // The end message is posted under id 800. The ongoing notification 808 is gone once the
        // service is destroyed.
        assertEquals("B2번 버스가 도착하였거나 지나갔습니다.", TestSupport.notificationText(800));
        controller.destroy();
        assertFalse(service.alarmRinging);
        assertNull(text808());
    }

    @Test
    public void uncheck_stopsTheService_andRemovesTheAlarm() throws Exception {
        openAlarmScreen();
        setAlarmOnFirstRow();
        assertEquals(1, storedAlarms());

        // Unchecking the row unbinds at once and asks the service to stop.
        tap((CheckBox) row(0).findViewById(R.id.check_on_bus_open_alarm));
        assertFalse(fragment.isBound);
        assertAlarmEnds();
    }

    @Test
    public void notificationCancelAction_stopsTheServiceThroughTheReceiver() throws Exception {
        openAlarmScreen();
        setAlarmOnFirstRow();
        // the rider leaves the alarm screen: the fragment unbinds and the service runs on alone
        screen.pause().stop();
        assertNull(service.uiCallback);

        // the notification's 알람 해제 action is a broadcast to SejongBusAlarmReceiver
        Notification n = shadowOf(service).getLastForegroundNotification();
        // The first action is 알람 해제. It is sent to the receiver by hand, since broadcasts are not
        // delivered here.
        Intent cancel = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        assertEquals("alarm_destroyed", cancel.getAction());
        new SejongBusAlarmReceiver().onReceive(app, cancel);
        assertAlarmEnds();
    }

    @Test
    public void notificationTap_opensTheAlarmScreenForTheAlarm() throws Exception {
        openAlarmScreen();
        setAlarmOnFirstRow();
        // The screen is destroyed, so the tap must build a new one from the intent alone.
        screen.pause().stop().destroy();

        Notification n = shadowOf(service).getLastForegroundNotification();
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AlarmActivity.class.getName(), open.getComponent().getClassName());
        AlarmActivity again = Robolectric.buildActivity(AlarmActivity.class, open).setup().get();

        assertEquals("B2", ((TextView) again.findViewById(R.id.title_toolbar_with_bus_number)).getText().toString());
        assertEquals("세종터미널", ((TextView) again.findViewById(R.id.title_toolbar_with_bus_stop)).getText().toString());
        // The alarm's page (index 0) is the one shown.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) again.findViewById(R.id.viewpager_alarm)).getCurrentItem());
        // the running alarm is bound to the new screen again
        ShadowLooper.idleMainLooper();
        assertTrue(((BusAlarmFragment) again.fragment).isBound);
        assertSame(again.fragment, service.uiCallback);
    }

    @Test
    public void busOneOrTwoMinutesAway_takesNoAlarm() throws Exception {
        // At 08:04 the bus is already 2 minutes away, so setting an alarm is refused.
        System.setProperty("sejongbus.stub.now", "08:04");
        openAlarmScreen();
        CheckBox box = row(0).findViewById(R.id.check_on_bus_open_alarm);

        tap(box);
        assertEquals("버스가 잠시 후 도착합니다", ShadowToast.getTextOfLatestToast());
        assertFalse(box.isChecked());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, storedAlarms());
    }

    @Test
    public void secondAlarmWhileOneRuns_asksToCancelAll() throws Exception {
        openAlarmScreen();
        // With a service reported as running, a second alarm opens the already-set dialog instead
        // of starting anything.
        reportRunning(OnBusAlarmService.class);
        CheckBox box = row(0).findViewById(R.id.check_on_bus_open_alarm);

        tap(box);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.already_set_alarm),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(box.isChecked());
        assertEquals(0, storedAlarms());
    }

    @Test
    public void connectionLost_stopsTheAlarmWithTheCodesMessage() throws Exception {
        openAlarmScreen();
        setAlarmOnFirstRow();
        screen.pause().stop();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. The next poll must end the alarm.
        shadowOf(cm).setActiveNetworkInfo(null);

        minutesLater("08:01");
        waitFor(() -> "WIFI 및 네트워크(LTE/3G) 접속 문제로 알람이 중지되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertAlarmEnds();
    }

    @Test
    public void secondStartWithANewAlarm_pollsForTheNewAlarmOnly() throws Exception {
        openAlarmScreen();
        setAlarmOnFirstRow();
        // the same bus, now watched at 세종호수공원, the stop after the terminal
        AlarmSetData next = service.realm.copyFromRealm(service.realm.where(AlarmSetData.class).findFirst());
        // The same vehicle, now watched at 세종호수공원 (293000112).
        next.setStop_id("293000112");
        // A second start (startId 2) to the running service replaces the watched alarm.
        controller.withIntent(new Intent(app, OnBusAlarmService.class).putExtra("intent.extra.alarm", next)).startCommand(0, 2);

        // 08:04: the bus is 2 minutes from the terminal but 5 from 세종호수공원
        minutesLater("08:04");
        // 5 minutes and 2 stops: the count for 세종호수공원, not for the terminal.
        waitFor(() -> "약 5분(2)".equals(text808()));
        // the answers come on OkHttp's threads: time for a stale poll's answer to arrive
        Thread.sleep(300);
        assertFalse(service.alarmRinging);
    }

    @Test
    public void arrivalTextWithoutMinutes_startsTheAlarm_andKeepsTheLastCount() {
        BusStopRouteList soon = b2Arrivals().get(0);
        // An arrival text with no minute figure.
        soon.setProvide_type("곧 도착");
        AlarmSetData alarm = new AlarmSetData();
        alarm.setRoute_id(B2);
        alarm.setStop_id(TERMINAL);
        alarm.setVeh_id(soon.getVeh_id());
        alarm.setRoute_name("B2");
        alarm.setProvide_type(soon.getProvide_type());
        controller = Robolectric.buildService(OnBusAlarmService.class);
        service = controller.create().get();
        controller.withIntent(new Intent(app, OnBusAlarmService.class).putExtra("intent.extra.alarm", alarm)).startCommand(0, 1);
        minutesLater("08:01");
        waitFor(() -> "약 5분(2)".equals(text808()));

        // Both subscribers get the text without minutes. The remaining count stays at the last
        // value, 5.
        new OnBusRouteSubscriber(service, alarm).onNext(soon);
        new AlarmRouteSubscriber(service, alarm).onNext(soon);
        assertEquals(5, service.remainingMinutes);
    }

    @Test
    public void kotlinArrivalHandler_readsSoundAndVibrationAsTheSettingsWriteThem() {
        // only 진동 is off; the default sound is chosen and the device has no default alarm ringtone
        AppPreferences.getInstance(app).prefs.edit().putBoolean("vibrate", false).commit();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.bribedex.sejongbus/"
                + RingtoneFileEnums.RING1.getResId()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        service = Robolectric.buildService(OnBusAlarmService.class).create().get();
        BusStopRouteList twoMinutes = b2Arrivals().get(0);
        // 2 minutes is inside the ringing range. The alarm data is empty because only the settings
        // are being read.
        twoMinutes.setProvide_type("약 2분");

        new AlarmRouteSubscriber(service, new AlarmSetData()).onNext(twoMinutes);
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(RingtoneFileEnums.RING1.getResId(), shadowOf(service.mediaPlayer).getSourceResId());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
