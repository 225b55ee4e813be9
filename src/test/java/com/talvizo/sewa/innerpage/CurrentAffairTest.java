/*
 * Checks the current-affair list and CurrentAffairQuizActivity under Robolectric. A stored
 * model_tests row is listed and opened, its questions arrive from the class-wide ApiServer, and
 * answers, checks, moves and the result dialog are read from the activity's fields. A second test
 * covers the question cache file kept under Logger.dataDir and its six-hour age limit. It also
 * checks that an id with parent-folder steps leaves no file outside that folder. quiz builds an
 * activity for a given id with a fixed name.
 */
package com.talvizo.sewa.innerpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.talvizo.sewa.ApiServer;
import com.talvizo.sewa.Host;
import com.talvizo.sewa.R;
import com.talvizo.sewa.db.ContentStore;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;

import java.io.File;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The current-affair quiz: its list, a quiz and the rules of its six-hour cache. */
@RunWith(RobolectricTestRunner.class)
public class CurrentAffairTest {

    @ClassRule
    public static ApiServer server = new ApiServer();

    Context context = RuntimeEnvironment.getApplication();

    static CurrentAffairQuizActivity quiz(String id) {
        return Robolectric.buildActivity(CurrentAffairQuizActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CurrentAffairQuizActivity.class).putExtra("id", id).putExtra("name", "Week 50")).setup().get();
    }

    @Test
    public void theListOpensAQuizThatIsAnsweredCheckedAndScored() throws Exception {
        new ContentStore(context).insert("model_tests", new JSONObject("{id:'901',category:'616',title:'Week 50',price:'0'}"), null);
        CurrentAffairListActivity list = Robolectric.buildActivity(CurrentAffairListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals(1, rows.getCount());
        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("901", open.getStringExtra("id"));

        // The list only started an intent, so the quiz is built separately with the same id.
        CurrentAffairQuizActivity quiz = quiz("901");
        assertTrue(Host.idleUntil(() -> quiz.questions.size() == 2));
        // Two taps on the same question leave one correct and no wrong answer, so a question is
        // scored once.
        quiz.option1.performClick();
        quiz.option2.performClick();
        assertEquals(1, quiz.correctCount);
        assertEquals(0, quiz.wrongCount);
        // Swiping left moves to the second question, where check reveals option index 2 as
        // correct. The right arrow on that last question keeps the index at 1 and shows the result
        // dialog.
        new SwipeCallback(quiz).onSwipeLeft();
        quiz.findViewById(R.id.ll_check).performClick();
        assertEquals(2, quiz.correctIndex);
        quiz.findViewById(R.id.ll_right).performClick();
        assertEquals(1, quiz.currentIndex);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Correct answer : 1"));

        // Refresh from the list's menu empties the model_tests table and sets the sync_required
        // pref.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        assertEquals(0, new ContentStore(context).query("model_tests", null, null, 0, 0).length());
        assertTrue(new Prefs(context).getBoolean("sync_required"));
    }

    @Test
    public void questionsAreCachedSixHoursInsideTheDataFolderOnly() {
        // The cache file name is the id written three times, as 901901901 here and ../x../x../x
        // below show.
        File cache = new File(Logger.dataDir, "901901901");
        CurrentAffairQuizActivity first = quiz("901");
        assertTrue(Host.idleUntil(() -> first.questions.size() == 2 && cache.exists()));
        assertTrue("a fresh cache is read", quiz("901").fromCache);
        // Moving the file's time seven hours back puts it past the six-hour limit, so the next
        // quiz fetches instead of reading it.
        cache.setLastModified(System.currentTimeMillis() - 7 * 3600 * 1000L);
        assertFalse("an old cache is fetched again", quiz("901").fromCache);

        // the folders exist, so only the data-folder check keeps the cache from being written there
        new File(Logger.dataDir, "../x../x..").mkdirs();
        // The id ../x gives the name ../x../x../x, which would resolve one folder above dataDir.
        // The activity is expected to finish, and no such file may appear.
        CurrentAffairQuizActivity outside = quiz("../x");
        Host.idleUntil(outside::isFinishing);
        assertFalse(new File(Logger.dataDir, "../x../x../x").exists());
    }
}
