/*
 * Drives the logged-in home screen under Robolectric to check two things: that the bottom
 * navigation and the pager stay in step, and that announcement lists load, open, hide and swipe
 * rows away. Most tests go through announcements(), which keeps the type screen in a field so that
 * a list can be opened again and show what a fresh load returns. subjects() reads only the row
 * views that are laid out, which is why load() waits and idles before any assertion.
 */
package com.lannetec.aeddubai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.lannetec.aeddubai.Screen.AnnoucementActivity;
import com.lannetec.aeddubai.Screen.AnnoucementTypeActivity;
import com.lannetec.aeddubai.Screen.HomeActivity;
import com.lannetec.aeddubai.Screen.WebviewActivity;
import com.lannetec.aeddubai.fragment.HelpFragment;
import com.lannetec.aeddubai.fragment.HomeFragment;
import com.lannetec.aeddubai.fragment.NamaaztimeFragment;
import com.lannetec.aeddubai.fragment.ProfileFragment;
import com.lannetec.aeddubai.fragment.UserDahboardFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Home's pages, reading and hiding announcements, swipe to remove. */
public class HomeAnnouncementsTest extends AppRun {

    /**
     * Set by every announcements() call; tests use it only after that call, to go back to the type
     * screen.
     */
    private AnnoucementTypeActivity types;

    @Test
    public void navigationAndSwipeKeepPageAndItemTogether() {
        HomeActivity home = logIn();
        ViewPager pager = home.findViewById(R.id.content);
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        Class<?>[] pages = {ProfileFragment.class, HomeFragment.class, NamaaztimeFragment.class,
                UserDahboardFragment.class, HelpFragment.class};
        // Walks the tabs from last to first, so each selection moves the pager away from where the
        // previous one left it. The tag is the one FragmentPagerAdapter gives a page:
        // "android:switcher:", the pager id, then the position.
        for (int i = pages.length - 1; i >= 0; i--) {
            navigation.setSelectedItemId(navigation.getMenu().getItem(i).getItemId());
            idleFor(500);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(home.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.content + ":" + i)));
        }
        // Starts at 1 because the first loop leaves the pager on page 0, so every setCurrentItem
        // here is a real page change whose menu item must become checked.
        for (int i = 1; i < pages.length; i++) {
            pager.setCurrentItem(i);
            idleFor(500);
            assertTrue(navigation.getMenu().getItem(i).isChecked());
        }
    }

    @Test
    public void readsAnnouncementsOfOneTypeAndMarksThemRead() {
        AnnoucementActivity list = announcements(R.id.gtype_button);
        assertEquals(List.of("Urs Mubarak majlis this week", "Blood donation camp"), subjects(list));
        RecyclerView rows = list.findViewById(R.id.recycler);
        rows.getChildAt(1).performClick();
        WebviewActivity page = next(list);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("retrieve-announcements-detail.php?faction=gmsg&aid=502&hofid=" + ITS));
        // Back on the list after the web page, only the opened row loses its info marker; the
        // unopened first row keeps it.
        idleFor(500);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.info).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.info).getVisibility());

        types.findViewById(R.id.ctype_button).performClick();
        assertEquals(List.of("Sabil receipt ready"), subjects(load(next(types))));
    }

    @Test
    public void hidesTickedAnnouncementsForGood() {
        AnnoucementActivity list = announcements(R.id.gtype_button);
        // The first tap turns on selection mode. The second tap, with nothing ticked, must show
        // the no_item dialog instead of hiding anything.
        list.findViewById(R.id.right_iv).performClick();
        idleFor(500);
        list.findViewById(R.id.right_iv).performClick();
        assertEquals(app.getString(R.string.no_item), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.R.id.message));

        RecyclerView rows = list.findViewById(R.id.recycler);
        rows.getChildAt(0).findViewById(R.id.checkBox).performClick();
        rows.getChildAt(1).performClick(); // opening another one redraws every row: the tick stays
        idleFor(500);
        rows.getChildAt(1).findViewById(R.id.checkBox).performClick(); // ticked and unticked again
        rows.getChildAt(1).findViewById(R.id.checkBox).performClick();
        // Hides the ticked rows. Only the first row is still ticked, since the second was ticked
        // and then unticked.
        list.findViewById(R.id.right_iv).performClick();
        idleFor(500);
        assertEquals(List.of("Blood donation camp"), subjects(list));
        // Reopening the same type loads the list anew, so the hidden row staying gone shows that
        // the hiding outlasts this screen.
        types.findViewById(R.id.gtype_button).performClick();
        assertEquals(List.of("Blood donation camp"), subjects(load(next(types))));
    }

    @Test
    public void leftSwipeRemovesAnnouncement() {
        AnnoucementActivity list = announcements(R.id.gtype_button);
        list.findViewById(R.id.right_iv).performClick(); // selection mode
        idleFor(500);
        RecyclerView rows = list.findViewById(R.id.recycler);
        View row = rows.getChildAt(0);
        // Starts 10 px inside the right edge, at the row's vertical middle. Each of the ten moves
        // goes left by x/10, so the tenth move ends at 0. For example, a list 480 px wide gives x
        // = 470 and steps of 47 px.
        float x = rows.getWidth() - 10, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
        }
        // Up lands at x 0, 10 ms after the last move; the 2000 ms idle lets the removal settle
        // before the rows are read.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 0, y, 0));
        idleFor(2000);
        assertEquals(List.of("Blood donation camp"), subjects(list));
        rows.getChildAt(0).findViewById(R.id.checkBox).performClick(); // the row that moved up
        list.findViewById(R.id.right_iv).performClick();
        idleFor(500);
        assertEquals(List.of(), subjects(list));
    }

    /** Home's announcement tile, then the given type button; the list once loaded. */
    private AnnoucementActivity announcements(int button) {
        HomeActivity home = logIn();
        idleFor(500);
        home.findViewById(R.id.annoucement_rl).performClick();
        types = next(home);
        types.findViewById(button).performClick();
        return load(next(types));
    }

    /**
     * Waits until the adapter holds at least one item, then idles so the rows are laid out as
     * child views; returns the same activity for chaining.
     */
    private static AnnoucementActivity load(AnnoucementActivity list) {
        RecyclerView rows = list.findViewById(R.id.recycler);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        idleFor(500);
        return list;
    }

    /**
     * Reads each attached row view in screen order, which can be fewer than the adapter's items
     * when not every row is laid out.
     */
    private static List<String> subjects(AnnoucementActivity list) {
        RecyclerView rows = list.findViewById(R.id.recycler);
        List<String> subjects = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) subjects.add(text(rows.getChildAt(i), R.id.annoucement));
        return subjects;
    }
}
