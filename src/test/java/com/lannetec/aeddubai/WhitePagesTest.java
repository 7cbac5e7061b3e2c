/*
 * Walks the white-pages flow from Home: a search form whose rows open picker screens, a results
 * list, a number's call or SMS dialog, and the person's home on a map. form() logs in and opens
 * the form, search() picks a watan and submits a surname, and results() submits a surname on a
 * form that is already filled in. Each activity is used only after loaded() finds no showing
 * progress dialog owned by it and then idles 500 ms. pick() replays the picker round trip: it taps
 * the single filtered row and hands the picker's result back to the form.
 */
package com.lannetec.aeddubai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.lannetec.aeddubai.Screen.HomeActivity;
import com.lannetec.aeddubai.Screen.PersonlocationActivity;
import com.lannetec.aeddubai.Screen.WhitePagesSearchActivity;
import com.lannetec.aeddubai.Screen.WhitePagespersoninfoActivity;
import com.lannetec.aeddubai.Screen.WhitepagesActivity;
import com.server.widgets.WhiteProgressDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** White pages search, call or SMS a person, a person's home on the map (a screen tall enough for 4 rows). */
@Config(qualifiers = "h900dp")
public class WhitePagesTest extends AppRun {

    @Test
    public void searchesByTwoCriteriaAndSaysWhenNoneMatch() {
        WhitepagesActivity form = form();
        // Typing su narrows the watan picker to one row, and the form shows Surat once the result
        // is handed back.
        pick(form, R.id.watan_rl, "su");
        assertEquals("Surat", text(form.findViewById(R.id.watan_rl), R.id.watan_tv));
        WhitePagespersoninfoActivity people = results(form, "Kapasi");
        RecyclerView rows = people.findViewById(R.id.recycler);
        // The rows appear in this order: the first person first, then the three others with the
        // same surname.
        assertEquals(List.of("Shaikh Murtaza bhai Husain bhai Kapasi", "Fatema ben Murtaza bhai Kapasi",
                "Husain bhai Murtaza bhai Kapasi", "Zainab ben Murtaza bhai Kapasi"), names(rows));
        assertEquals("+971501230101", text(rows.getChildAt(0), R.id.mobile_num_tv).trim());
        // Only the first person has a photo: the test waits for it to load, and row 1's image must
        // stay empty.
        waitUntil(() -> ((ImageView) rows.getChildAt(0).findViewById(R.id.profile_iv)).getDrawable() != null);
        assertNull(((ImageView) rows.getChildAt(1).findViewById(R.id.profile_iv)).getDrawable());
        ((SearchView) people.findViewById(R.id.searchView)).setQuery("fatema", false); // his row now shows her
        // After filtering, the single row reuses a view that showed the first person's photo, and
        // it must now have no image.
        idleFor(100);
        assertEquals(List.of("Fatema ben Murtaza bhai Kapasi"), names(rows));
        assertNull(((ImageView) rows.getChildAt(0).findViewById(R.id.profile_iv)).getDrawable());

        RecyclerView none = results(form, "Kapasi & Rangwala").findViewById(R.id.recycler); // the server gets it whole
        // The combined surname comes back with no rows.
        assertEquals(0, none.getChildCount());
        // Rangwala with watan Surat still picked on the same form matches nobody and shows the
        // no_record dialog.
        results(form, "Rangwala");
        assertEquals(app.getString(R.string.no_record), dialogMessage());
    }

    @Test
    public void callsOrTextsANumber() throws Exception {
        // Registering another app for tel and sms lets the chosen intents resolve, so they are
        // recorded as started.
        handles(Intent.ACTION_DIAL, "tel");
        handles(Intent.ACTION_VIEW, "sms");
        WhitePagespersoninfoActivity people = search("Kapasi");
        View number = ((RecyclerView) people.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.mobile_num_tv);
        String[] expected = {Intent.ACTION_DIAL + " tel:+971501230101", Intent.ACTION_VIEW + " sms:+971501230101"};
        // Item 0 of the number's dialog dials and item 1 opens SMS, each with the first person's
        // number as the URI.
        for (int item = 0; item < 2; item++) {
            number.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
            Intent started = shadowOf(people).getNextStartedActivity();
            assertEquals(expected[item], (started.getAction() + " " + started.getData()).trim());
        }
    }

    @Test
    public void showsHomeOnMapAndGivesDirections() {
        // Fine location is granted, so the map screen opens with the permission already given.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WhitePagespersoninfoActivity people = search("Rangwala");
        RecyclerView rows = people.findViewById(R.id.recycler);
        rows.getChildAt(0).findViewById(R.id.location_iv).performClick();
        PersonlocationActivity map = next(people);
        // The first Rangwala row's home is marked at 25.2412,55.2851.
        assertEquals("25.2412,55.2851", marker(map));
        map.findViewById(R.id.compass_iv).performClick();
        // The compass opens Google Maps directions to the home with an empty start address.
        assertEquals("http://maps.google.com/maps?daddr=25.2412,55.2851&saddr=",
                shadowOf(map).getNextStartedActivity().getDataString());

        // Row 2 has no valid coordinates: a toast appears and no map screen is started.
        rows.getChildAt(2).findViewById(R.id.location_iv).performClick();
        assertEquals("Not valid GeoCode", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(people).getNextStartedActivity());
    }

    /** The geocoder service is unavailable: the home still gets its marker, with location allowed or not. */
    @Test
    @Config(shadows = GeocoderDown.class)
    public void showsHomeOnMapWithoutGeocoderOrPermission() {
        // GeocoderDown makes every reverse lookup throw; the marker must still appear, first with
        // location allowed and then with it denied.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WhitePagespersoninfoActivity people = search("Rangwala");
        RecyclerView rows = people.findViewById(R.id.recycler);
        waitUntil(() -> rows.getChildCount() > 0);
        View location = rows.getChildAt(0).findViewById(R.id.location_iv);
        for (int denied = 0; denied < 2; denied++) {
            if (denied == 1) shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            location.performClick();
            assertEquals("25.2412,55.2851", marker(next(people)));
        }
    }

    /** Where the person's map puts its (first) marker. */
    private static String marker(PersonlocationActivity map) {
        // A one-slot array lets the callback pass the map out; idleFor(500) gives getMapAsync time
        // to call back before the map is read.
        GoogleMap[] google = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> google[0] = m);
        idleFor(500);
        LatLng at = google[0].getMarkers().get(0).getPosition();
        return at.latitude + "," + at.longitude;
    }

    @Implements(Geocoder.class)
    public static class GeocoderDown {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            throw new IOException("Service not Available");
        }
    }

    @Test
    public void needsAtLeastTwoCriteria() {
        WhitepagesActivity form = form();
        ((TextView) form.findViewById(R.id.surname_ev)).setText("Kapasi");
        // A surname on its own is only one criterion, so an error shows and no screen is started.
        form.findViewById(R.id.submit_bt).performClick();
        assertEquals(app.getString(R.string.enter_two_fields), text(form.findViewById(R.id.container_rl), R.id.error_tv));
        assertNull(shadowOf(form).getNextStartedActivity());

        ((TextView) form.findViewById(R.id.surname_ev)).setText("");
        pick(form, R.id.title_rl, "sh");
        pick(form, R.id.watan_rl, "su");
        form.findViewById(R.id.submit_bt).performClick();
        Intent started = shadowOf(form).getNextStartedActivity();
        // Title and watan are sent as "1" each and the cleared surname as an empty string, so the
        // extras join to '1 1 '.
        assertEquals("1 1 ", started.getStringExtra("title") + " " + started.getStringExtra("watan") + " "
                + started.getStringExtra("surname"));
    }

    /** Home's white-pages tile; the search form once its pick lists have come. */
    private WhitepagesActivity form() {
        HomeActivity home = logIn();
        idleFor(500);
        home.findViewById(R.id.whitepages_rl).performClick();
        return loaded(next(home));
    }

    /** Watan Surat or Mumbai (by the surname's household) and the surname; the people found. */
    private WhitePagespersoninfoActivity search(String surname) {
        WhitepagesActivity form = form();
        // Kapasi is searched under watan Surat and any other surname under Mumbai.
        pick(form, R.id.watan_rl, surname.equals("Kapasi") ? "su" : "mu");
        return results(form, surname);
    }

    private WhitePagespersoninfoActivity results(WhitepagesActivity form, String surname) {
        ((TextView) form.findViewById(R.id.surname_ev)).setText(surname);
        form.findViewById(R.id.submit_bt).performClick();
        return loaded(next(form));
    }

    /** The activity once its requests are answered (their progress dialogs gone). */
    private static <T extends Activity> T loaded(T activity) {
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof WhiteProgressDialog
                && d.isShowing() && d.getOwnerActivity() == activity));
        idleFor(500);
        return activity;
    }

    /** Opens the picker of a form row, types the query in its search box and taps the one row left. */
    private static void pick(WhitepagesActivity form, int row, String query) {
        form.findViewById(row).performClick();
        // The request is peeked rather than taken, so next(form) can still find it, and
        // receiveResult is given the same request.
        Intent request = shadowOf(form).peekNextStartedActivity();
        WhitePagesSearchActivity picker = next(form);
        ((SearchView) picker.findViewById(R.id.searchView)).setQuery(query, false);
        idleFor(100);
        RecyclerView rows = picker.findViewById(R.id.recycler);
        // The query must leave exactly one row to tap.
        assertEquals(1, rows.getChildCount());
        View child = rows.getChildAt(0);
        // A down and up pair 5 px inside the row's top-left corner reaches the RecyclerView as a
        // tap on that row.
        float x = child.getX() + 5, y = child.getY() + 5;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The picker's result code and intent are handed to the form by hand, as if the picker had
        // finished.
        shadowOf((FragmentActivity) form).receiveResult(request, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) names.add(text(rows.getChildAt(i), R.id.pname_tv));
        return names;
    }

    /** Another app on the device handles the action for the scheme. */
    private void handles(String action, String scheme) throws Exception {
        // The action string also serves as the class name, so each action gets its own component
        // in other.app.
        ComponentName other = new ComponentName("other.app", action);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(other, filter);
    }
}
