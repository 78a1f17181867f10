package com.bribedex.sejongbus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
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
import com.bribedex.sejongbus.SejongBusAlarmReceiver;
import com.bribedex.sejongbus.http.ApiServiceWithGson;
import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.model.enums.RingtoneFileEnums;
import com.bribedex.sejongbus.ui.AlarmActivity;
import com.bribedex.sejongbus.ui.BusAlarmFragment;

import app.bus.util.AppPreferences;
import app.bus.util.RealmConfigs;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

import stubserver.SejongBusServer;

/**
 * The boarding alarm (jobs 16-18): set from the alarm screen, tracked by OnBusAlarmService against
 * the stand-in bus API while its clock moves, ringing at 1-2 minutes, and its three ends.
 * At 세종터미널 at 08:00, the B2 bus that left 세종시청 at 08:00 is two stops (6 minutes) away.
 */
@RunWith(RobolectricTestRunner.class)
public class OnBusAlarmServiceTest {

    private static final String TERMINAL = "293000103"; // 세종터미널
    private static final String B2 = "293000002";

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
        int port = SejongBusServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/");
        System.setProperty("sejongbus.stub.now", "08:00");
        // the 30-second polls run on a test clock; subscriptions happen at once on the calling thread
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        AppPreferences.getInstance(app).prefs.edit().clear().commit();
        RxJavaPlugins.reset();
        SejongBusServer.stop();
        System.clearProperty("api.base.url");
        System.clearProperty("sejongbus.stub.now");
    }

    /** Runs the main looper (without moving its clock) until the condition holds; the API answers on its own threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Moves the stand-in server's clock and lets the 30-second polls tick once. */
    private void minutesLater(String hhmm) {
        System.setProperty("sejongbus.stub.now", hhmm);
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /** The B2 arrivals at the terminal, as the arrival screen passes them to the alarm screen. */
    private ArrayList<BusStopRouteList> b2Arrivals() {
        ArrayList<BusStopRouteList> items = new ArrayList<>();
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
        clock.triggerActions();
        waitFor(() -> fragment.routeStops.size() > 0);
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
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_on_bus_alarm);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(CheckBox box) {
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
    }

    /** Delivers the next start of OnBusAlarmService, as the system would (the bind's own intent is skipped). */
    private void deliverServiceStart() {
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && started.getExtras() == null) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        assertEquals(OnBusAlarmService.class.getName(), started.getComponent().getClassName());
        controller.withIntent(started).startCommand(0, 1);
    }

    private void markServiceRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, OnBusAlarmService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(running ? Collections.singletonList(info) : new ArrayList<>());
    }

    private void setAlarmOnFirstRow() throws Exception {
        tap((CheckBox) row(0).findViewById(R.id.check_on_bus_open_alarm));
        waitFor(() -> "승차알람이 설정되었습니다".equals(ShadowToast.getTextOfLatestToast()));
        deliverServiceStart();
        markServiceRunning(true);
        ShadowLooper.idleMainLooper();
    }

    private String text808() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(808);
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private long storedAlarms() {
        Realm realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        try {
            return realm.where(AlarmSetData.class).findAll().size();
        } finally {
            realm.close();
        }
    }

    @Test
    public void setAlarm_notificationCountsDown_andRingsWithTheChosenSoundAtTwoMinutes() throws Exception {
        int soundId = RingtoneFileEnums.RING3.getSoundId();
        AppPreferences.getInstance(app).prefs.edit().putInt("KEY_ALARM_SOUND_ID", soundId).commit();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.bribedex.sejongbus/"
                + RingtoneFileEnums.RING3.getResId()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        openAlarmScreen();

        assertEquals(" (약 6분)", ((TextView) row(0).findViewById(R.id.text_time_left_on_bus_alarm)).getText().toString());
        setAlarmOnFirstRow();

        // stored, started in the foreground with notification 808, and bound to the screen
        assertEquals(1, storedAlarms());
        assertEquals(808, shadowOf(service).getLastForegroundNotificationId());
        Notification first = shadowOf(service).getLastForegroundNotification();
        assertEquals("B2승차알람", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("약 6분(2)", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(fragment.isBound);
        assertSame(fragment, service.uiCallback);
        assertTrue(((CheckBox) row(0).findViewById(R.id.check_on_bus_open_alarm)).isChecked());

        // the server clock moves on: the notification counts down
        minutesLater("08:01");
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
        deliverServiceStart();
        ShadowLooper.idleMainLooper();
        assertEquals("알람이 해제되었습니다", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, storedAlarms());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification last = shadowOf(nm).getNotification(800);
        assertEquals("B2번 버스가 도착하였거나 지나갔습니다.", last.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        controller.destroy();
        assertFalse(service.alarmRinging);
        assertNull(text808());
    }

    @Test
    public void uncheck_stopsTheService_andRemovesTheAlarm() throws Exception {
        openAlarmScreen();
        setAlarmOnFirstRow();
        assertEquals(1, storedAlarms());

        tap((CheckBox) row(0).findViewById(R.id.check_on_bus_open_alarm));
        assertFalse(fragment.isBound);
        deliverServiceStart();
        ShadowLooper.idleMainLooper();

        assertEquals("알람이 해제되었습니다", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, storedAlarms());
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
        Intent cancel = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        assertEquals("alarm_destroyed", cancel.getAction());
        new SejongBusAlarmReceiver().onReceive(app, cancel);
        deliverServiceStart();
        ShadowLooper.idleMainLooper();

        assertEquals("알람이 해제되었습니다", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, storedAlarms());
    }

    @Test
    public void notificationTap_opensTheAlarmScreenForTheAlarm() throws Exception {
        openAlarmScreen();
        setAlarmOnFirstRow();
        screen.pause().stop().destroy();

        Notification n = shadowOf(service).getLastForegroundNotification();
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AlarmActivity.class.getName(), open.getComponent().getClassName());
        AlarmActivity again = Robolectric.buildActivity(AlarmActivity.class, open).setup().get();

        assertEquals("B2", ((TextView) again.findViewById(R.id.title_toolbar_with_bus_number)).getText().toString());
        assertEquals("세종터미널", ((TextView) again.findViewById(R.id.title_toolbar_with_bus_stop)).getText().toString());
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) again.findViewById(R.id.viewpager_alarm)).getCurrentItem());
    }

    @Test
    public void busOneOrTwoMinutesAway_takesNoAlarm() throws Exception {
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
        markServiceRunning(true);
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
        shadowOf(cm).setActiveNetworkInfo(null);

        minutesLater("08:01");
        waitFor(() -> "WIFI 및 네트워크(LTE/3G) 접속 문제로 알람이 중지되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        deliverServiceStart();
        ShadowLooper.idleMainLooper();

        assertEquals("알람이 해제되었습니다", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, storedAlarms());
    }
}
