/*
 * Robolectric tests of the start-up flow: splash, the four-page tour, login, the main screen with
 * its drawer and menu, and BACK handling. Started activities are read from the application's
 * shadow through Host, which also runs the looper until they appear. Each test builds its
 * activities one after another, and later ones see the state that earlier ones left.
 */
package com.talvizo.sewa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.talvizo.sewa.fragments.CalendarFragment;
import com.talvizo.sewa.fragments.HomeFragment;
import com.talvizo.sewa.model.DrawerItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** The app's start: splash, the tour on the first run, the main screen and its BACK rules. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Reads the drawer's titles in adapter order, header rows included.
     */
    static List<String> drawerTitles(MainActivity main) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++)
            titles.add(((DrawerItem) drawer.getAdapter().getItem(i)).title);
        return titles;
    }

    @Test
    public void firstRunShowsTheTourThenLaterRunsOpenMain() throws Exception {
        // setup runs create, start and resume, so the splash already schedules its next screen
        // here.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("1.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());

        // On the first run the splash leads to the tour.
        Intent tour = Host.nextStarted();
        assertEquals(HelpActivity.class.getName(), tour.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, tour).setup().get();
        ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Each tap on next advances one page, so three taps reach pages 1, 2 and 3.
        for (int page = 1; page < 4; page++) {
            help.findViewById(R.id.btn_next).performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        // Next on the last page leaves the tour for login.
        help.findViewById(R.id.btn_next).performClick();
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        // A second splash in the same test opens the main screen instead of the tour.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The main screen starts on the home page.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_sub_frame) instanceof HomeFragment);
        List<String> titles = drawerTitles(activity);
        // While logged out, the drawer's first row offers Login and no Logout row appears.
        assertEquals("Login", titles.get(0));
        assertTrue(titles.containsAll(java.util.Arrays.asList("Home", "Calendar", "Syllabus", "Forms", "Rules",
                "Institutes", "Gorkhapatra", "Nepali GK", "Tour", "Settings")));
        assertFalse(titles.contains("Logout"));
    }

    @Test
    public void skippingTheTourOpensMain() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Skip leaves the tour at once and tells the main screen, through the "from" extra, that
        // it came from the tour.
        help.findViewById(R.id.btn_skip).performClick();
        Intent main = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("help", main.getStringExtra("from"));
    }

    @Test
    public void everyDrawerRowAndMenuItemShowsAPageOrOpensAScreen() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        for (int row = 0; row < drawer.getAdapter().getCount(); row++) {
            final int position = row;
            DrawerItem item = (DrawerItem) drawer.getAdapter().getItem(row);
            // Header rows are only titles and are not clicked. Every other row must start an
            // activity or change the content fragment, and a failure is reported under that row's
            // title.
            if (!item.isHeader)
                assertTrue(item.title, Host.opensOrSwitches(main, () -> drawer.performItemClick(null, position, position)));
        }
        final RoboMenu menu = new RoboMenu(main);
        main.getMenuInflater().inflate(R.menu.main_menu, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Menu items are inflated into a separate RoboMenu, and each one is passed to
            // onOptionsItemSelected under the same check.
            assertTrue(item.getTitle().toString(), Host.opensOrSwitches(main, () -> main.onOptionsItemSelected(item)));
        }
    }

    /**
     * BACK on a device ends in the activity's finish(), which MainActivity overrides; Robolectric's
     * BACK skips that override, so the test calls finish() as BACK does.
     */
    @Test
    public void backReturnsHomeThenAsksForASecondBackToExit() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        int calendar = drawerTitles(main).indexOf("Calendar");
        drawer.performItemClick(drawer.getChildAt(calendar), calendar, calendar);
        // The fragment swap is posted, so the looper must run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_sub_frame) instanceof CalendarFragment);

        // The first BACK from a page other than home returns to home without finishing.
        main.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_sub_frame) instanceof HomeFragment);
        assertFalse(main.isFinishing());

        // On the home page, BACK only shows the prompt.
        main.finish();
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Advancing 2.5 s lets the prompt's 2 s window run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Because the window has expired, this BACK shows the prompt again instead of exiting; the
        // next BACK falls inside the new window and finishes the activity.
        main.finish();
        assertFalse("the second BACK came after 2 s", main.isFinishing());
        main.finish();
        assertTrue(main.isFinishing());
    }
}
