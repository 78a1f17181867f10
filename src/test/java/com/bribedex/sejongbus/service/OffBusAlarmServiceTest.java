package com.bribedex.sejongbus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteList;
import com.bribedex.sejongbus.model.enums.RingtoneFileEnums;
import com.bribedex.sejongbus.ui.OffBusDetail;
import com.bribedex.sejongbus.ui.SetOffBusAlarmActivity;

import app.bus.ui.OffBusAlarmFragment;
import app.bus.util.AppPreferences;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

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

/**
 * The get-off alarm (jobs 19 and 20): a stop of route 200 is checked, OffBusDetail starts the
 * service, GPS fixes find the rider's bus, the 20-second check follows it and rings one stop
 * before the chosen one; with no bus near, the alarm ends. The 20-second clock is RxJava's
 * computation scheduler, replaced by a TestScheduler; the bus positions come from the stand-in
 * server at the clock set by sejongbus.stub.now.
 */
@RunWith(RobolectricTestRunner.class)
public class OffBusAlarmServiceTest {

    // route 200 runs every 20 min from 06:00: 반곡동, 세종시교육청, 세종호수공원, ... 3 min apart;
    // the rider stands about 20 m from the stop
    private static final double[] BANGOK = {36.4954, 127.2962};
    /**
     * The stops of route 200 in the test server's data, 3 minutes apart in this order after 반곡동.
     */
    private static final double[] EDU_OFFICE = {36.4960, 127.2810};
    private static final double[] LAKE_PARK = {36.4979, 127.2752};
    /**
     * About 2 km from 반곡동, far enough that no running bus counts as near the rider.
     */
    private static final double[] CITY_HALL = {36.4801, 127.2891};
    private static final String FAR_OR_NO_LOCATION =
            "현재 버스의 위치가 너무 멀거나 위치정보를 얻을 수 없어 하차알람을 종료합니다.";

    /**
     * Nothing scheduled on this clock runs until the test advances or triggers it.
     */
    private final TestScheduler ticks = new TestScheduler();
    private Application app;
    private ServiceController<OffBusAlarmService> service;

    @Before
    public void setUp() {
        // 06:00 is the first departure of route 200, so exactly one bus is running at the start.
        TestSupport.startServer("06:00");
        // This is installed before the service is built, so every later computation scheduler
        // lookup gets the TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> ticks);
        app = RuntimeEnvironment.getApplication();
        TestSupport.enableGps();
        TestSupport.freshPreferences();

        // bindService from OffBusDetail reaches this service instance; as on a device, an explicit
        // unbindService does not call onServiceDisconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // This one instance receives both the bind from OffBusDetail and the start commands
        // delivered below.
        service = Robolectric.buildService(OffBusAlarmService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OffBusAlarmService.class), service.get().onBind(null));
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so later tests do not inherit the TestScheduler.
        RxJavaPlugins.reset();
        TestSupport.stopServer();
    }

    /** Runs the main looper and the due computation work until the condition holds. */
    private void waitFor(BooleanSupplier condition) {
        TestSupport.waitFor(condition, ticks::triggerActions);
    }

    /** Lets 20-second checks pass until the condition holds. */
    private void tickUntil(BooleanSupplier condition) throws InterruptedException {
        // This is a wall-clock limit because bus positions arrive over HTTP on other threads, not
        // on the test clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass lets one 20-second check run. The sleep gives the HTTP answer time to
            // arrive. The second idle delivers what it posted to the main thread.
            ticks.advanceTimeBy(20, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void gpsAt(double[] latLng) {
        TestSupport.gpsFix(latLng[0], latLng[1]);
    }

    private static String text818() {
        return TestSupport.notificationText(818);
    }

    private boolean notified(String text) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return true;
            }
        }
        return false;
    }

    /** Opens route 200's stops, checks the one at the position, opens OffBusDetail and starts the service it asks for. */
    private OffBusDetail setAlarmAt(int position, String stopName) {
        BusRouteList route200 = new BusRouteList();
        route200.setRoute_id("293000004");
        route200.setRoute_name("200");
        Intent routeIntent = new Intent(app, SetOffBusAlarmActivity.class).putExtra("BUS_ROUTE_LIST_EXTRA", route200);
        SetOffBusAlarmActivity routeScreen = Robolectric.buildActivity(SetOffBusAlarmActivity.class, routeIntent).setup().get();
        OffBusAlarmFragment fragment = (OffBusAlarmFragment) routeScreen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_set_off_alarm);
        // Route 200 has 7 stops in the test server's data. The check waits until all of them are
        // listed.
        waitFor(() -> fragment.busAdapter.getItemCount() == 7);

        View stopRow = TestSupport.row((RecyclerView) routeScreen.findViewById(R.id.recycler_off_bus_alarm), position);
        assertEquals(stopName, TestSupport.text(stopRow, R.id.text_bus_stop_name_offbus_alarm));
        // Checking a stop opens OffBusDetail. The service start comes from the detail screen, not
        // from here.
        TestSupport.tap((CheckBox) stopRow.findViewById(R.id.check_alarm_offbus_alarm));

        Intent detailIntent = shadowOf(routeScreen).getNextStartedActivity();
        assertEquals(OffBusDetail.class.getName(), detailIntent.getComponent().getClassName());
        // the detail keeps the stops from the boarding stop to the chosen one (on a worker, done before
        // the screen resumes, as on a device), then starts the service and binds to it
        ActivityController<OffBusDetail> screen = Robolectric.buildActivity(OffBusDetail.class, detailIntent).create();
        // Runs the worker task that create() queued, before start and resume, as it would finish
        // on a device.
        ticks.triggerActions();
        ShadowLooper.idleMainLooper();
        OffBusDetail detail = screen.start().resume().visible().get();
        // stopList runs from the boarding stop to the chosen one. For position 2 that is 3 stops,
        // with the chosen stop last.
        waitFor(() -> detail.serviceBound && detail.stopList.size() == position + 1);
        assertEquals(stopName, detail.stopList.get(position).getStop_name());

        Intent start = null;
        // All started services are drained and the last one with the alarm extra is kept. Starts
        // without that extra are skipped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.hasExtra("intent.extra.alarm")) {
                start = i;
            }
        }
        assertNotNull(start);
        service.withIntent(start).startCommand(0, 1);
        assertEquals("승차중인 버스의 위치를 조회하고 있습니다.", text818());
        // This must be the same instance, not just an equal one, since the service updates this
        // screen directly.
        assertTrue(service.get().detailScreen == detail);
        return detail;
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void findsTheBusAtTheRidersPosition_countsTheStopsDown_andRingsOneStopBefore() throws Exception {
        // only 진동 is off: the chosen sound plays, nothing vibrates
        AppPreferences.getInstance(app).prefs.edit().putBoolean("vibrate", false).putInt("KEY_ALARM_SOUND_ID", RingtoneFileEnums.RING3.getSoundId()).commit();
        // The shadow player can only be prepared for a data source with registered media info.
        // Here it is 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.bribedex.sejongbus/"
                + RingtoneFileEnums.RING3.getResId()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        OffBusDetail detail = setAlarmAt(2, "세종호수공원");
        OffBusAlarmService alarm = service.get();

        // 06:00: the first 200 bus leaves 반곡동, where the rider is
        gpsAt(BANGOK);
        // The rider is at 반곡동, index 0, and the target is 세종호수공원, index 2: 2 stops left.
        waitFor(() -> "2 정류장 전".contentEquals(detail.howManyLeftText.getText()));
        // The alarm takes the id of the vehicle found near the rider.
        assertEquals("293000004000", alarm.alarmId);
        assertEquals("293000004000", alarm.selectedBus.getVeh_id());
        assertEquals("(곧 도착)", detail.howMuchLeftTimeText.getText().toString());
        assertEquals("세종호수공원에2정거장 전(반곡동)", text818());
        assertEquals(View.VISIBLE, detail.realInfoLayout.getVisibility());
        assertEquals(View.GONE, detail.searchingText.getVisibility());
        // The alarm is stored once a bus has been found.
        assertEquals(1, TestSupport.storedAlarms());
        assertFalse(alarm.alarmRinging);

        // 06:03: bus and rider at 세종시교육청, one stop before 세종호수공원: the alarm rings
        System.setProperty("sejongbus.stub.now", "06:03");
        gpsAt(EDU_OFFICE);
        // Ringing starts at exactly one stop left, not at arrival.
        tickUntil(() -> alarm.alarmRinging);
        assertEquals("1 정류장 전", detail.howManyLeftText.getText().toString());
        assertEquals("세종호수공원에1정거장 전(세종시교육청)", text818());
        assertTrue(alarm.player.isPlaying());
        assertFalse(vibrating());
        // and 15 seconds later the arrival is spoken
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("버스가 곧 도착합니다. 하차준비를 해 주세요", shadowOf(alarm.tts).getLastSpokenText());

        // 06:06: the rider is at 세종호수공원: the alarm ends and is removed
        System.setProperty("sejongbus.stub.now", "06:06");
        gpsAt(LAKE_PARK);
        // Reaching the chosen stop finishes the detail screen and deletes the stored alarm.
        tickUntil(detail::isFinishing);
        assertTrue(notified("200번 버스가 도착하였거나 지나갔습니다."));
        assertEquals(0, TestSupport.storedAlarms());
    }

    @Test
    public void withOnlyTheSoundOff_theAlarmVibratesSilently() throws Exception {
        // With sound off no player is created at all, but the vibration still runs.
        AppPreferences.getInstance(app).prefs.edit().putBoolean("sound", false).commit();
        OffBusDetail detail = setAlarmAt(2, "세종호수공원");
        OffBusAlarmService alarm = service.get();
        gpsAt(BANGOK);
        waitFor(() -> "2 정류장 전".contentEquals(detail.howManyLeftText.getText()));
        System.setProperty("sejongbus.stub.now", "06:03");
        gpsAt(EDU_OFFICE);
        tickUntil(() -> alarm.alarmRinging);
        assertNull(alarm.player);
        assertTrue(vibrating());
    }

    @Test
    public void riderRightAtTheBus_takesThatBus() throws Exception {
        OffBusDetail detail = setAlarmAt(2, "세종호수공원");
        // 06:00: the first 200 bus stands on 반곡동's stop, and so does the rider
        gpsAt(new double[] {36.4952, 127.2962});
        waitFor(() -> "2 정류장 전".contentEquals(detail.howManyLeftText.getText()));
        assertEquals("293000004000", service.get().alarmId);
    }

    @Test
    public void noBusNearTheRider_endsTheAlarmWithTheFarAwayMessage() throws Exception {
        OffBusDetail detail = setAlarmAt(2, "세종호수공원");

        // the only running 200 bus is at 반곡동, about 2 km from the rider
        gpsAt(CITY_HALL);
        // The sleep lets the HTTP answer arrive. Then 8 seconds of main-looper time let the
        // delayed end of the alarm run.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        waitFor(() -> ShadowToast.showedToast(FAR_OR_NO_LOCATION));

        assertTrue(notified(FAR_OR_NO_LOCATION));
        assertEquals(0, TestSupport.storedAlarms());
        // After the far-away end the service no longer holds an alarm id.
        assertEquals(null, service.get().alarmId);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cancelOnTheDetailScreen_asksFirst_thenStopsTheServiceAndDeletesTheAlarm() throws Exception {
        OffBusDetail detail = setAlarmAt(4, "세종컨벤션센터");
        gpsAt(BANGOK);
        waitFor(() -> "4 정류장 전".contentEquals(detail.howManyLeftText.getText()));
        // Four stops away, the time text has a leading space and a minute count, for example "
        // (약12분)".
        assertTrue(detail.howMuchLeftTimeText.getText().toString(),
                detail.howMuchLeftTimeText.getText().toString().matches(" \\(약\\d+분\\)"));
        assertEquals(1, TestSupport.storedAlarms());
        // The service is reported as running so that the cancel path treats it as active.
        TestSupport.reportRunning(OffBusAlarmService.class);

        detail.findViewById(R.id.btn_stop_off_bus_detail).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("하차알람을 취소하시겠습니까?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming is required. Without this click nothing is stopped.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(detail.isFinishing());
        // The screen unbinds before it finishes.
        assertFalse(detail.serviceBound);

        // the screen asked the service to stop with the alarm's id
        Intent stop = shadowOf(app).getNextStartedService();
        // The stop request is a second start of the same service (startId 2), marked by
        // "off_bus_stop_flag".
        assertTrue(stop.getBooleanExtra("off_bus_stop_flag", false));
        service.withIntent(stop).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(0, TestSupport.storedAlarms());
        assertEquals("알람이 해제되었습니다", ShadowToast.getTextOfLatestToast());
    }
}
