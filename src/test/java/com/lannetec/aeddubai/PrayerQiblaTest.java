/*
 * Drives Home's timer and help pages through Robolectric to check prayer times and the Qibla
 * finder. page() clicks a navigation item, calls idleFor(500) and returns the window's decor view,
 * so every lookup after it searches the whole Home window. Tests that need a fresh load first set
 * the static NamaaztimeFragment.mModelList to null. The Qibla test runs as one sequence: the
 * browser dialog, then the in-app finder page, then that page's geolocation prompt.
 */
package com.lannetec.aeddubai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetec.aeddubai.Adapter.ImamatTimeAdapter;
import com.lannetec.aeddubai.Screen.HomeActivity;
import com.lannetec.aeddubai.Screen.LogingActivity;
import com.lannetec.aeddubai.Screen.QuibaFinderActivity;
import com.lannetec.aeddubai.fragment.NamaaztimeFragment;
import com.lannetec.aeddubai.model.ImamatNamaaztimeModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Prayer times and the Qibla finder, from Home's timer and help pages. */
public class PrayerQiblaTest extends AppRun {

    /**
     * Assigned by the tests that log in; page() reads it, so it must be set before page() is
     * called.
     */
    private HomeActivity home;

    private View page(int navItem) {
        home.findViewById(navItem).performClick();
        idleFor(500);
        return home.getWindow().getDecorView();
    }

    /**
     * Builds the row fresh from the adapter instead of reading a laid-out child, so it works even
     * though the list is never measured; row 0 is the header, so the prayer times sit in rows 1 to
     * 7.
     */
    private static String time(ListView list, int row) {
        return text(list.getAdapter().getView(row, null, list), R.id.namaaz_time_tv);
    }

    @Test
    public void prayerTimesLoadAndReloadOnPull() {
        NamaaztimeFragment.mModelList = null; // as at a fresh start: no times kept from an earlier test
        home = logIn();
        View root = page(R.id.navigation_timer);
        ListView list = root.findViewById(R.id.list);
        // Waiting on both the last prayer row and the Saifee Zohr text means both parts of the
        // page have been filled.
        waitUntil(() -> !time(list, 7).equals("--:--") && !text(root, R.id.saifee_zohr_tv).isEmpty());
        assertEquals(9, list.getAdapter().getCount()); // header, seven times, footer
        // Row 2, the second of the seven time rows, must carry the faij_namaz name.
        assertEquals(app.getString(R.string.faij_namaz), text(list.getAdapter().getView(2, null, list), R.id.namaaz_name_tv));
        for (int i = 1; i <= 7; i++) assertTrue(time(list, i).matches("\\d\\d:\\d\\d"));
        // The Burhani Fajr time must begin with 0, so it falls before 10:00.
        assertTrue(text(root, R.id.burhani_fajr_tv).matches("0\\d:\\d\\d"));

        // mModelList index 6 shows at list row 7 because of the header row; blanking it and the
        // Saifee text lets the next wait prove that the pull reloaded both.
        NamaaztimeFragment.mModelList.get(6).namaazTime = "--:--";
        ((TextView) root.findViewById(R.id.saifee_zohr_tv)).setText("");
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_refreshLayout);
        // SwipeRefreshLayout has no public getter for its listener, so it is read from the private
        // mListener field, and calling it directly replaces a pull gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        pull.onRefresh();
        waitUntil(() -> !time(list, 7).equals("--:--") && !text(root, R.id.saifee_zohr_tv).isEmpty() && !swipe.isRefreshing());

        // Offline, the refresh must stop at the no-internet dialog, and after OK the spinner must
        // be off.
        setOnline(false);
        pull.onRefresh();
        assertEquals(app.getString(R.string.No_internet_connection), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void timesAnsweredAfterHomeIsLeftAreDropped() {
        NamaaztimeFragment.mModelList = null;
        LogingActivity login = signIn(ITS, PASSWORD);
        waitUntil(login::isFinishing);
        // Home is built from the intent the login screen started, with a controller kept so the
        // test can drive its lifecycle by hand.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.navigation_timer).performClick(); // the page asks for the times
        controller.pause().stop().destroy(); // and the user leaves before they come
        // Destroying Home before the answer arrives must leave the list empty rather than filled
        // with times.
        waitUntil(() -> NamaaztimeFragment.mModelList.isEmpty());
    }

    @Test
    public void imamatRowNamesItsMasjid() {
        // A plain Activity is enough for the adapter to inflate its rows.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImamatTimeAdapter adapter = new ImamatTimeAdapter(activity, new ArrayList<>(List.of(
                new ImamatNamaaztimeModel("Burhani", "05:10", "12:40"), new ImamatNamaaztimeModel("Saifee", "05:15", "12:45"))));
        ListView list = new ListView(activity);
        // Each row fills a different masjid field: row 0 the Burhani one, row 1 the Saifee one.
        assertEquals("Burhani", text(adapter.getView(0, null, list), R.id.burhani_masjid_tv));
        assertEquals("Saifee", text(adapter.getView(1, null, list), R.id.saifee_masjid_tv));
    }

    @Test
    public void qiblaOpensInBrowserOrInApp() {
        home = logIn();
        // The Qibla image shows a dialog whose OK opens the finder site in a browser through
        // ACTION_VIEW.
        page(R.id.navigation_timer).findViewById(R.id.imgQibla).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://qiblafinder.withgoogle.com", browser.getDataString());

        // From the help page the same kind of dialog shows a title, and its cancel button opens
        // the in-app QuibaFinderActivity instead of the browser.
        page(R.id.navigation_notifications).findViewById(R.id.qilbla_finder_rl).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, choice.findViewById(R.id.title_tv).getVisibility()); // the caller's title shows
        choice.findViewById(R.id.cancel_btn).performClick();
        assertTrue(!choice.isShowing());
        QuibaFinderActivity qibla = next(home);
        WebView web = qibla.findViewById(R.id.qbiaWebView);
        assertEquals(QuibaFinderActivity.URL, shadowOf(web).getLastLoadedUrl());

        // The callback stores allow and retain here, so the test can check what the
        // WebChromeClient passed on after Allow was tapped.
        boolean[] answer = new boolean[2];
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(QuibaFinderActivity.URL,
                (origin, allow, retain) -> { answer[0] = allow; answer[1] = retain; });
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.allow), ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(answer[0] && answer[1]);
    }
}
