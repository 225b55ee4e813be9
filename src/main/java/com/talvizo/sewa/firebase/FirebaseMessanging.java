/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived reads the
 * title, message, link and page keys from the data payload and passes them to showNotification.
 * That method builds a tap action that either opens the link or opens MainActivity on the named
 * page. It plays default sound and vibration only when the stored "sound" preference is true.
 */
package com.talvizo.sewa.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;

import java.util.Map;

public class FirebaseMessanging extends FirebaseMessagingService
{

    public void showNotification(Context context, String title,
                                 String message, String url, String page) {
        NotificationManager mManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent;

        // No link means an in-app target: MainActivity gets the page name, which may be null, in
        // its "fragment" extra.
        if (url == null || url.length() == 0) {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("fragment", page);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes an intent that matches an earlier one
        // reuse that PendingIntent and replace its extras. As a result, an older notification for
        // MainActivity opens the latest page.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentTitle(title).setSmallIcon(R.drawable.siloute)
                .setContentIntent(contentIntent).setContentText(message)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        Prefs session = new Prefs(context);
        boolean playSound = session.getBoolean("sound");

        if (playSound) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }

        // The id comes from the text lengths (a missing title or message counts as "null"), so a new
        // message whose title and message lengths add up to the same total replaces the one shown.
        mManager.notify((title + message).length(), builder.build());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> message = remoteMessage.getData();

        Logger.log("MyFirebaseMsgService , pushMessage :: message = " + message.toString() + " , title = " + message.get("alert_title"));

        // Keys map as alert_title to title, alert_message to text, data to link and type to page;
        // a missing key arrives as null.
        showNotification(getApplicationContext(), message.get("alert_title"), message.get("alert_message"), message.get("data"), message.get("type"));

    }
}
