/*
 * Receives Firebase Cloud Messaging messages and turns each one that carries a notification
 * payload into a high-priority local notification that opens MainActivity when tapped. Messages
 * with only a data payload post nothing. Every notification is posted with the same id, so a newer
 * one replaces the one still showing. onDeletedMessages does nothing.
 */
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

import androidx.core.app.NotificationCompat;

import app.bus.util.PendingIntentFlags;

import java.util.Objects;

public class FCMTestService extends FirebaseMessagingService {

    public FCMTestService() {
    }

    @Override
    public final void onDeletedMessages() {

    }

    /**
     * Runs for each message the service receives; a message without a notification part returns
     * without posting anything.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            Objects.toString(remoteMessage.getData());
        }

        // Check if message contains a notification payload.

        if (remoteMessage.getNotification() != null) {
            String title =  remoteMessage.getNotification().getTitle();
            String body =   remoteMessage.getNotification().getBody();

            // Because the start comes from a service context, NEW_TASK is needed, while CLEAR_TOP
            // with SINGLE_TOP reuses an existing MainActivity at the top of its task instead of
            // stacking a new copy.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code is the hash of the current nanosecond time, so in practice each
            // message gets its own PendingIntent rather than matching an earlier one;
            // FLAG_CANCEL_CURRENT cancels any matching one before the new one is created.
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, Long.valueOf(System.nanoTime()).hashCode(), intent, PendingIntentFlags.withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

            final Context context = getApplicationContext();
            final Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            // On Android 8.0 and later the notification only appears if a channel with this id has
            // been created.
            final NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(context, "sejong_alarm_channel");
            notBuilder.setColor(Color.WHITE);
            notBuilder.setSmallIcon(R.drawable.ic_alarm_24dp_wh);
            notBuilder.setLargeIcon(largeIconBitmap);
            notBuilder.setContentText(body);
            notBuilder.setContentTitle(title);
            notBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

            notBuilder.setNumber(8);
            notBuilder.setContentIntent(pendingIntent);
            NotificationCompat.BigTextStyle notStyle = new NotificationCompat.BigTextStyle();
            // The expanded style shows the title text, while the body is set only as the content
            // text.
            notStyle.bigText(title);
            notBuilder.setStyle(notStyle);
            // With auto-cancel off, tapping the notification opens the app but leaves the
            // notification in the shade.
            notBuilder.setAutoCancel(false);

            Notification notification = notBuilder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            // A fixed id means each new message replaces the previous notification rather than
            // adding another one.
            notificationManager.notify(708, notification);
        }
    }
}
