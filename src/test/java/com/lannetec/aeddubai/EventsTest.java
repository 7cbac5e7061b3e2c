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

import com.lannetec.aeddubai.Screen.EventListActivity;
import com.lannetec.aeddubai.Screen.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: events (Izan), from Home's events tile with the device's automatic time on. */
public class EventsTest extends AppRun {

    /** Row i of a ListView, once the list holds at least i+1 rows. */
    private static View row(Activity a, int list, int i) {
        ListView lv = a.findViewById(list);
        waitUntil(() -> lv.getAdapter().getCount() > i);
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String cell(Activity family, int i, int id) {
        return text(row(family, R.id.list, i), id);
    }

    private static void tap(Activity a, int list, int i) {
        ((ListView) a.findViewById(list)).performItemClick(row(a, list, i), i, i);
    }

    /** Home → events tile → event list → the family list of event 12 (always the second open event). */
    private Activity familyList(HomeActivity home) {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        home.findViewById(R.id.events_rl).performClick();
        Activity events = next(home);
        assertEquals("Milad Mubarak Majlis", text(row(events, R.id.eventlist_lv, 1), R.id.name_event_tv));
        tap(events, R.id.eventlist_lv, 1);
        return next(events);
    }

    @Test
    public void seeEvents() {
        HomeActivity home = logIn();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        home.findViewById(R.id.events_rl).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.change_setting_event), text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_DATE_SETTINGS, settings.getAction());
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(EventListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Activity family = familyList(home);
        waitUntil(() -> cell(family, 4, R.id.name_event_tv).equals("Rashida ben Mustafa bhai Rangwala"));
        assertEquals("Shaikh Murtaza bhai Husain bhai Kapasi", cell(family, 0, R.id.name_event_tv));
        assertEquals(family.getString(R.string.registered), cell(family, 0, R.id.jaman_event_tv));
        assertEquals(family.getString(R.string.registered_without_jaman), cell(family, 1, R.id.jaman_event_tv));
        assertEquals(family.getString(R.string.not_reg), cell(family, 2, R.id.jaman_event_tv));
        assertEquals("Saifee Masjid", cell(family, 4, R.id.event_date_tv));
    }

    /** The member's page of the update screen opened from row i of the family list. */
    private View memberPage(Activity family, int i) {
        tap(family, R.id.list, i);
        FragmentActivity update = next(family);
        assertEquals(i, ((ViewPager) update.findViewById(R.id.content)).getCurrentItem());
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
        idleFor(100);
        page.findViewById(R.id.yes_rb).performClick();
        page.findViewById(R.id.event_update_button).performClick();
        waitUntil(() -> "Registered successfully".equals(ShadowToast.getTextOfLatestToast()));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Intent calendar = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("Milad Mubarak Majlis", calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Venue:Burhani Hall", calendar.getStringExtra(CalendarContract.Events.DESCRIPTION));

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
        assertTrue(cancel.isShown() && cancel.isEnabled());
        cancel.performClick();
        waitUntil(() -> "Registration cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cancel.isShown());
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
        add.findViewById(R.id.get_detail_btn).performClick();
        return add;
    }

    @Test
    public void addGuest() {
        HomeActivity home = logIn();
        Activity family = familyList(home);
        Activity add = addGuest(family, "3020000");
        assertEquals(add.getString(R.string.enter_8_dgit_num), ((EditText) add.findViewById(R.id.add_itsid_et)).getError().toString());
        assertNull(shadowOf(add).getNextStartedActivity());

        Activity unknown = next(addGuest(family, "39999999"));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
        assertEquals("Invalid ITS ID", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(unknown.isFinishing());

        add = addGuest(family, "30200002");
        assertTrue(add.isFinishing());
        Activity guest = next(add);
        waitUntil(() -> text(guest.getWindow().getDecorView(), R.id.person_name_tv).startsWith("Sakina"));
        ((Spinner) guest.findViewById(R.id.venue_spn)).setSelection(1);
        idleFor(100);
        guest.findViewById(R.id.event_update_button).performClick();
        waitUntil(() -> "Guest registered successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(guest.isFinishing());
        Activity again = familyList(home);
        waitUntil(() -> cell(again, 5, R.id.name_event_tv).startsWith("Sakina"));
        assertEquals(again.getString(R.string.registered_without_jaman), cell(again, 5, R.id.jaman_event_tv));
        assertEquals("Burhani Hall", cell(again, 5, R.id.event_date_tv));
    }
}
