/*
 * Checks the location features under Robolectric: marking event attendance by where the device is,
 * the my-location screen, and the background LocationService. device() puts the shadowed
 * LocationManager into a working state before each test, and fix() or at() push positions into it.
 * The attendance tests walk one chain, event list, map screen, venue screen, through eventList()
 * and attendAt(); in that chain locate() waits for LocationService to start and feeds the map two
 * fixes. The permission tests first deny location with a rationale due, then grant it through
 * allow(). Some tests build screens with activity controllers so they can destroy them and check
 * that no location listeners remain.
 */
package com.lannetec.aeddubai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.lannetec.aeddubai.Screen.EventAttendancelocation;
import com.lannetec.aeddubai.Screen.EventAttendenceListActivity;
import com.lannetec.aeddubai.Screen.EventLocationAttendActivity;
import com.lannetec.aeddubai.Screen.GoogleMapActivity;
import com.lannetec.aeddubai.Screen.HomeActivity;
import com.lannetec.aeddubai.Screen.MylocationActivity;
import com.lannetec.aeddubai.fragment.HomeFragment;
import com.lannetec.aeddubai.fragment.ProfileFragment;
import com.lannetec.aeddubai.location.LocationService;
import com.lannetec.aeddubai.model.EventDao;
import com.lannetec.aeddubai.model.LocationDao;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Self-attendance by location, my location and the location service. */
public class LocationJobsTest extends AppRun {

    /**
     * Fetched in device(); fix(), the service tests and the listener checks all go through its
     * shadow.
     */
    private LocationManager lm;

    /** The device as it would be: location on, location permissions granted, automatic time. */
    @Before
    public void device() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * Passes a GPS fix, stamped with the wall clock only, to the shadow, which hands it to the
     * listeners registered at that moment.
     */
    private void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /** A map screen just built: the device reports its position before and after the sources start (500 ms). */
    private GoogleMap locate(Activity map, double lat, double lng) {
        Intent started;
        // Drains the started-service queue until LocationService's start turns up, discarding
        // other starts, so started is null only when none was queued.
        do started = shadowOf(app).getNextStartedService();
        while (started != null && !started.getComponent().getClassName().equals(LocationService.class.getName()));
        assertNotNull("LocationService not started", started);
        fix(lat, lng);
        idleFor(600);
        fix(lat, lng);
        idleFor(1100);
        // Read by reflection: whatever map the screen holds at this point.
        return ReflectionHelpers.getField(map, "mMap");
    }

    private static View tab(HomeActivity home, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that type, and throws an AssertionError naming
        // the class when home holds none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getName());
    }

    private EventAttendenceListActivity eventList() {
        HomeActivity home = logIn();
        tab(home, HomeFragment.class).findViewById(R.id.location_rl).performClick();
        EventAttendenceListActivity events = next(home);
        ListView list = events.findViewById(R.id.eventlist_lv);
        waitUntil(() -> list.getAdapter().getCount() == 3); // events 11 (now), 14 and 15 of today
        // The first row is the open event that attendAt and the row-0 taps rely on.
        assertEquals("Urs Mubarak Majlis", text(list.getAdapter().getView(0, null, list), R.id.name_event_tv));
        return events;
    }

    /** Taps today's open event, lets the map locate the device there and takes the second source's button. */
    private EventLocationAttendActivity attendAt(EventAttendenceListActivity events, double lat, double lng) {
        ListView list = events.findViewById(R.id.eventlist_lv);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity map = next(events);
        GoogleMap gm = locate(map, lat, lng);
        // One marker per source; all three source buttons must be enabled once the fixes have
        // arrived.
        assertEquals(3, gm.getMarkers().size());
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3}) assertTrue(map.findViewById(id).isEnabled());
        map.findViewById(R.id.btn2).performClick();
        EventLocationAttendActivity attend = next(map);
        // Waits for three venues, then idles so the spinner's selection settles before venue()
        // reads it.
        waitUntil(() -> ((Spinner) attend.findViewById(R.id.venue_spn)).getCount() == 3);
        idleFor(100);
        return attend;
    }

    private static String venue(Activity attend) {
        // The selected item is cast to LocationDao, so this fails with a ClassCastException if the
        // spinner holds anything else.
        return ((LocationDao) ((Spinner) attend.findViewById(R.id.venue_spn)).getSelectedItem()).Loc_Name;
    }

    @Test
    public void selfAttendanceAtSaifeeMasjid() {
        // The device already has a position before any screen opens.
        fix(25.2586, 55.2973);
        EventLocationAttendActivity attend = attendAt(eventList(), 25.2586, 55.2973);
        assertEquals("Saifee Masjid", venue(attend));
        attend.findViewById(R.id.yes_rb).performClick();
        attend.findViewById(R.id.event_update_button).performClick();
        waitUntil(() -> "Attendance marked successfully".equals(dialogMessage()));
        Map<String, String> row = server.attendance().get(0);
        // Checks the server's first recorded attendance: the ITS, event id 11, the venue, and the
        // YES chosen with yes_rb.
        assertEquals(List.of("30100001", "11", "Saifee Masjid", "YES"), List.of(row.get("its"), row.get("event"), row.get("loc"), row.get("jaman")));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(attend.isFinishing());
    }

    @Test
    public void eventOutsideItsWindowIsRefused() {
        EventAttendenceListActivity events = eventList();
        ListView list = events.findViewById(R.id.eventlist_lv);
        // Reads the third event from the list activity's field to learn its end time.
        EventDao away = ReflectionHelpers.<List<EventDao>>getField(events, "mEventlist").get(2);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // The expected message depends on the clock: after mEndTime the event has ended, otherwise
        // it has not started. For example, run at 20:00 with an end of 18:00, the event_end text
        // is due.
        boolean ended = LocalTime.now().isAfter(LocalTime.parse(away.mEndTime));
        assertEquals(events.getString(ended ? R.string.event_end : R.string.event_not_started), dialogMessage());
        assertNull(shadowOf(events).getNextStartedActivity());
    }

    @Test
    public void venueRadiusDecidesWhereAttendanceWorks() {
        EventAttendenceListActivity events = eventList();
        // 267 m south of Saifee Masjid (radius 250 m), far from the others
        EventLocationAttendActivity outside = attendAt(events, 25.2561, 55.2972);
        // Outside every radius, the venue screen shows event_cant_work and closes after OK.
        assertEquals(app.getString(R.string.event_cant_work), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(outside.isFinishing());
        // 178 m north of Burhani Hall (radius 200 m)
        assertEquals("Burhani Hall", venue(attendAt(events, 25.2548, 55.3036)));
        // Inside the radius the venue is picked with no dialog; the same event list serves both
        // attempts.
        assertEquals(null, dialogMessage());
    }

    @Test
    public void attendanceWithoutItsVenueListAndAtAVenueNamedWithAnAmpersand() {
        // Renames the venue on the server, so the ampersand must survive both the venue list and
        // the attendance request.
        server.renameVenue("Saifee Masjid", "Saifee Masjid & Annex");
        fix(25.2586, 55.2973);
        EventAttendenceListActivity events = eventList();
        ListView list = events.findViewById(R.id.eventlist_lv);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity map = next(events);
        locate(map, 25.2586, 55.2973);
        // Goes offline after the map has located the device, so only the venue screen's own load
        // fails.
        setOnline(false);
        map.findViewById(R.id.btn2).performClick();
        EventLocationAttendActivity offline = next(map);
        assertEquals(app.getString(R.string.No_internet_connection), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // With no venue list loaded, submitting gives event_cant_work.
        offline.findViewById(R.id.event_update_button).performClick();
        assertEquals(app.getString(R.string.event_cant_work), dialogMessage());

        setOnline(true);
        EventLocationAttendActivity attend = attendAt(events, 25.2586, 55.2973);
        assertEquals("Saifee Masjid & Annex", venue(attend));
        attend.findViewById(R.id.event_update_button).performClick();
        waitUntil(() -> "Attendance marked successfully".equals(dialogMessage()));
        // The stored name matches exactly, so the ampersand reached the server inside one value.
        assertEquals("Saifee Masjid & Annex", server.attendance().get(0).get("loc"));
        StringBuilder asked = new StringBuilder();
        // Joins every message logged under "Request"; each of the three endpoints must appear as a
        // full https URL.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Request")) asked.append(l.msg).append('\n');
        for (String url : new String[]{"events.example/api/an.asmx/getevent", "attendance.example/api/an.asmx/getlocation",
                "attendance.example/api/an.asmx/attand"}) assertTrue(url, asked.indexOf("url=https://" + url) >= 0);
    }

    @Test
    public void myLocationShowsTheSourcesAndCopiesLatLong() {
        fix(25.2586, 55.2973);
        HomeActivity home = logIn();
        tab(home, ProfileFragment.class).findViewById(R.id.location_rl).performClick();
        MylocationActivity map = next(home);
        GoogleMap gm = locate(map, 25.2586, 55.2973);
        assertEquals(3, gm.getMarkers().size());
        String[] lines = text(map.getWindow().getDecorView(), R.id.textview).split("\n");
        // One line per source, as "i:- Lat =<lat>-Lng=<lng>"; for example, the second line reads
        // "2:- Lat =25.2586-Lng=55.2973".
        for (int i = 1; i <= 3; i++) assertEquals(i + ":- Lat =25.2586-Lng=55.2973", lines[i - 1].trim());
        map.findViewById(R.id.location_tv_value).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the value copies latitude and longitude joined by ", " and confirms with a
        // toast.
        assertEquals("25.2586, 55.2973", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("latlong copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationServiceKeepsAndBroadcastsTheLatestFix() {
        List<String> sent = broadcasts();
        // Built and started directly with start id 1, with no screen involved.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        idleFor(100);
        fix(25.2532, 55.3036);
        idleFor(100);
        // The latest fix is kept in the static mLocation and broadcast as its latitude text.
        assertEquals(25.2532, LocationService.mLocation.getLatitude(), 0);
        assertEquals(List.of("25.2532"), sent);

        // no fix within 15 s (here: no permission to ask for one): it gives up, says "NULL" and stops
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A second instance, start id 2, now without permission.
        LocationService idle = Robolectric.buildService(LocationService.class).create().startCommand(0, 2).get();
        idleFor(16000);
        assertEquals(List.of("25.2532", "NULL"), sent);
        // Over 16000 ms the list grows from one entry to two, and the second instance stops
        // itself.
        assertTrue(shadowOf(idle).isStoppedBySelf());
    }

    /** What LocationService broadcasts under "LOC", in order. */
    private List<String> broadcasts() {
        // The receiver appends each delivered "MyBroadcast" extra to the returned list, null
        // included, so callers read the list after idling.
        List<String> sent = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getStringExtra("LOC"));
            }
        }, new IntentFilter("MyBroadcast"));
        return sent;
    }

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION, COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    /** The user had denied location once (a rationale is due) and allows it in the dialog the screen shows. */
    private void allow(Activity screen) {
        // Fails unless the screen asked for a permission. The grant comes before the callback, so
        // the app's permission state already matches the result passed in with request code 1,
        // FINE only.
        assertNotNull("permission not asked for", shadowOf(screen).getLastRequestedPermission());
        shadowOf(app).grantPermissions(FINE, COARSE);
        screen.onRequestPermissionsResult(1, new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** A fix stamped with the clock, so that listeners asking for one a second get the next one. */
    private static Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // Unlike fix(), this also sets the elapsed-realtime stamp, from the current clock.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private void deniedOnce() {
        shadowOf(app).denyPermissions(FINE, COARSE);
        // The rationale flag is set for FINE only.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
    }

    /** The map comes only after the sources have started (500 ms) and reported. */
    private GoogleMap slowMap(Activity map) {
        // Keeps the map and clears the field, so the screen runs without a map while the sources
        // start and report. The kept map goes back to the caller.
        GoogleMap gm = ReflectionHelpers.getField(map, "mMap");
        ReflectionHelpers.setField(map, "mMap", null);
        idleFor(600);
        fix(25.2586, 55.2973);
        idleFor(100);
        return gm;
    }

    private static String firstLine(Activity map) {
        return text(map.getWindow().getDecorView(), R.id.textview).split("\n")[0].trim();
    }

    @Test
    public void attendanceMapAsksAgainOutlastsASlowMapAndReportsOnceAllowed() {
        EventAttendenceListActivity events = eventList();
        // Denies after the event list is open, so the map screen is the one that must ask again.
        deniedOnce();
        ListView list = events.findViewById(R.id.eventlist_lv);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        GoogleMapActivity map = next(events);
        allow(map);
        slowMap(map);
        // The first source's line shows the fix even though the map was missing when the fix came.
        assertEquals("1:- Lat =25.2586-Lng=55.2973", firstLine(map));
    }

    @Test
    public void attendanceMapRefusesAMockFixHandsOnTheEventAndLetsGoOfLocation() {
        EventAttendenceListActivity events = eventList();
        ListView list = events.findViewById(R.id.eventlist_lv);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Takes the intent off the queue and builds the screen from it through a controller, so
        // the test can later pause, stop and destroy it.
        Intent open = shadowOf(events).getNextStartedActivity();
        ActivityController<GoogleMapActivity> screen = Robolectric.buildActivity(GoogleMapActivity.class, open).setup();
        GoogleMapActivity map = screen.get();
        Location mock = at(25.2586, 55.2973);
        mock.setMock(true);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 7);
        // A mock fix carrying a satellite count; btn2 must refuse it with the mock_location toast
        // and start nothing.
        mock.setExtras(extras);
        shadowOf(lm).simulateLocation(mock); // before and after the sources start (500 ms)
        idleFor(600);
        shadowOf(lm).simulateLocation(mock);
        idleFor(1100);
        map.findViewById(R.id.btn2).performClick();
        assertEquals(app.getString(R.string.mock_location), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());

        // A fix that is not a mock replaces it.
        shadowOf(lm).simulateLocation(at(25.2586, 55.2973));
        idleFor(100);
        map.findViewById(R.id.btn2).performClick();
        EventDao event = (EventDao) open.getSerializableExtra("eventDao");
        Intent attend = shadowOf(map).getNextStartedActivity();
        // The attendance screen gets the event's date and jaman from the intent the event list
        // sent.
        assertEquals(List.of(event.e_date, event.at_jaman), List.of(attend.getStringExtra("Date"), attend.getStringExtra("JAMAN")));
        screen.pause().stop().destroy();
        // Destroying the screen must leave no location listener registered.
        assertEquals(List.of(), shadowOf(lm).getLocationUpdateListeners());
    }

    @Test
    public void myLocationAsksAgainReportsOnceAllowedAndLetsGoOfLocation() {
        HomeActivity home = logIn();
        deniedOnce();
        tab(home, ProfileFragment.class).findViewById(R.id.location_rl).performClick();
        // Built from the intent home queued, through a controller, for the same teardown check.
        ActivityController<MylocationActivity> screen = Robolectric.buildActivity(MylocationActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        allow(screen.get());
        // The kept map is handed back after the fix has arrived, as a late onMapReady would do.
        screen.get().onMapReady(slowMap(screen.get()));
        assertEquals("1:- Lat =25.2586-Lng=55.2973", firstLine(screen.get()));
        screen.pause().stop().destroy();
        assertEquals(List.of(), shadowOf(lm).getLocationUpdateListeners());
    }

    @Test
    public void attendanceLocationShowsTheDeviceOnceAllowed() {
        fix(25.2586, 55.2973);
        shadowOf(app).denyPermissions(FINE, COARSE);
        // Built by hand and passed as the "eventDao" extra, with no event list or login.
        EventDao event = new EventDao("11", "1446", "Urs Mubarak Majlis", "2025-01-01", "", "", "", "", "", "Yes", ITS, "");
        EventAttendancelocation screen = Robolectric.buildActivity(EventAttendancelocation.class,
                new Intent(app, EventAttendancelocation.class).putExtra("eventDao", event)).setup().get();
        allow(screen);
        // The first marker sits at the fix reported before the screen started.
        LatLng at = ReflectionHelpers.<GoogleMap>getField(screen, "mMap").getMarkers().get(0).getPosition();
        assertEquals("25.2586,55.2973", at.latitude + "," + at.longitude);
        screen.findViewById(R.id.button2).performClick();
        // peek leaves the intent queued, so next(screen) below can still start the attendance
        // screen from it.
        Intent attend = shadowOf(screen).peekNextStartedActivity();
        // The latitude travels as a serializable Double under "StringLatitude".
        assertEquals(25.2586, (Double) attend.getSerializableExtra("StringLatitude"), 0);
        assertEquals("Yes", attend.getStringExtra("JAMAN"));
        assertEquals("Urs Mubarak Majlis", text(next(screen).getWindow().getDecorView(), R.id.its_id_tv));
    }

    @Test
    public void locationServiceFallsBackToTheLatitudeAndStopsListeningWhenDestroyed() {
        List<String> sent = broadcasts();
        fix(25.2532, 55.3036);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        idleFor(16000);
        // After 16000 ms the only broadcast is the latitude, sent once, with no "NULL".
        assertEquals(List.of("25.2532"), sent);
        // Once the service is destroyed, a new fix broadcasts nothing more.
        service.destroy();
        fix(25.2586, 55.2973);
        idleFor(100);
        assertEquals(List.of("25.2532"), sent);
    }
}
