/*
 * Tests the screens under home's help tab: about, call us, contact us and doctors. openHelpRow
 * logs in, selects the help item in the bottom navigation and opens one row's screen. pick drives
 * a ListView picker that was started for a result and hands its result back. installDialer
 * registers a fake dialer, and assertDials reads the next started intent. The tests cover the
 * about page's links, numbers filtered by location (including a location with none), the contact
 * form's request and its checks, and doctors filtered by speciality.
 */
package com.lannetec.aeddubai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetec.aeddubai.Screen.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The help page's about, call us, contact us and doctors screens. */
public class HelpPagesTest extends AppRun {

    /** Logs in, opens the help page and taps one of its rows. */
    private <T extends Activity> T openHelpRow(int row) {
        HomeActivity home = logIn();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
        // The 500 ms idle gives the help tab's content time to appear before its row is looked up.
        idleFor(500);
        home.findViewById(row).performClick();
        return next(home);
    }

    /** Opens the picker that {@code from} started for a result, taps the row showing {@code label}, hands the result back. */
    private void pick(Activity from, String label) {
        // The intent is only peeked, so it stays queued for next(from), and it is kept so that
        // receiveResult can match the request.
        Intent started = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity picker = next(from);
        ListView list = picker.findViewById(R.id.list);
        int i = 0;
        while (!label.equals(String.valueOf(list.getAdapter().getItem(i)))) i++;
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // The picker finishes as soon as an item is chosen.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A dialer installed on the device, so that ACTION_DIAL resolves. */
    private void installDialer() throws Exception {
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        // The DIAL action, the default category and the tel scheme together let a dial intent
        // resolve to this fake activity.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, filter);
    }

    private static void assertDials(Activity from, String number) {
        Intent dial = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void aboutShowsVersionAndOpensDeveloperWhatsappAndEmail() {
        Activity about = openHelpRow(R.id.about_rl);
        // The version text starts with a space.
        assertEquals(" 1.0", text(about.getWindow().getDecorView(), R.id.txtAppDevVersion));
        about.findViewById(R.id.txtAppDevBy).performClick();
        assertEquals("http://developer.example/", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.txtAppDevWhatsapp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=15550100000", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.txtAppDevEmail).performClick();
        Intent email = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("info@developer.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void callUsListsTheChosenLocationsNumbersAndDials() throws Exception {
        installDialer();
        Activity callUs = openHelpRow(R.id.callus_rl);
        // The test waits for the loading dialog to close before it taps anything.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        callUs.findViewById(R.id.location_rl).performClick();
        pick(callUs, "Hakimi");
        assertEquals("Hakimi", text(callUs.getWindow().getDecorView(), R.id.location_tv));
        ListView list = callUs.findViewById(R.id.list);
        // The chosen location has two numbers, and the second one is labelled Emergency.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Emergency", text(row, R.id.namaaz_name_tv));
        // A row built by getView dials on its own click, so the click handling sits on the row
        // view itself.
        row.performClick();
        assertDials(callUs, "+971501112233");
    }

    @Test
    public void callUsListsTheOtherLocationsWhenOneHasNoNumbers() {
        // Makes the test server return no numbers for this location.
        server.callUsWithoutNumbers = "Hakimi";
        Activity callUs = openHelpRow(R.id.callus_rl);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ListView list = callUs.findViewById(R.id.list);
        for (String location : new String[]{"Saifee", "Hakimi"}) {
            callUs.findViewById(R.id.location_rl).performClick();
            pick(callUs, location);
            // Saifee gives three rows; choosing Hakimi next must empty the list rather than leave
            // Saifee's rows showing.
            assertEquals(location.equals("Saifee") ? 3 : 0, list.getAdapter().getCount());
        }
    }

    @Test
    public void contactUsSendsTheFormAndClosesAfterTheAnswer() {
        Activity contact = openHelpRow(R.id.contact_rl);
        contact.findViewById(R.id.subject_tv).performClick();
        pick(contact, "Complaint");
        ((TextView) contact.findViewById(R.id.contact_ev)).setText("+971 50 765 4321");
        ((TextView) contact.findViewById(R.id.message_ev)).setText("Water leak & no power\nin flat G-2045");
        contact.findViewById(R.id.submit_bt).performClick();
        waitUntil(() -> dialogMessage() != null);
        assertEquals("Thank you, we will contact you", dialogMessage());
        Map<String, String> sent = server.contactMessages().get(0);
        // The logged-in user's id is sent together with the form, and the spaces, ampersand and
        // newline arrive intact.
        assertEquals("30100001 Complaint +971 50 765 4321 Water leak & no power\nin flat G-2045",
                sent.get("itsid") + " " + sent.get("subj") + " " + sent.get("cont") + " " + sent.get("comm"));
        // The form stays open until OK is pressed on the answer dialog.
        assertFalse(contact.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(contact.isFinishing());
    }

    @Test
    public void doctorsListsTheChosenSpecialityAndDials() throws Exception {
        installDialer();
        Activity doctors = openHelpRow(R.id.doctor_rl);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        doctors.findViewById(R.id.speciality_rl).performClick();
        pick(doctors, "General Physician");
        assertEquals("General Physician", text(doctors.getWindow().getDecorView(), R.id.speciality_tv));
        RecyclerView list = doctors.findViewById(R.id.list);
        idleFor(100);
        // After idling, the list holds one child per doctor in the chosen speciality, two here.
        assertEquals(2, list.getChildCount());
        assertEquals("Dr. Yusuf Tinwala", text(list.getChildAt(1), R.id.location_name_tv));
        list.getChildAt(1).performClick();
        assertDials(doctors, "+971505550104");
    }

    @Test
    public void contactFormNeedsSubjectNumberAndMessageAndAValidNumber() {
        Activity contact = openHelpRow(R.id.contact_rl);
        TextView subject = contact.findViewById(R.id.subject_tv), number = contact.findViewById(R.id.contact_ev),
                message = contact.findViewById(R.id.message_ev);
        View submit = contact.findViewById(R.id.submit_bt);
        number.setText("0501234567");
        message.setText("Hello");
        submit.performClick();
        // Only the first failing field gets an error, so the number has none even though it is
        // checked later.
        assertEquals("Subject is required", String.valueOf(subject.getError()));
        assertNull(number.getError());
        // Setting the subject text directly, without the picker, is enough to pass the subject
        // check.
        subject.setText("Feedback");
        number.setText("");
        submit.performClick();
        assertEquals("Contact number is required", String.valueOf(number.getError()));
        // "abc" passes the required check but fails the number format check.
        number.setText("abc");
        submit.performClick();
        assertEquals("Invalid mobile number", String.valueOf(number.getError()));
        number.setText("0501234567");
        message.setText("");
        submit.performClick();
        assertEquals("Message is required", String.valueOf(message.getError()));
        message.setText("Hello");
        submit.performClick();
        waitUntil(() -> dialogMessage() != null);
        // Only one message is stored, so none of the failed submits sent anything.
        assertEquals(1, server.contactMessages().size());
        Map<String, String> sent = server.contactMessages().get(0);
        assertEquals("Feedback 0501234567", sent.get("subj") + " " + sent.get("cont"));
    }
}
