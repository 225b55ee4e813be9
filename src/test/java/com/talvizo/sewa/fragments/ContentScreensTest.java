/*
 * Drives MainActivity under Robolectric to check the home tiles, the content list fragments,
 * settings and feedback. Data is either put straight into ContentStore or served by the class-wide
 * ApiServer. Each test swaps fragments in through show and then reads the outcome from what the
 * activity started (the next started activity or service), from prefs and from toasts. The server
 * rule is static, so all tests of the class share it, while each test builds its own activity and
 * data.
 */
package com.talvizo.sewa.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.talvizo.sewa.ApiServer;
import com.talvizo.sewa.Host;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.SyncService;
import com.talvizo.sewa.db.ContentStore;
import com.talvizo.sewa.innerpage.WebViewActivity;
import com.talvizo.sewa.library.Prefs;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home's tiles, the content lists, settings and feedback, as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    @ClassRule
    public static ApiServer server = new ApiServer();

    /**
     * JUnit makes a new instance per test, so each test starts with its own created, started and
     * resumed MainActivity.
     */
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    <T extends Fragment> T show(T fragment) {
        main.showFragment(fragment);
        // Showing a fragment only queues the change; idling the main looper runs the queued work
        // so the fragment's view exists when the caller asks for getView.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void everyHomeTileOpensItsScreenOrPage() {
        final ViewGroup tiles = (ViewGroup) main.findViewById(R.id.tiles);
        // The loop below clicks tiles by index 0 to 10, so it depends on exactly eleven tiles.
        assertEquals(11, tiles.getChildCount());
        for (int i = 0; i < 11; i++) {
            // A tile click may replace the home screen, so home is shown again before each tile.
            // The tiles container is looked up afresh inside the click because the earlier view
            // may no longer be shown.
            show(new HomeFragment());
            final int tile = i;
            assertTrue("tile " + i, Host.opensOrSwitches(main, () -> ((ViewGroup) main.findViewById(R.id.tiles)).getChildAt(tile).performClick()));
        }
    }

    @Test
    public void eachListShowsItsRowsAndOpensTheTappedOne() throws Exception {
        ContentStore store = new ContentStore(main);
        // One row per table gives each list a known content. The news row has type 1 and the
        // images row type gorkhapatra, which decides which screens list them.
        store.insert("notices", new JSONObject("{\"id\":\"1\",\"title\":\"Exam notice\",\"content\":\"<p>Soon</p>\"}"), null);
        store.insert("news", new JSONObject("{\"id\":\"2\",\"title\":\"Affair\",\"type\":\"1\"}"), null);
        store.insert("images", new JSONObject("{\"id\":\"3\",\"title\":\"Vacancies\",\"image\":\"http://x.example/a.png\",\"type\":\"gorkhapatra\"}"), null);
        store.insert("files", new JSONObject("{\"id\":\"4\",\"title\":\"Form\",\"url\":\"http://127.0.0.1:8085/files/form.pdf\",\"type\":\"form\"}"), null);
        store.insert("institutes", new JSONObject("{\"id\":\"5\",\"name\":\"Kendra\"}"), null);
        // A non-zero unread count is stored first, so the check after opening the notices shows
        // that the screen resets it to 0.
        new Prefs(main).putInt("count_notices", 3);

        ListView notices = (ListView) show(new NoticeFragment()).getView().findViewById(R.id.listView);
        assertEquals(1, notices.getCount());
        assertEquals(0, new Prefs(main).getInt("count_notices"));
        notices.performItemClick(null, 0, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page html is built from the row as the title wrapped in h3 followed by the content,
        // so Exam notice and <p>Soon</p> give <h3>Exam notice</h3><p>Soon</p>.
        assertEquals("<h3>Exam notice</h3><p>Soon</p>", page.getStringExtra("html"));

        // The only stored news row has type 1, so the empty list shows that the screen filters
        // rows by type.
        assertEquals("news lists type 0 only", 0, ((ListView) show(new NewsFragment()).getView().findViewById(R.id.listView)).getCount());
        ((ListView) show(new GorkhapatraFragment()).getView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // Tapping the gorkhapatra image passes its image URL under the path extra; tapping the
        // institute passes its id under id.
        assertEquals("http://x.example/a.png", shadowOf(main).getNextStartedActivity().getStringExtra("path"));
        ((ListView) show(new InstituteFragment()).getView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        assertEquals("5", shadowOf(main).getNextStartedActivity().getStringExtra("id"));

        ((ListView) show(new FormsFragment()).getView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // The form URL points at the ApiServer, so the file is fetched asynchronously and the view
        // intent appears only after the download. The check therefore waits with Host.idleUntil
        // until some activity has been started.
        assertTrue("the form is downloaded and then opened", Host.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsKeepTheSoundChoiceAndSyncNowForcesASync() {
        // One click on the sound checkbox is expected to leave the sound pref true.
        Fragment settings = show(new SettingsFragment());
        settings.getView().findViewById(R.id.chk_sound).performClick();
        assertTrue(new Prefs(main).getBoolean("sound"));
        settings.getView().findViewById(R.id.btn_sync).performClick();
        // Earlier service starts stay queued on the shadow activity, so started services are taken
        // off the queue until one carries force set to true. That one must be SyncService.
        Intent sync;
        do
            sync = shadowOf(main).getNextStartedService();
        while (!sync.getBooleanExtra("force", false));
        assertEquals(SyncService.class.getName(), sync.getComponent().getClassName());
    }

    @Test
    public void feedbackIsCheckedBeforeItIsSent() {
        Fragment feedback = show(new FeedbackFragment());
        ((EditText) feedback.getView().findViewById(R.id.input_name)).setText("Ram");
        ((EditText) feedback.getView().findViewById(R.id.input_email)).setText("ram@mail");
        ((EditText) feedback.getView().findViewById(R.id.input_message)).setText("More model tests please");
        // An address with no dot after the at sign is expected to be refused with a toast before
        // anything is sent.
        feedback.getView().findViewById(R.id.btn_send).performClick();
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.getView().findViewById(R.id.input_email)).setText("ram@mail.example");
        feedback.getView().findViewById(R.id.btn_send).performClick();
        // Sending goes to the ApiServer asynchronously, so the test waits for the thank-you toast
        // and then expects the message field to be empty.
        assertTrue(Host.idleUntil(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", ((EditText) feedback.getView().findViewById(R.id.input_message)).getText().toString());
    }
}
