/*
 * Covers the member profile flow: the household list, a member's contact details with their update
 * form, and the QR card screen with its NFC handling. contact() opens the profile list once per
 * test and keeps it in profile, and each call taps a row and waits until the primary number is
 * filled. Form values and errors are compared as one pipe-joined string in FIELDS order, and
 * stored() builds the server record in the same shape so the two line up. requests() counts
 * progress dialogs, one per request, to tell whether an update was sent.
 */
package com.lannetec.aeddubai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.*;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lannetec.aeddubai.Screen.*;
import com.server.widgets.WhiteProgressDialog;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.function.Function;

/** Household profile and contact details, QR card and NFC tag. */
public class ProfileCardTest extends AppRun {

    /**
     * The five editable contact fields, in the same order stored() lists the server keys mobile,
     * mobiles, email, residence, office; update() and fields() depend on this order.
     */
    private static final int[] FIELDS = {R.id.primarynumber_tv, R.id.secondarynumber_tv, R.id.email_tv, R.id.residence_tv, R.id.officenumber_tv};

    /**
     * Stays null until the first contact() call, then is reused so later calls open rows of the
     * same list.
     */
    private ProfileActivity profile;

    /** Taps row {@code row} of the profile list (opened from the profile page) and waits for the details. */
    private PersoninfoActivity contact(int row) {
        if (profile == null) profile = next(page(R.id.myprofile_rl));
        shadowOf((ListView) profile.findViewById(R.id.list)).performItemClick(row);
        PersoninfoActivity info = next(profile);
        // A filled primary number means the details request has been answered.
        waitUntil(() -> !text(info.getWindow().getDecorView(), R.id.primarynumber_tv).isEmpty());
        return info;
    }

    private static String fields(PersoninfoActivity info, Function<EditText, Object> what) {
        StringBuilder s = new StringBuilder();
        // Each value is followed by '|', so five fields give 'a|b|c|d|e|'; a null value is
        // appended as 'null'.
        for (int id : FIELDS) s.append(what.apply(info.findViewById(id))).append('|');
        return s.toString();
    }

    /**
     * Logs in, opens the member-detail tab and clicks the given row; both the profile row and the
     * QR row start from here.
     */
    private HomeActivity page(int row) {
        HomeActivity home = logIn();
        home.findViewById(R.id.navigation_member_detail).performClick();
        home.findViewById(row).performClick();
        return home;
    }

    /** Types the five fields and taps update. */
    private static void update(PersoninfoActivity info, String... values) {
        // values needs at least five entries, one for each FIELDS id in order.
        for (int i = 0; i < FIELDS.length; i++) ((EditText) info.findViewById(FIELDS[i])).setText(values[i]);
        info.findViewById(R.id.update_info_btn).performClick();
    }

    /** Requests sent so far: each one shows its own progress dialog. */
    private static long requests() {
        // Counts every WhitePagesProgressDialog shown so far, including ones already closed, so
        // the difference between two readings is the number of requests sent in between.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WhiteProgressDialog).count();
    }

    private String stored() {
        Map<String, String> m = server.member(ITS);
        // The trailing empty string makes the joined text end with '|', matching the format
        // fields() produces.
        return String.join("|", m.get("mobile"), m.get("mobiles"), m.get("email"), m.get("residence"), m.get("office"), "");
    }

    @Test
    public void profileListOpensContactDetailsAndTheHeadOfHouseholdUpdatesThem() {
        PersoninfoActivity info = contact(0);
        ListView list = profile.findViewById(R.id.list);
        // Measuring and laying out by hand makes the list create child views that can be read;
        // 3000 px is tall enough for all four rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) // the head of household's row keeps the layout's tint
            rows.append(text(list.getChildAt(i), R.id.event_date_tv)).append(((ColorDrawable) list.getChildAt(i).getBackground()).getColor() == -1 ? " " : "* ");
        // A background color of -1 (opaque white) adds a space and any other color adds '*', so
        // only 30100001 is expected to be tinted.
        assertEquals("30100001* 30100002 30100003 30100004 ", rows.toString());

        // The form opens with exactly the values on record.
        assertEquals(stored(), fields(info, EditText::getText));
        // The head of household's detail section is visible.
        assertEquals(View.VISIBLE, info.findViewById(R.id.container_detail_ll).getVisibility());
        long before = requests();
        update(info, "+971509998877", "+971559998877", "new.mail@mail.example", "043539999", "043379999");
        waitUntil(() -> stored().equals("+971509998877|+971559998877|new.mail@mail.example|043539999|043379999|"));
        // Exactly one more progress dialog means exactly one request went out for the update.
        assertEquals(before + 1, requests());
        // getError returns null for an accepted field, so five 'null|' parts mean none was
        // flagged.
        assertEquals("null|null|null|null|null|", fields(info, EditText::getError));
        // Reopening the first row loads the new values back from the server.
        assertEquals(stored(), fields(contact(0), EditText::getText));

        PersoninfoActivity dependant = contact(1); // loads that member's details, without the head-of-household fields
        assertEquals(server.member("30100002").get("email"), text(dependant.getWindow().getDecorView(), R.id.email_tv));
        assertEquals(View.GONE, dependant.findViewById(R.id.container_detail_ll).getVisibility());
        update(dependant, "+971501110202", "+971551110202", "fatema.new@mail.example", "043530101", ""); // her office number is empty on record
        // The wait joins the dependant's stored secondary number and email with a space and
        // compares both at once.
        waitUntil(() -> "+971551110202 fatema.new@mail.example".equals(server.member("30100002").get("mobiles") + " " + server.member("30100002").get("email")));
    }

    @Test
    public void updateShowsEachInvalidFieldsErrorAndSendsNothing() {
        PersoninfoActivity info = contact(0);
        String before = stored();
        long sent = requests();
        update(info, "abc", "abc", "abc", "abc", "abc");
        // The office message keeps its trailing '|' because fields() ends every part with one,
        // while String.join adds separators only between the other four.
        String office = info.getString(R.string.enter_valid_offcie_num) + "|";
        assertEquals(String.join("|", info.getString(R.string.enter_primary_num), info.getString(R.string.enter_sec_number),
                info.getString(R.string.enter_valid_email), info.getString(R.string.enter_valid_residence_num), office), fields(info, EditText::getError));

        // With four valid values and a non-numeric office number, only the office error remains.
        update(info, "+971509998877", "+971559998877", "new.mail@mail.example", "043539999", "office");
        assertEquals("null|null|null|null|" + office, fields(info, EditText::getError));
        // The pause gives any wrongly sent request time to show up before the request count and
        // the record are compared.
        idleFor(1000);
        assertEquals(sent, requests());
        assertEquals(before, stored());
    }

    @Test
    public void qrRowShowsTheTokenCardAndTagsGetIt() throws Exception {
        // The device is set to report NFC hardware, the NFC feature and the NFC permission, so
        // that an adapter exists for the checks below.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app).grantPermissions(Manifest.permission.NFC); // a normal permission: granted at install on a device
        // The QR row only starts QRCOdeActivity; the test builds it from that intent to keep a
        // controller for newIntent and pause.
        Intent started = shadowOf(page(R.id.qr_rl)).getNextStartedActivity();
        assertEquals(QRCOdeActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<QRCOdeActivity> controller = Robolectric.buildActivity(QRCOdeActivity.class, started).setup();
        QRCOdeActivity qr = controller.get();
        View root = qr.getWindow().getDecorView();
        String token = server.member(ITS).get("nfc");
        // Full name, token and screen title are joined with spaces, so one comparison covers the
        // title, barcode and toolbar texts.
        assertEquals(server.member(ITS).get("fullname") + " " + token + " " + qr.getString(R.string.my_qrcode),
                text(root, R.id.title_tv) + " " + text(root, R.id.barcode_tv) + " " + text(root, R.id.global_toolbar_title));
        // Decoding the bitmap with ZXing's QRCodeReader checks that the drawn code holds the
        // token, whatever its size or styling.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.bar_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(token, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
        // Calling idleFor inside the condition keeps time moving while the profile image loads.
        waitUntil(() -> { idleFor(200); return ((ImageView) qr.findViewById(R.id.profile_iv)).getDrawable() != null; });

        // Robolectric has no NFC tag service: its mock tag has no NDEF, so writeToNfc is not reached.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(qr);
        assertSame(qr, shadowOf(adapter).getEnabledActivity());
        // Foreground dispatch is enabled for this activity with three intent filters.
        assertEquals(3, shadowOf(adapter).getFilters().length);
        // A tag delivered through newIntent must raise the tag-detected toast.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag()));
        assertEquals(qr.getString(R.string.message_tag_detected), ShadowToast.getTextOfLatestToast());
        // Pausing must disable foreground dispatch for the same activity.
        controller.pause();
        assertSame(qr, shadowOf(adapter).getDisabledActivity());
    }
}
