/*
 * Tests the events flow: the event list, the family's registration statuses for one event, the
 * member pages of the update screen, registering, cancelling, adding a guest, venue names that
 * contain an ampersand, rebuilding a page after process death, and parsing of event and guest
 * models. ListView rows are read by asking the adapter for a fresh view instead of laying the list
 * out. familyList turns automatic time on, because the events tile checks it, and then opens the
 * second event. Results are checked on screen and in the registrations the test server stores;
 * opening the family list again from home shows the server's current state.
 */
package com.lannetec.aeddubai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lannetec.aeddubai.Adapter.EventAdapter;
import com.lannetec.aeddubai.Screen.EventListActivity;
import com.lannetec.aeddubai.Screen.EventUpdateActivity;
import com.lannetec.aeddubai.Screen.HomeActivity;
import com.lannetec.aeddubai.fragment.EventUpdateFamilyFragment;
import com.lannetec.aeddubai.model.EventDao;
import com.lannetec.aeddubai.model.GuestDao;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Events (Izan), from Home's events tile with the device's automatic time on. */
public class EventsTest extends AppRun {

    /** Row i of a ListView, once the list holds at least i+1 rows. */
    private static View row(Activity a, int list, int i) {
        ListView lv = a.findViewById(list);
        waitUntil(() -> lv.getAdapter().getCount() > i);
        // With a null convertView the adapter builds a standalone row from its data, so no layout
        // pass is needed; each call inflates a new view.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String cell(Activity family, int i, int id) {
        // Reads one text view from row i of the family list, whose list id is R.id.list.
        return text(row(family, R.id.list, i), id);
    }

    /**
     * performItemClick runs the list's item listener with a fresh row view, position i and an id
     * that simply repeats i.
     */
    private static void tap(Activity a, int list, int i) {
        ((ListView) a.findViewById(list)).performItemClick(row(a, list, i), i, i);
    }

    /** Home → events tile → event list → the family list of event 12 (always the second open event). */
    private Activity familyList(HomeActivity home) {
        // With AUTO_TIME set to 1 the events tile opens the list directly; seeEvents shows that 0
        // brings up a dialog instead.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        home.findViewById(R.id.events_rl).performClick();
        Activity events = next(home);
        // Checks that row 1 is the event these tests expect before tapping it.
        assertEquals("Milad Mubarak Majlis", text(row(events, R.id.eventlist_lv, 1), R.id.name_event_tv));
        tap(events, R.id.eventlist_lv, 1);
        return next(events);
    }

    @Test
    public void seeEvents() {
        HomeActivity home = logIn();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        home.findViewById(R.id.events_rl).performClick();
        // With automatic time off, the events tile shows an AlertDialog and opens no list.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.change_setting_event), text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_DATE_SETTINGS, settings.getAction());
        // Once the date settings screen returns OK, home goes on to start the event list.
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(EventListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Activity family = familyList(home);
        // The test waits until row 4 carries the expected member, which shows that the whole
        // household has loaded.
        waitUntil(() -> cell(family, 4, R.id.name_event_tv).equals("Rashida ben Mustafa bhai Rangwala"));
        assertEquals("Shaikh Murtaza bhai Husain bhai Kapasi", cell(family, 0, R.id.name_event_tv));
        assertEquals(family.getString(R.string.registered), cell(family, 0, R.id.jaman_event_tv));
        // Rows 0, 1 and 2 show the three status strings in turn.
        assertEquals(family.getString(R.string.registered_without_jaman), cell(family, 1, R.id.jaman_event_tv));
        assertEquals(family.getString(R.string.not_reg), cell(family, 2, R.id.jaman_event_tv));
        // The event_date_tv column of the family list holds the venue name, not a date.
        assertEquals("Saifee Masjid", cell(family, 4, R.id.event_date_tv));
    }

    /** The member's page of the update screen opened from row i of the family list. */
    private View memberPage(Activity family, int i) {
        tap(family, R.id.list, i);
        FragmentActivity update = next(family);
        // The update screen opens on the page of the member that was tapped.
        assertEquals(i, ((ViewPager) update.findViewById(R.id.content)).getCurrentItem());
        // The pager can hold neighbouring pages too, so the page is chosen by its "position"
        // argument.
        for (Fragment f : update.getSupportFragmentManager().getFragments())
            if (f.getArguments().getInt("position") == i) return f.getView();
        throw new AssertionError("no page " + i);
    }

    @Test
    public void registerMember() {
        HomeActivity home = logIn();
        View page = memberPage(familyList(home), 2);
        assertEquals("30100003", text(page, R.id.its_id_tv));
        ((Spinner) page.findViewById(R.id.venue_spn)).setSelection(1);
        // Idling lets the spinner's selection listener run before the submit.
        idleFor(100);
        page.findViewById(R.id.yes_rb).performClick();
        page.findViewById(R.id.event_update_button).performClick();
        waitUntil(() -> "Registered successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Pressing OK on the success dialog is what starts the calendar intent checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // The page's context is the update screen, which is the activity that started the calendar
        // intent.
        Intent calendar = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("Milad Mubarak Majlis", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // The description is "Venue:" followed directly by the venue name, with no space.
        assertEquals("Venue:Burhani Hall", calendar.getStringExtra(CalendarContract.Events.DESCRIPTION));

        // Opening the family list again from home reloads it, and member row 2 now shows
        // registered at the chosen venue.
        Activity again = familyList(home);
        assertEquals(again.getString(R.string.registered), cell(again, 2, R.id.jaman_event_tv));
        assertEquals("Burhani Hall", cell(again, 2, R.id.event_date_tv));
    }

    @Test
    public void cancelRegistration() {
        HomeActivity home = logIn();
        Activity family = familyList(home);
        View page = memberPage(family, 0);
        View cancel = page.findViewById(R.id.event_cancel_button);
        // The cancel button is visible and enabled for row 0, which starts out registered.
        assertTrue(cancel.isShown() && cancel.isEnabled());
        cancel.performClick();
        waitUntil(() -> "Registration cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cancel.isShown());
        // Calling onStart alone is enough for row 0 to show the cancellation, so the list
        // refreshes its statuses whenever it starts.
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(family); // back on the family list
        assertEquals(family.getString(R.string.not_reg), cell(family, 0, R.id.jaman_event_tv));
        Activity again = familyList(home);
        assertEquals(again.getString(R.string.not_reg), cell(again, 0, R.id.jaman_event_tv));
    }

    /** Types an ITS number on the add-guest screen opened from the family list and asks for its details. */
    private static Activity addGuest(Activity family, String its) {
        family.findViewById(R.id.right_text).performClick();
        Activity add = next(family);
        ((EditText) add.findViewById(R.id.add_itsid_et)).setText(its);
        // The detail button checks the number's length before it starts anything.
        add.findViewById(R.id.get_detail_btn).performClick();
        return add;
    }

    @Test
    public void addGuest() {
        HomeActivity home = logIn();
        Activity family = familyList(home);
        // A seven-digit number fails the eight-digit check on the add screen itself, so no other
        // screen starts.
        Activity add = addGuest(family, "3020000");
        assertEquals(add.getString(R.string.enter_8_dgit_num), ((EditText) add.findViewById(R.id.add_itsid_et)).getError().toString());
        assertNull(shadowOf(add).getNextStartedActivity());

        // An unknown eight-digit number opens the next screen, which shows an error dialog and
        // finishes on OK.
        Activity unknown = next(addGuest(family, "39999999"));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
        assertEquals("Invalid ITS ID", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(unknown.isFinishing());

        // A known guest number finishes the add screen and opens that guest's registration screen.
        add = addGuest(family, "30200002");
        assertTrue(add.isFinishing());
        Activity guest = next(add);
        waitUntil(() -> text(guest.getWindow().getDecorView(), R.id.person_name_tv).startsWith("Sakina"));
        ((Spinner) guest.findViewById(R.id.venue_spn)).setSelection(1);
        idleFor(100);
        // No yes option is tapped here, and the guest's row later shows the
        // registered_without_jaman status.
        guest.findViewById(R.id.event_update_button).performClick();
        waitUntil(() -> "Guest registered successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(guest.isFinishing());
        Activity again = familyList(home);
        // The guest is added as row 5, after the household's five members.
        waitUntil(() -> cell(again, 5, R.id.name_event_tv).startsWith("Sakina"));
        assertEquals(again.getString(R.string.registered_without_jaman), cell(again, 5, R.id.jaman_event_tv));
        assertEquals("Burhani Hall", cell(again, 5, R.id.event_date_tv));
    }

    /** The venue the server keeps for a registration to event 12 (null when there is none). */
    private String registeredVenue(String its) {
        // Goes through every stored registration and returns the venue of the first one for event
        // 12 with this id.
        for (Map<String, String> r : server.registrations())
            if (r.get("event").equals("12") && r.get("its").equals(its)) return r.get("venue");
        return null;
    }

    @Test
    public void venueNamedWithAnAmpersandIsSentWhole() {
        // The venue is renamed before login, so every list and spinner shows the new name.
        server.renameVenue("Burhani Hall", "Burhani Hall & Lawn");
        HomeActivity home = logIn();
        Activity family = familyList(home);
        Activity guest = next(addGuest(family, "30200002"));
        waitUntil(() -> text(guest.getWindow().getDecorView(), R.id.person_name_tv).startsWith("Sakina"));
        ((Spinner) guest.findViewById(R.id.venue_spn)).setSelection(1);
        idleFor(100);
        guest.findViewById(R.id.event_update_button).performClick();
        waitUntil(() -> "Guest registered successfully".equals(ShadowToast.getTextOfLatestToast()));
        // An ampersand sent raw in a form-encoded body would split the field, so a stored value
        // equal to the whole name shows it was encoded. The guest path and the member page path
        // below are each checked.
        assertEquals("Burhani Hall & Lawn", registeredVenue("30200002"));

        View page = memberPage(family, 2);
        ((Spinner) page.findViewById(R.id.venue_spn)).setSelection(1);
        idleFor(100);
        page.findViewById(R.id.event_update_button).performClick();
        waitUntil(() -> "Registered successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Burhani Hall & Lawn", registeredVenue("30100003"));
    }

    /** A member's page the system rebuilds from its saved state, in a new process (the static event is gone). */
    @Test
    public void memberPageIsRebuiltAfterProcessDeath() {
        HomeActivity home = logIn();
        Activity family = familyList(home);
        // The tap only queues the start intent; the update screen is built by hand from that
        // intent so that its controller can recreate it.
        tap(family, R.id.list, 2);
        ActivityController<EventUpdateActivity> update = Robolectric.buildActivity(EventUpdateActivity.class,
                shadowOf(family).getNextStartedActivity()).setup();
        // Clearing the fragment's static eventDao mimics a new process, in which statics are lost
        // and saved state is kept.
        ReflectionHelpers.setStaticField(EventUpdateFamilyFragment.class, "eventDao", null);
        // recreate saves the instance state, destroys the activity and builds a new one from that
        // bundle, so the page must rebuild itself without the static.
        update.recreate();
        View page = null;
        for (Fragment f : update.get().getSupportFragmentManager().getFragments())
            if (f.getArguments().getInt("position") == 2) page = f.getView();
        assertEquals("30100003", text(page, R.id.its_id_tv));
    }

    /** Values as a server may send them: a time slot after a date or none, another date form, a head of household. */
    @Test
    public void modelsAndRowsReadTheirValues() throws Exception {
        // Passing true makes the constructor split the time slot after the date at its dash,
        // giving 19:00 as the start and 22:00 as the end.
        EventDao today = new EventDao(new JSONObject("{\"Event_start_DateTime\":\"2025-03-01 19:00-22:00\"}"), true);
        assertEquals(List.of("19:00", "22:00"), List.of(today.mStartTime, today.mEndTime));
        // A date with no time slot gives empty strings, not null, for both times.
        EventDao event = new EventDao(new JSONObject("{\"e_date\":\"01/03/2025\"}"));
        assertEquals(List.of("", ""), List.of(event.mStartTime, event.mEndTime));
        EventAdapter rows = new EventAdapter(Robolectric.buildActivity(Activity.class).setup().get());
        rows.setList(new ArrayList<>(List.of(event, new EventDao(new JSONObject("{\"e_date\":\"01-03-2025\"}")))));
        // The adapter shows the date as it was given, in both the slash form and the dash form.
        assertEquals("01/03/2025", text(rows.getView(0, null, null), R.id.date_event_tv));
        assertEquals("01-03-2025", text(rows.getView(1, null, null), R.id.date_event_tv));
        // A guest whose itsid equals its hofid is marked as head of household.
        assertTrue(new GuestDao(new JSONObject("{\"itsid\":\"30100001\",\"hofid\":\"30100001\"}")).isHof);
    }
}
