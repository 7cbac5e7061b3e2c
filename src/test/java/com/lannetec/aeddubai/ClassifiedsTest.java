/*
 * Drives the classifieds screens through Robolectric against the shared test server, with each
 * test starting from a logged-in home screen via classifieds(). row lays out a RecyclerView by
 * hand and returns one row view once the adapter holds enough items. pick opens a picker from the
 * post form, taps a row and feeds the picker's result back to the form. The tests check list and
 * detail texts, the dial and e-mail intents, the ad the server stores after posting, deleting one
 * of the user's own ads, and the field-by-field checks of the post form.
 */
package com.lannetec.aeddubai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannetec.aeddubai.Screen.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/** Classified ads (browse and read, post, my ads), from Home's classifieds tile. */
public class ClassifiedsTest extends AppRun {

    /** Row i of the list, once the list holds at least i+1 rows. */
    private static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        // The list fills asynchronously, so this waits until the adapter has more than i items;
        // for i = 1 that means at least two.
        waitUntil(() -> rv.getAdapter().getItemCount() > i);
        // Robolectric does not lay views out by itself, so the list is measured and placed in a
        // 1000 by 4000 box; without this the layout manager has no children and findViewByPosition
        // returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    private Activity classifieds() {
        HomeActivity home = logIn();
        home.findViewById(R.id.classifieds_rl).performClick();
        return next(home);
    }

    @Test
    public void browseAndRead() {
        Activity cats = classifieds();
        // The category row shows the category name, the ad count in brackets and a trailing space.
        assertEquals("Property (2) ", text(row(cats, R.id.recycler, 0), R.id.textView2));
        row(cats, R.id.recycler, 0).performClick();
        Activity ads = next(cats);
        View ad = row(ads, R.id.recycler_rv, 1);
        assertEquals("2BHK flat for rent in Karama", text(ad, R.id.header_tv));
        assertEquals("CA-101", text(ad, R.id.ref_tv));
        ad.performClick();
        Activity desc = next(ads);
        View d = desc.getWindow().getDecorView();
        // The detail fields fill in only after the detail request returns, so the test waits on
        // the reference before reading the other fields.
        waitUntil(() -> text(d, R.id.ref_tv).equals("CA-101"));
        // The screen must show the server's ISO creation date as two-digit day, two-digit month
        // and four-digit year, separated by dashes.
        assertEquals(LocalDate.parse(server.ads().get(0).get("created")).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                text(d, R.id.date_tv));
        assertTrue(text(d, R.id.description_tv).startsWith("Spacious 2BHK"));
        assertEquals("Shaikh Murtaza bhai Husain bhai Kapasi", text(d, R.id.postedby_tv));
        assertEquals("murtaza.kapasi@mail.example", text(d, R.id.email_tv));
        assertEquals("+971501230101", text(d, R.id.contact_tv));

        // The shadow package manager resolves nothing by default, so a dialer is registered for
        // exactly this tel: intent and the tap has an app to start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:+971501230101")), ShadowResolveInfo.newResolveInfo("Dialer", "dialer"));
        d.findViewById(R.id.contact_tv).performClick();
        // getNextStartedActivity removes the intent from the queue, so the next call sees only
        // what was started after this one.
        Intent dial = shadowOf(desc).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+971501230101", dial.getDataString());
        d.findViewById(R.id.email_tv).performClick();
        Intent chooser = shadowOf(desc).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The e-mail tap starts a chooser, so the SEND intent is read out of the chooser's
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", send.getType());
        assertArrayEquals(new String[]{"murtaza.kapasi@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** Opens a picker from {@code form}, taps its row i and hands its result back to the form. */
    private static void pick(Activity form, int field, int i) {
        form.findViewById(field).performClick();
        // The intent is only peeked, so it stays queued for next(form) and can later be matched by
        // receiveResult.
        Intent started = shadowOf(form).peekNextStartedActivity();
        Activity picker = next(form);
        row(picker, R.id.recycler, i).performClick();
        // Robolectric does not return the picker's setResult to the form on its own; receiveResult
        // delivers it to the form's onActivityResult under the request made for the started
        // intent.
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void postAnAd() {
        Activity cats = classifieds();
        cats.findViewById(R.id.right_iv).performClick();
        Activity post = next(cats);
        // The test picks category row 1, then opens that same category row at the end to find the
        // new ad.
        pick(post, R.id.category_tv, 1);
        ((TextView) post.findViewById(R.id.title_ev)).setText("Bicycle 20\" for sale");
        ((TextView) post.findViewById(R.id.description_ev)).setText("Kids bicycle, & helmet");
        // The expiry assertion below shows that duration row 1 stands for seven days.
        pick(post, R.id.days_tv, 1);
        post.findViewById(R.id.submit_bt).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
        assertEquals("Your ad has been posted", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(post.isFinishing());
        // The new ad is read at index 5, so the test relies on the server holding five ads before
        // the post and adding the new one at the end.
        Map<String, String> ad = server.ads().get(5);
        // A comma and an ampersand in the description reach the server unchanged.
        assertEquals("Kids bicycle, & helmet", ad.get("desc"));
        // The expiry must be exactly the creation date plus seven days.
        assertEquals(LocalDate.parse(ad.get("created")).plusDays(7).toString(), ad.get("expires"));
        row(cats, R.id.recycler, 1).performClick();
        // The new ad is at position 0 of its category's list, so the newest ad comes first.
        assertEquals("Bicycle 20\" for sale", text(row(next(cats), R.id.recycler_rv, 0), R.id.header_tv));
        // email_sign_in_button_1 on the categories screen opens the user's own ads, and the new ad
        // is at the top there too.
        cats.findViewById(R.id.email_sign_in_button_1).performClick();
        assertEquals("Bicycle 20\" for sale", text(row(next(cats), R.id.recycler, 0), R.id.header_tv));
    }

    @Test
    public void myAdsDeleteOne() {
        Activity cats = classifieds();
        cats.findViewById(R.id.email_sign_in_button_1).performClick();
        Activity mine = next(cats);
        // Before the delete, the flat ad is in row 1, so removing row 0 must move it to row 0.
        assertEquals("2BHK flat for rent in Karama", text(row(mine, R.id.recycler, 1), R.id.header_tv));
        row(mine, R.id.recycler, 0).findViewById(R.id.cancel_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        RecyclerView list = mine.findViewById(R.id.recycler);
        // The delete round trip is asynchronous, so the test waits for the list to drop to a
        // single row.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("2BHK flat for rent in Karama", text(row(mine, R.id.recycler, 0), R.id.header_tv));
        // No ad with id 104 may remain on the server, which shows that row 0 was that ad.
        for (Map<String, String> ad : server.ads()) assertNotEquals("104", ad.get("id"));
    }

    /** Fields are checked in order; each empty one shows its error and nothing is sent. */
    @Test
    public void postNeedsEveryField() {
        Activity cats = classifieds();
        cats.findViewById(R.id.right_iv).performClick();
        Activity post = next(cats);
        TextView category = post.findViewById(R.id.category_tv), title = post.findViewById(R.id.title_ev),
                desc = post.findViewById(R.id.description_ev), days = post.findViewById(R.id.days_tv);
        View submit = post.findViewById(R.id.submit_bt);
        // The latest dialog is kept before the first submit; a request would open a newer dialog,
        // and the final assertSame would catch that.
        Dialog loading = ShadowDialog.getLatestDialog();
        submit.performClick();
        assertEquals(post.getString(R.string.cat_required), category.getError().toString());
        // The title is empty too but has no error yet, which shows that the checks stop at the
        // first empty field.
        assertNull(title.getError());
        pick(post, R.id.category_tv, 0);
        submit.performClick();
        assertEquals(post.getString(R.string.title_req), title.getError().toString());
        title.setText("Room");
        submit.performClick();
        assertEquals(post.getString(R.string.desc_req), desc.getError().toString());
        desc.setText("A room");
        submit.performClick();
        assertEquals(post.getString(R.string.disp_days_req), days.getError().toString());
        assertSame("a request went out", loading, ShadowDialog.getLatestDialog());
    }
}
