/*
 * Receives GCM callbacks and turns them into local events. register() checks the device and
 * manifest and then requests a registration for PROJECT_ID, and the result comes back through
 * onRegistered or onError to the single static listener. onMessage posts a notification and sends
 * an app-wide broadcast only for messages that carry a "message" extra and a "notification_type"
 * of "1". Notification ids come from the static counter sNotificationId, which is shared by every
 * instance in the process.
 */
package com.lannetec.aeddubai.GCM;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Screen.LogingActivity;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Set;

public class GCMIntentService extends GCMBaseIntentService {
    private static final String LOG_TAG = "GCMIntentService";
    /**
     * The same sender id goes to the base constructor and to GCMRegistrar.register, so both must
     * name the same project.
     */
    public static final String PROJECT_ID = "YOUR_GCM_SENDER_ID";
    public static NotificationManager notificationManager;
    private static int sNotificationId;
    /**
     * Only one listener is held at a time; each call to addGCMRegisterListener replaces the
     * previous one, and callbacks check it for null.
     */
    private static GCMRegisterListener sGCMRegisterListener;
    Notification mNotification;

    static final String GROUP_KEY = "badsah_message";
    int nCount = 0;
    private static int count;
    static int numberMsg;

    public GCMIntentService() {
        super(PROJECT_ID);
    }

    public static void register(Context context) {
        // The device and manifest checks run before register, so an unsupported device or
        // incomplete manifest is reported by those calls before any registration request is sent.
        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);
        GCMRegistrar.register(context, PROJECT_ID);
    }

    public static void addGCMRegisterListener(GCMRegisterListener gcmRegisterListener) {
        Log.v("", "register project ID: " + PROJECT_ID);
        sGCMRegisterListener = gcmRegisterListener;
    }


    @Override
    public void onError(Context context, String errorId) {
        // Error Handling
        Log.v(LOG_TAG, "onError error id:" + errorId);
        // With no listener registered, an error is only logged.
        if (sGCMRegisterListener != null)
            sGCMRegisterListener.onErrored();
    }


    @Override
    protected void onMessage(Context context, Intent intent) {
        // GCM Message Receive
        Set<String> keys = intent.getExtras().keySet();
        // Every extra key is logged before parsing; the extras bundle is read without a null
        // check, so message intents must carry extras.
        for (String key : keys) {
            Log.v(LOG_TAG, "onMessage - key=" + key);
        }
        String msg = intent.getExtras().getString("message");

        if (msg != null) {
            String type = intent.getExtras().getString("notification_type");
            // Calling equalsIgnoreCase on the literal makes a missing type evaluate to false
            // instead of throwing; any type other than "1" drops the message after logging.
            if ("1".equalsIgnoreCase(type)) {
                setNotification(msg);
                // The broadcast is sent after the notification is posted, so receivers react once
                // it is already visible.
                broadCastIntent(context);
            }

        }


    }

    @Override
    protected void onRegistered(Context context, String registrationId) {

        Log.v(LOG_TAG, "Registered Device Start:" + registrationId);
        if (sGCMRegisterListener != null)
            sGCMRegisterListener.onRegistered(registrationId);

    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(LOG_TAG, "unRegistered Device registrationId:" + registrationId);

    }

    private void setNotification(String message) {

        // Request code 0 with flags 0 means every notification shares one matching PendingIntent
        // that opens LogingActivity.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                new Intent(this, LogingActivity.class), 0);
        headNotification(message, intent);


    }


    /**
     * Sends an implicit broadcast with action "com.broadcast" and no extras, so receivers learn
     * only that a message arrived, not its content.
     */
    public void broadCastIntent(Context context) {

        Intent intent = new Intent();
        intent.setAction("com.broadcast");
        sendBroadcast(intent);

    }


    public void headNotification(String message, PendingIntent intent) {

        numberMsg = 0;

        // Marks each notification as the summary of GROUP_KEY and uses the same PendingIntent for
        // both the tap and the "View details" action. The vibrate array starts with a 1000 ms
        // delay, then alternates 1000 ms on and off, and the red light blinks 3000 ms on and 3000
        // ms off.
        mNotification =
                new NotificationCompat.Builder(this).setCategory(NotificationCompat.CATEGORY_PROMO)
                        .setContentTitle("Hatix")
                        .setContentText(message)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        // Dismiss the notification from the notification area when the user clicks on it
                        .setAutoCancel(true)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setGroup(GROUP_KEY)
                        .setGroupSummary(true)
                        .setLights(Color.RED, 3000, 3000)
                        .addAction(android.R.drawable.ic_menu_view,
                                "View details", intent)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                                R.mipmap.ic_launcher))
                        .setContentIntent(intent)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .build();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The post-increment gives ids 0, 1, 2 and so on, so each message adds a new notification
        // instead of replacing the last one.
        notificationManager.notify(sNotificationId++, mNotification);


    }

    /**
     * Posts with the tag "App Name" and the current sNotificationId without incrementing it, so
     * repeated calls before the next headNotification replace each other.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void groupUpNotification(String message) {
        Notification.Builder builder = new Notification.Builder(this);
        Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
        builder.setContentTitle("Lanes");
        builder.setContentText(message);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);
        inboxStyle.setBigContentTitle("Enter Content Text");
        inboxStyle.addLine("hi events " + sNotificationId);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify("App Name", sNotificationId, builder.build());
    }


    /**
     * Callbacks for registration results; onRegistered receives the id from onRegistered, and
     * onErrored runs on any GCM error.
     */
    public interface GCMRegisterListener {
        void onRegistered(String gcmRegisterId);

        void onErrored();
    }

}
