package com.lannetec.aeddubai;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Utility.Utility;
import com.lannetec.aeddubai.Screen.HomeActivity;
import com.lannetec.aeddubai.Screen.LogingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs the app as a user does: the device online, the backend stand-in on a free local port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    /** A head of household in the stand-in's data. */
    protected static final String ITS = "30100001", PASSWORD = "murtaza101";

    protected BackendServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty("aeddubai.server", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        setOnline(true);
        // Utility's image loader is static and outlives a test: a photo batch left pending would hold back later photos.
        ReflectionHelpers.setStaticField(Utility.class, "isVolleyInit", false);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("aeddubai.server");
    }

    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Idles the main looper until the condition holds (answers come back from the network thread). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the launcher as the manifest declares it and lets the logo animation end. */
    protected LogingActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LogingActivity activity = (LogingActivity) Robolectric.buildActivity(
                classOf(intent), intent).setup().get();
        idleFor(3000);
        return activity;
    }

    /** The activity that {@code from} started, created as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return (T) Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the login form of the launcher and signs in (answering the first-run language dialog with English). */
    protected LogingActivity signIn(String its, String password) {
        LogingActivity login = launch();
        Dialog language = ShadowDialog.getLatestDialog();
        if (language != null && language.isShowing() && language.findViewById(R.id.ok_btn_lang) != null) {
            language.findViewById(R.id.ok_btn_lang).performClick();
        }
        ((TextView) login.findViewById(R.id.itsnumber)).setText(its);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.button3).performClick();
        return login;
    }

    /** Logs in as a user does and returns the Home screen it opens. */
    protected HomeActivity logIn() {
        LogingActivity login = signIn(ITS, PASSWORD);
        waitUntil(() -> login.isFinishing());
        return next(login);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the latest dialog's message view, if one shows (null while a progress dialog shows). */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.message_tv);
        return message == null ? null : ((TextView) message).getText().toString();
    }
}
