/*
 * Tests the dashboard tab of home, the member lists that its count tiles open, the edit link that
 * opens a dependant's web page, and the mohalla officials list. Before each test a fake phone app
 * is installed so that the dial and SMS buttons find a target. dashboard switches to the tab and
 * waits for data. cards lays out a list and reads the card titles once the first photo is loaded.
 * assertActions taps a card's four contact buttons and compares the resulting intents as one
 * string. Expected values come partly from literals and partly from the test server's member
 * records, looked up by id.
 */
package com.lannetec.aeddubai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.lannetec.aeddubai.Screen.*;
import com.lannetec.aeddubai.model.UserDashboardModel;

import org.junit.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.util.*;
import java.util.function.Supplier;

/** Dues dashboard, household members, editing a dependant, mohalla officials. */
public class DuesMembersTest extends AppRun {

    /** A phone app, so that the cards' dial and SMS buttons (they check resolveActivity) have a target. */
    @Before
    public void installPhoneApp() throws Exception {
        // One fake activity that handles both DIAL and VIEW on the tel: and sms: schemes lets
        // resolveActivity succeed for both the call button and the SMS button.
        ComponentName phone = new ComponentName("example.phone", "example.phone.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addAction(Intent.ACTION_VIEW);
        // Implicit intents are resolved with CATEGORY_DEFAULT, so without this category the filter
        // would never match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        filter.addDataScheme("sms");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(phone);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(phone, filter);
    }

    private static View dashboard(HomeActivity home) {
        home.findViewById(R.id.navigation_dashboard).performClick();
        View root = home.getWindow().getDecorView();
        // A filled household id shows that the dashboard request has returned.
        waitUntil(() -> !text(root, R.id.txtGharIdValue).isEmpty());
        return root;
    }

    private static String texts(View root, int... ids) {
        StringBuilder s = new StringBuilder();
        // Each value is followed by a pipe, so three ids give "a|b|c|" and an empty field still
        // shows up as an empty slot.
        for (int id : ids) s.append(text(root, id)).append('|');
        return s.toString();
    }

    /** The card titles once the list has loaded, after the first card's photo has arrived. */
    private static List<String> cards(RecyclerView list) {
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Each round idles 200 ms so that image loading can progress, then lays the list out
        // again, because children exist only after layout; a photo on the first card marks the
        // list as rendered.
        waitUntil(() -> {
            idleFor(200);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 5000);
            return ((ImageView) list.getChildAt(0).findViewById(R.id.imgMullah)).getDrawable() != null;
        });
        List<String> names = new ArrayList<>();
        // Only children that were laid out are read, so cards below the 5000-pixel height would be
        // missing from the result.
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.txtMullahCategory));
        return names;
    }

    private static void assertActions(Activity screen, View card, String mobile, String whatsapp, String email) {
        String got = "";
        for (int id : new int[]{R.id.imgCall, R.id.imgWhatsApp, R.id.imgSMS, R.id.imgEmail}) {
            card.findViewById(id).performClick();
            Intent i = shadowOf(screen).getNextStartedActivity();
            // Every action constant starts with the 22-character prefix "android.intent.action.",
            // so substring(22) leaves DIAL, VIEW or SEND. Intents with data show their URI; the
            // e-mail intent has none, so its EXTRA_EMAIL array is printed instead.
            got += i.getAction().substring(22) + " " + (i.getData() != null ? i.getData() : Arrays.toString(i.getStringArrayExtra(Intent.EXTRA_EMAIL))) + "; ";
        }
        // The expected order follows the id array: call, WhatsApp, SMS, e-mail; WhatsApp uses its
        // own number field.
        assertEquals("DIAL tel:" + mobile + "; VIEW https://api.whatsapp.com/send?phone=" + whatsapp + "; VIEW sms:" + mobile + "; SEND [" + email + "]; ", got);
    }

    /** Names of the members 3010000n of the logged-in household. */
    private List<String> names(int... n) {
        List<String> names = new ArrayList<>();
        // For example, n = 3 gives the id 30100003, and the expected names come from the server's
        // records for those ids.
        for (int i : n) names.add(server.member("3010000" + i).get("fullname"));
        return names;
    }

    @Test
    public void dashboardShowsHouseholdFiguresOnItsTwoTabs() throws Exception {
        HomeActivity home = logIn();
        View root = dashboard(home);
        // The leading spaces in " No" and " Yes" are part of what the screen shows.
        assertEquals("1|1|2|4|0|G-1012|Owned| No| Yes|", texts(root, R.id.txtGentsValue, R.id.txtLadiesValue, R.id.txtChildrenValue,
                R.id.txtGharMembersValue, R.id.txtIncompleteValue, R.id.txtGharIdValue, R.id.txtGharValue, R.id.txtDefaulterValue, R.id.txtWajeBatValue));
        assertEquals("300|2500|1800|10000|7500|", texts(root, R.id.txtSabbir19BalanceValue, R.id.txtPaidNiyyaz41, R.id.txtPaidFMB41,
                R.id.txtTakhmeenSaibeeValue, R.id.txtPaidSaibeeValue));
        // Gives the visibility of both panels, for example "true false" when only the first panel
        // is shown.
        Supplier<String> panels = () -> root.findViewById(R.id.rlUserDashoad1).isShown() + " " + root.findViewById(R.id.rlUserDashoad2).isShown();
        assertEquals("true false", panels.get());
        root.findViewById(R.id.linearTab2).performClick();
        assertEquals("false true", panels.get());
        root.findViewById(R.id.linearTab1).performClick();
        assertEquals("true false", panels.get());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream(); // the model serialized, as an extra or saved state is
        // Pager fragments get the tag "android:switcher:<pager id>:<position>", so this is page 3
        // of the pager R.id.content; its model field is read by reflection and written, which
        // fails if anything it holds is not serializable.
        new ObjectOutputStream(bytes).writeObject(ReflectionHelpers.getField(home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.content + ":3"), "userDashboardModel"));
        UserDashboardModel copy = (UserDashboardModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The values read from the copy, including those inside its JSON parts, must survive the
        // round trip.
        assertEquals("G-1012 300 7500", copy.getGhar_id() + " " + copy.getSabil_2019().getString("balance") + " "
                + copy.getSaifee_masjid_tameer().getJSONObject(0).getString("paid_amt"));
    }

    @Test
    public void countTilesListTheHouseholdWithContactActions() {
        HomeActivity home = logIn();
        View root = dashboard(home);
        int[] tiles = {R.id.linearGents, R.id.linearLadies, R.id.linearChildren, R.id.linearGharMembers};
        // These are the expected member suffixes for each tile, in card order: gents is member 1,
        // ladies is 2, children are 3 and 4, and the whole household is 1 to 4.
        int[][] members = {{1}, {2}, {3, 4}, {1, 2, 3, 4}};
        for (int t = 0; t < tiles.length; t++) {
            root.findViewById(tiles[t]).performClick();
            MemberInfoActivity screen = next(home);
            RecyclerView list = screen.findViewById(R.id.rvMullahInfo);
            assertEquals(names(members[t]), cards(list));
            Map<String, String> m = server.member("3010000" + members[t][0]);
            // Contact actions are checked only on the first card, against the first expected
            // member.
            assertActions(screen, list.getChildAt(0), m.get("mobile"), m.get("whatsapp"), m.get("email"));
        }
    }

    @Test
    public void zeroCountShowsNoDataToast() {
        // Signs in as another household whose children count is zero; the login screen finishes
        // once the sign-in succeeds.
        LogingActivity login = signIn("30200001", "yusuf201");
        waitUntil(login::isFinishing);
        HomeActivity home = next(login);
        View root = dashboard(home);
        assertEquals("0", text(root, R.id.txtChildrenValue));
        root.findViewById(R.id.linearChildren).performClick();
        // A zero count gives a toast instead of opening a list.
        assertEquals(app.getString(R.string.no_data_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void editOpensTheDependantsPortalPageAndBackReturnsToTheList() {
        HomeActivity home = logIn();
        dashboard(home).findViewById(R.id.linearChildren).performClick();
        MemberInfoActivity children = next(home);
        RecyclerView list = children.findViewById(R.id.rvMullahInfo);
        cards(list);
        // Edit on the first child's card finishes the member list and opens a web screen.
        list.getChildAt(0).findViewById(R.id.txtEdit).performClick();
        assertTrue(children.isFinishing());
        Activity web = next(children);
        assertEquals("https://community-portal.example/website/update-dependant-app/" + server.member("30100003").get("nfc"),
                shadowOf((WebView) web.findViewById(R.id.qbiaWebView)).getLastLoadedUrl());
        // Going back from the web screen starts a new member list, because the old one was
        // finished, and that list reloads the same children.
        web.onBackPressed();
        MemberInfoActivity again = next(web);
        assertEquals(names(3, 4), cards(again.findViewById(R.id.rvMullahInfo)));
    }

    @Test
    public void infoTileListsTheMohallaOfficials() {
        HomeActivity home = logIn();
        home.findViewById(R.id.info_rl).performClick();
        MohallaInfoActivity screen = next(home);
        RecyclerView list = screen.findViewById(R.id.rvMullahInfo);
        // The four officials' category titles, in the order the list shows them.
        assertEquals(List.of("AAMIL SAHEB", "MOHALLA SECRETARY", "TANZEEM CO-ORDINATOR", "FMB CO-ORDINATOR"), cards(list));
        assertEquals("Shaikh Aliasgar bhai Saheb Jamali", text(list.getChildAt(0), R.id.txtMullahName));
        assertActions(screen, list.getChildAt(0), "+971504000001", "971504000001", "amil.saifee@mail.example");
    }
}
