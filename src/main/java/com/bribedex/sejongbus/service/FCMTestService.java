package com.bribedex.sejongbus.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.ui.MainActivity;

import d1.o_2;
import d1.p_2;

import java.util.Objects;

/**
 * Turns an incoming Firebase notification payload into a local notification that opens
 * MainActivity.
 */
public class FCMTestService extends FirebaseMessagingService {

    public FCMTestService() {
    }

    @Override
    public final void e() {

    }

    @Override
    public final void d(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (((n.g_2) remoteMessage.f()).m > 0) {

            // The result is thrown away, so a data payload has no effect here.
            Objects.toString(remoteMessage.f());
        }

        // Check if message contains a notification payload.

        if (remoteMessage.j() != null) {
            // Only notification payloads build an alert. A data-only message shows nothing.
            String title =  remoteMessage.j().b;
            String body =   remoteMessage.j().a;

            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instead of stacking a new
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The nanoTime hash gives each PendingIntent a distinct request code. With the same
            // code, CANCEL_CURRENT would replace an earlier pending intent.
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, Long.valueOf(System.nanoTime()).hashCode(), intent, c9.f_2.a(PendingIntent.FLAG_CANCEL_CURRENT));

            final Context context = getApplicationContext();
            final Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            // The channel id must match a channel that already exists on Android 8 and later, or
            // the notification is dropped.
            final p_2 notBuilder = new p_2(context, "sejong_alarm_channel");
            notBuilder.g(Color.WHITE);
            notBuilder.s.icon = R.drawable.ic_alarm_24dp_wh;
            notBuilder.h(largeIconBitmap);
            notBuilder.f(body);
            notBuilder.e(title);
            notBuilder.j = 1;

            notBuilder.i = 8;
            notBuilder.g = pendingIntent;
            o_2 notStyle = new o_2();
            notStyle.d(title);
            notBuilder.i(notStyle);
            notBuilder.d(false);

            Notification notification = notBuilder.b();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            // The fixed id 708 means each new message replaces the one before it instead of adding
            // another notification.
            notificationManager.notify(708, notification);
        }
    }
}
