/*
 * Handles incoming Firebase Cloud Messaging messages. It logs the data and notification payloads,
 * and for messages with a notification payload it posts a system notification that opens
 * LogingActivity. Android 8.0 and later go through a channel-based builder and older versions
 * through the legacy builder. A data-only message is only logged. Any exception while building or
 * posting is caught and logged, so a failed notification never crashes the service.
 */
package com.lannetec.aeddubai.GCM;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Screen.LogingActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("System out", "notifynotification" + remoteMessage.getNotification());


        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }


        if (remoteMessage.getNotification() != null) {
            try {
                // Notification channels exist only from API 26, so the branch picks the path that
                // can set a channel id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    sendSimpleNotificationOreoPush(remoteMessage);
                } else {
                    sendNotification(remoteMessage);
                }

            } catch (Exception e) {
                Log.e(TAG, "Exception1: " + e.getMessage());
            }
        }

    }

    @SuppressLint("NewApi")
    private void sendNotification(RemoteMessage remoteMessage) {

        // The empty defaults apply only if reading the payload throws; a payload with no title
        // still yields null.
        String title = "";
        String msgBody = "";
        try {

            title = remoteMessage.getNotification().getTitle();
            msgBody = remoteMessage.getNotification().getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this, LogingActivity.class);
        // CLEAR_TOP closes any activities above an existing LogingActivity in the task instead of
        // stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // Uses the user's default notification sound, because pre-Oreo notifications set their
        // sound per notification rather than per channel.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();

        style.setBigContentTitle(title);

        style.setSummaryText(msgBody);

        // The BigTextStyle built inline lets the expanded notification show the full body, while
        // the collapsed view shows one line.
        Notification notification = mBuilder.setSmallIcon(R.mipmap.ic_launcher).setTicker(title).setAutoCancel(true).setSound(soundUri)
                .setContentIntent(contentIntent)
                .setContentTitle(title).setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.ic_launcher))
                .setContentText(msgBody)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msgBody))
                .build();


        // nextInt(8999) returns 0 to 8998, so adding 1000 gives 1000 to 9998; two messages that
        // draw the same id replace each other.
        Random generator = new Random();
        int notificationId = generator.nextInt(8999) + 1000; //always > 999 <9999

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notification);
    }


    /**
     * Recreates the channel on every message; Android accepts an existing id, keeps the importance
     * it was first created with and updates the name and description, so the description follows
     * the latest body.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void sendSimpleNotificationOreoPush(RemoteMessage message) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String title = "";
        String msgBody = "";
        try {

            title = message.getNotification().getTitle();
            msgBody = message.getNotification().getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String channelId = "id_product";
        String channelName = "OneCart";

        // IMPORTANCE_MAX takes effect only the first time the channel is created, because later
        // calls cannot raise or lower a channel's importance.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MAX);
        notificationChannel.setDescription(msgBody);
        notificationChannel.enableLights(true);
        notificationManager.createNotificationChannel(notificationChannel);

        Intent intent = new Intent(this, LogingActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Because request code 0 is shared, FLAG_UPDATE_CURRENT refreshes the existing intent's
        // extras, and every notification's tap can send it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this /* Context */, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // The channel id passed to the builder must match the one created above, or Android 8.0
        // and later do not show the notification. setNumber(1) sets the launcher badge count, and
        // setWhen stamps the time the message arrived.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setChannelId(channelId)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setNumber(1)
                .setContentText(msgBody)
                .setWhen(System.currentTimeMillis());
        Random generator = new Random();
        int notificationId = generator.nextInt(8999) + 1000; //always > 999 <9999
        // A fresh random id per message, so notifications stack instead of updating one entry.
        notificationManager.notify(notificationId, notificationBuilder.build());

    }


}
