/*
 * Covers the login screen and session handling against the test server. It checks signing in and
 * what gets stored, the stored login on relaunch, version and credential failures, and field
 * checks. It also covers the forgot-password link, language restarts, logout from the Help tab,
 * and behaviour while offline. Stored state is read through fresh AENPrefrences instances and
 * server state through server, so assertions see what was persisted rather than what a screen
 * shows.
 */
package com.lannetec.aeddubai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Screen.HomeActivity;
import com.lannetec.aeddubai.Screen.LogingActivity;
import com.server.widgets.WhiteProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

/** Log in, forgot password, language, log out, offline. */
public class LoginTest extends AppRun {

    private AENPrefrences prefs() {
        // A new instance on each call over the app context; the test caches nothing.
        return new AENPrefrences(app);
    }

    /** Opens the Help tab and runs its (hidden) logout row's listener, then confirms. */
    private void logOutByRow(HomeActivity home) {
        ((ViewPager) home.findViewById(R.id.content)).setCurrentItem(4);
        idleFor(100);
        home.findViewById(R.id.logout_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
    }

    /** The login form the logout brings back, once its animation has ended. */
    private void assertLoginFormFilled(Activity from) {
        // Waits until some activity is queued to start and takes it as the login screen; the 3000
        // ms idle covers the animation.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        LogingActivity login = next(from);
        idleFor(3000);
        // Logout keeps the ITS and the password in the form but clears the logged-in flag.
        assertEquals(ITS, text(login, R.id.itsnumber));
        assertEquals(PASSWORD, text(login, R.id.password));
        assertFalse(prefs().getIsLOGIN());
    }

    private static String text(Activity activity, int id) {
        // Activity overload of text(), reading the TextView found by id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void logInStoresHousehold() {
        logIn();
        assertTrue(prefs().getIsLOGIN());
        assertEquals("30100001", prefs().gethofID());
        assertTrue(prefs().getJsonProfile().contains("\"itsid\":\"30100004\""));
        // The stored session key must be the one the server currently holds for ITS.
        assertEquals(server.currentSession(ITS), prefs().getSessionKey());
        assertEquals("Default", prefs().getLanguauge(app));
    }

    @Test
    public void storedLoginGoesStraightHome() {
        logIn();
        LogingActivity again = launch();
        // With a stored login, the launcher finishes itself and starts HomeActivity.
        waitUntil(again::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionShowsUpdateDialogInsteadOfHome() {
        // With the server reporting version 2, the login is still stored, but the update dialog
        // opens and no activity starts.
        server.setAndroidVersion(2);
        LogingActivity login = signIn(ITS, PASSWORD);
        waitUntil(() -> prefs().getIsLOGIN() && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(login.getString(R.string.update_app), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title_tv));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A password holding query delimiters reaches the server as typed, at login and at the stored login. */
    @Test
    public void passwordWithDelimitersLogsIn() {
        // Put unencoded into a query string, '&' and '#' would cut the value short and '+' would
        // turn into a space, so a successful login shows the password arrived intact.
        server.setPassword(ITS, "m&m+101#");
        LogingActivity login = signIn(ITS, "m&m+101#");
        // Either outcome ends the wait; no dialog means the login went through.
        waitUntil(() -> login.isFinishing() || dialogMessage() != null);
        assertNull(dialogMessage());
        LogingActivity again = launch();
        waitUntil(() -> again.isFinishing() || dialogMessage() != null);
        assertNull(dialogMessage());
    }

    /** A stored login that can't go through (offline, refused, no server) brings back the form. */
    @Test
    public void failedStoredLoginShowsForm() {
        logIn();
        setOnline(false);
        LogingActivity offline = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.email_login_form).getVisibility());

        setOnline(true);
        // An ITS the server doesn't know makes the stored login fail with "ITS ID not found".
        prefs().setmITSnumber("30999999");
        LogingActivity refused = launch();
        waitUntil(() -> dialogMessage() != null);
        assertEquals("ITS ID not found", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals(View.VISIBLE, refused.findViewById(R.id.email_login_form).getVisibility());

        // Points the app at port 1 on the loopback address, where the connection is expected to
        // fail; the form must show once it does.
        System.setProperty("aeddubai.server", "http://127.0.0.1:1");
        LogingActivity unreachable = launch();
        waitUntil(() -> unreachable.findViewById(R.id.email_login_form).getVisibility() == View.VISIBLE);
    }

    @Test
    public void wrongPasswordShowsMessageAndClearsCredentials() {
        prefs().setmITSnumber(ITS);
        prefs().setmPassword(PASSWORD);
        signIn(ITS, "wrong");
        // The progress dialog gives way to the message dialog once the server answers.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof WhiteProgressDialog));
        assertEquals("Entered password is invalid", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // After OK, the stored ITS and password are both emptied.
        assertEquals("", prefs().getmITSnumber());
        assertEquals("", prefs().getmPassword());
    }

    @Test
    public void fieldErrorsSendNothing() {
        // Seven digits instead of the required eight.
        LogingActivity login = signIn("3010000", PASSWORD);
        assertEquals(login.getString(R.string.enter_8_dgit_num), ((TextView) login.findViewById(R.id.itsnumber)).getError());
        ((TextView) login.findViewById(R.id.itsnumber)).setText("");
        ((TextView) login.findViewById(R.id.password)).setText("");
        login.findViewById(R.id.button3).performClick();
        assertEquals(login.getString(R.string.error_field_required), ((TextView) login.findViewById(R.id.itsnumber)).getError());
        assertEquals(login.getString(R.string.error_field_required), ((TextView) login.findViewById(R.id.password)).getError());
        // No progress dialog was ever shown, so no request went out.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof WhiteProgressDialog));
    }

    @Test
    public void forgotPasswordOpensPortal() {
        LogingActivity login = launch();
        login.findViewById(R.id.forget_password_tv).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://portal.example/website/members/forgot_password", intent.getDataString());
    }

    @Test
    public void firstLaunchLanguageRestartsInGujarati() {
        LogingActivity login = launch();
        // On first launch, the language dialog is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rbGujarati)).setChecked(true);
        dialog.findViewById(R.id.ok_btn_lang).performClick();
        assertEquals("gu", prefs().getLanguauge(app));
        // Choosing a language stores its code and restarts the login screen, whose button then
        // carries the Gujarati label.
        assertTrue(login.isFinishing());
        assertEquals("લૉગિન", text(next(login), R.id.button3));
    }

    @Test
    public void profileLanguageRowRestartsInHindi() {
        HomeActivity home = logIn();
        ((ViewPager) home.findViewById(R.id.content)).setCurrentItem(0);
        idleFor(100);
        home.findViewById(R.id.language_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rbHindi)).setChecked(true);
        dialog.findViewById(R.id.ok_btn_lang).performClick();
        assertEquals("hi", prefs().getLanguauge(app));
        assertEquals("लॉगिन", text(next(home), R.id.button3));
    }

    @Test
    public void logoutRowBringsBackFilledLoginForm() {
        HomeActivity home = logIn();
        logOutByRow(home);
        assertLoginFormFilled(home);
        // The server holds no session for ITS after logout.
        assertNull(server.currentSession(ITS));
    }

    @Test
    public void loginElsewhereLogsOutOnNextRequest() throws Exception {
        HomeActivity home = logIn();
        // A login from outside the app opens a new session for the same ITS.
        new URL(server.baseUrl() + "/mobileapp/dlogin.php?itsid=" + ITS + "&passw=" + PASSWORD).openStream().close();
        ((ViewPager) home.findViewById(R.id.content)).setCurrentItem(4);
        idleFor(100);
        // The app's next request, made from the doctor_rl row, finds its session replaced, and the
        // login form comes back from the screen that row opened.
        home.findViewById(R.id.doctor_rl).performClick();
        assertLoginFormFilled(next(home));
    }

    @Test
    public void offlineRequestShowsDialogAndSendsNothing() {
        HomeActivity home = logIn();
        setOnline(false);
        logOutByRow(home);
        assertEquals(home.getString(R.string.No_internet_connection), dialogMessage());
        // Nothing was sent: the stored session key still matches the server's.
        assertEquals(prefs().getSessionKey(), server.currentSession(ITS));
    }
}
