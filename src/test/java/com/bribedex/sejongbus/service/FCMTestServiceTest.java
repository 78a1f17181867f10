/*
 * Calls FCMTestService.onMessageReceived directly with RemoteMessage bundles built by hand. The
 * posted notification is then read back through Robolectric's NotificationManager shadow. The
 * gcm.n.* keys form the notification part of a RemoteMessage. A bundle holding only custom data
 * has no such part, so the second test expects nothing to be posted.
 */
package com.bribedex.sejongbus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.bribedex.sejongbus.ui.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Receiving a push message (job 28): FCMTestService posts notification 708, whose tap opens
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FCMTestServiceTest {

    private FCMTestService service;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        // Only create runs and no start command is sent, since the tests call the message handler
        // directly.
        service = Robolectric.buildService(FCMTestService.class).create().get();
        notificationManager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushMessageShowsNotification708ThatOpensMain() {
        Bundle message = new Bundle();
        message.putString("gcm.n.title", "공지");
        message.putString("gcm.n.body", "배차 변경");

        // The assertions follow at once, so the notification must already be posted when this call
        // returns.
        service.onMessageReceived(new RemoteMessage(message));

        Notification notification = shadowOf(notificationManager).getNotification(708);
        assertNotNull(notification);
        assertEquals("공지", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("배차 변경", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("sejong_alarm_channel", notification.getChannelId());

        // This is the intent wrapped by the content PendingIntent, that is, what a tap on the
        // notification would launch.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Masking keeps only the two flags being checked, so any other flags on the intent do not
        // matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                tap.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        Bundle message = new Bundle();
        message.putString("notice_id", "17");

        service.onMessageReceived(new RemoteMessage(message));

        assertNull(shadowOf(notificationManager).getNotification(708));
        // Apart from 708, no notification may be posted under any other id either.
        assertEquals(0, shadowOf(notificationManager).size());
    }
}
