// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService: the service
// base class; messages are handed to onMessageReceived by whoever delivers them (no connection to FCM here).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(String token) {
    }
}
