/*
 * Starts the push services directly with Robolectric and checks what they post, log and save.
 * Notifications are read from the shadow NotificationManager, and logged() searches ShadowLog
 * messages under one tag or, with a null tag, under all tags. The registration test follows one
 * chain: launching the app starts RegistrationIntentService, that service leads to a
 * GCMIntentService intent, and the saved device id must then appear in the login request.
 */
package com.lannetec.aeddubai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.GCM.GCMIntentService;
import com.lannetec.aeddubai.GCM.MyFirebaseMessagingService;
import com.lannetec.aeddubai.GCM.RegistrationIntentService;
import com.lannetec.aeddubai.Screen.LogingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Push messages and push registration. */
public class PushTest extends AppRun {

    private List<Notification> notifications() {
        // Lists every notification posted so far through the app's NotificationManager.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static boolean logged(String tag, String text) {
        return (tag == null ? ShadowLog.getLogs() : ShadowLog.getLogsForTag(tag)).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void firebaseMessageWithNotificationPostsIt() throws Exception {
        // A data-only message, with an event extra and no gcm.notification keys, must post nothing
        // and only be logged.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("google.message_id", "1")
                .putExtra("event", "majlis")).create().startCommand(0, 1);
        assertTrue(notifications().isEmpty());
        assertTrue(logged("MyFirebaseMsgService", "majlis"));

        // With a gcm.notification title and body, the service posts a notification that carries
        // them as its title and text.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("gcm.notification.title", "Majlis")
                .putExtra("gcm.notification.body", "Tonight at 9")).create().startCommand(0, 2);
        Notification n = notifications().get(0);
        assertEquals("Majlis", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tonight at 9", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A second notification is posted before the first is tapped, so both pending intents
        // exist at the same time.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("gcm.notification.title", "Sabaq")
                .putExtra("gcm.notification.body", "Tomorrow at 8")).create().startCommand(0, 3);
        n.contentIntent.send();
        // Sending the first content intent must start the login screen.
        assertEquals(LogingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second notification still opens the app after the first was tapped.
        notifications().stream().filter(x -> "Sabaq".equals(x.extras.getString(Notification.EXTRA_TITLE))).findFirst()
                .get().contentIntent.send();
        assertEquals(LogingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationTokenIsStoredAndSentByLogin() {
        launch();
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        // The registration intent that launch() started is run by hand.
        Robolectric.buildService(RegistrationIntentService.class, registration).create().startCommand(0, 1);
        AENPrefrences prefs = new AENPrefrences(app);
        // The wait ends once the stored device id differs from 12345.
        waitUntil(() -> !prefs.getDeviceId().equals("12345"));

        // The next started service is a GCMIntentService intent; running it must log its
        // registration_id after 'Regi New: '.
        Intent gcm = shadowOf(app).getNextStartedService();
        Robolectric.buildService(GCMIntentService.class, gcm).create().startCommand(0, 1);
        waitUntil(() -> logged(null, "Regi New: " + gcm.getStringExtra("registration_id")));

        LogingActivity login = signIn(ITS, PASSWORD);
        waitUntil(login::isFinishing);
        // The login request, logged under the Request tag, must carry the stored device id as its
        // token parameter.
        assertTrue(logged("Request", "&token=" + prefs.getDeviceId()));
    }

    @Test
    public void gcmMessageShowsNotification() throws Exception {
        // A RECEIVE intent with a message and notification_type 1 posts a notification whose text
        // is that message.
        Robolectric.buildService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Hello").putExtra("notification_type", "1")).create().startCommand(0, 1);
        waitUntil(() -> !notifications().isEmpty());
        assertEquals("Hello", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping it opens the app.
        notifications().get(0).contentIntent.send();
        assertEquals(LogingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A message without a notification type shows nothing, and the service goes on to the next one. */
    @Test
    public void gcmMessageWithoutTypeIsSkipped() {
        ServiceController<GCMIntentService> gcm = Robolectric.buildService(GCMIntentService.class,
                new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Hello")).create().startCommand(0, 1);
        // The same service instance handles both intents; only the second, which has a type,
        // posts, so exactly one notification exists and it reads Again.
        gcm.withIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Again")
                .putExtra("notification_type", "1")).startCommand(0, 2);
        waitUntil(() -> !notifications().isEmpty());
        assertEquals(1, notifications().size());
        assertEquals("Again", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
