// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a push arrives as a starting Intent.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    // Each extra of the Intent becomes a data entry of the RemoteMessage.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras();
        Map<String, String> data = new HashMap<String, String>();
        for (String key : extras.keySet()) {
            // Any extra type becomes text here, a null one "null"; real push data holds only
            // strings.
            data.put(key, String.valueOf(extras.get(key)));
        }
        onMessageReceived(new RemoteMessage(data));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
