/*
 * Robolectric tests of the model-test flow: listing a subject's sets, starting one, running its
 * timed question screen, and scoring it. Before each test, two sets of subject 71 are written to
 * the local ContentStore: 801 is free and 802 is priced 50. Both have 2 questions, 4 full marks, a
 * 10-minute duration and 0.5 negative marks, and the tests read them back through QuestionLoader.
 * Logins, subscriptions and the coin check go through the ApiServer rule, and asynchronous work is
 * awaited with Host.idleUntil or the main looper's shadow. The test screens share state through
 * the static MainApplication.currentTest, questionSet and timeLeft, which a test sets before
 * building the activity that reads them.
 */
package com.talvizo.sewa.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talvizo.sewa.ApiServer;
import com.talvizo.sewa.Host;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.MainApplication;
import com.talvizo.sewa.R;
import com.talvizo.sewa.account.AnalyticsClient;
import com.talvizo.sewa.account.CouponActivity;
import com.talvizo.sewa.account.SubscriptionApi;
import com.talvizo.sewa.data.QuestionLoader;
import com.talvizo.sewa.db.ContentStore;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.model.Question;
import com.talvizo.sewa.model.QuestionSet;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Model tests: the list, subscribing with coins checked by the stand-in, taking a test, its result and report. */
@RunWith(RobolectricTestRunner.class)
public class ModelTestTest {

    /**
     * Static and a class rule, so one ApiServer is set up for the whole class. Whatever state it
     * keeps is shared by all test methods rather than reset between them.
     */
    @ClassRule
    public static ApiServer server = new ApiServer();

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void storeTheSets() throws Exception {
        ContentStore store = new ContentStore(context);
        // org.json accepts these lenient literals with single quotes and bare keys. Every value is
        // a string: price '0' makes 801 the free set and '50' makes 802 the paid one.
        store.insert("model_tests", new JSONObject("{id:'801',subject_id:'71',level_id:'1',title:'Free test',price:'0',"
                + "total_questions:'2',full_marks:'4',duration:'10',negative_marks:'0.5'}"), null);
        store.insert("model_tests", new JSONObject("{id:'802',subject_id:'71',level_id:'1',title:'Full test',price:'50',"
                + "total_questions:'2',full_marks:'4',duration:'10',negative_marks:'0.5'}"), null);
    }

    /**
     * Builds the detail screen with the stored set as the "model" extra. setup() takes the
     * activity through create, start and resume, so its views and click handlers are live. The set
     * must already be in the store, which storeTheSets ensures.
     */
    static ModelTestDetailActivity detail(String setId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelTestDetailActivity.class)
                .putExtra("model", new QuestionLoader(RuntimeEnvironment.getApplication()).getModelTest(setId));
        return Robolectric.buildActivity(ModelTestDetailActivity.class, intent).setup().get();
    }

    /**
     * Accepts the newest alert dialog, then drains the main looper so that work posted by the
     * click has run before the caller asserts, such as starting the next activity or showing a
     * toast. It always presses the dialog shown last, so it must follow the click that opened it.
     */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theListMarksSubscribedTestsAndOpensOne() throws Exception {
        // The subscription is posted straight to the server, then SubscriptionApi.reload fetches
        // it. isSubscribed turns true only after that asynchronous reload lands, hence the wait.
        String token = ApiServer.logIn(context, "asha");
        ApiServer.post("action=subscriptions&type=subscribe&set_id=801&token=" + token);
        new SubscriptionApi(context).reload();
        assertTrue(Host.idleUntil(() -> new SubscriptionApi(context).isSubscribed("801")));
        ModelTestListActivity list = Robolectric.buildActivity(ModelTestListActivity.class, new Intent(context, ModelTestListActivity.class)
                .putExtra("subid", "71").putExtra("subname", "Kharidar")).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals(2, rows.getCount());
        // Only 801 is subscribed, so expecting "Subscribed" at position 1 means the list is
        // expected to show 801 in the second row.
        TextView status = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.txt_status);
        assertEquals("Subscribed", status.getText().toString());
        // A click on position 0 with no view and id 0 is enough to fire the list's item listener,
        // which must start the detail screen.
        rows.performItemClick(null, 0, 0);
        assertEquals(ModelTestDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // After the refresh menu item, no sets of subject 71 remain in the local store. The
        // assertion expects the refresh to drop the two rows inserted by storeTheSets.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        assertEquals(0, new QuestionLoader(context).getModelTests("71").size());
    }

    @Test
    public void startingNeedsALoginThenCoinsThatTheServerChecks() throws Exception {
        // Nobody is logged in yet, so Start must open the host screen on its "login" fragment
        // instead of the test.
        detail("801").findViewById(R.id.start_test).performClick();
        assertEquals("login", Host.nextStarted().getStringExtra("fragment"));

        ApiServer.logIn(context, "bina");
        ModelTestDetailActivity free = detail("801");
        free.findViewById(R.id.start_test).performClick();
        // The free set still asks for confirmation. Once accepted, it starts the test screen with
        // setID 801 and no coin check.
        confirm();
        assertEquals("801", Host.nextStarted().getStringExtra("setID"));

        ModelTestDetailActivity paid = detail("802");
        // With no wallet balance, the paid set shows the "Insufficient Balance" dialog. Confirming
        // it opens CouponActivity for a result, passing the price "50".
        paid.findViewById(R.id.start_test).performClick();
        assertEquals("Insufficient Balance", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        confirm();
        Intent coins = shadowOf(paid).getNextStartedActivityForResult().intent;
        assertEquals(CouponActivity.class.getName(), coins.getComponent().getClassName());
        assertEquals("50", coins.getStringExtra("price"));

        // A local wallet of 50 covers the price of 50, so the client passes its own check and asks
        // the server. The refusal then arrives as a toast worded "Insufficient balance" with a
        // lower-case b, not as the dialog.
        new Prefs(context).putString("wallet", "{\"balance\":50}");
        paid.findViewById(R.id.start_test).performClick();
        confirm();
        assertTrue("the stand-in holds no coins for the user",
                Host.idleUntil(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void takingATestCountsAnswersPausesAndEndsWithTheResult() {
        // currentTest is set before the activity is built so the screen finds the running set
        // there. The questions then load asynchronously into MainApplication.questionSet, hence
        // the wait for both questions.
        MainApplication.currentTest = new QuestionLoader(context).getModelTest("801");
        QuestionsTestActivity test = Robolectric.buildActivity(QuestionsTestActivity.class,
                new Intent(context, QuestionsTestActivity.class).putExtra("setID", "801")).setup().get();
        assertTrue(Host.idleUntil(() -> MainApplication.questionSet != null && MainApplication.questionSet.questions.size() == 2));
        // JsInterface is driven directly on the fragment tagged "main", in place of taps in the
        // question page. Each selectItem call names an option and whether it is now chosen.
        JsInterface page = new JsInterface((QuestionFragment) test.getSupportFragmentManager().findFragmentByTag("main"));
        page.selectItem("1", true);
        page.selectItem("1", false);
        assertEquals("tapping the chosen option again clears it", 0, MainApplication.questionSet.answeredCount);
        page.selectItem("2", true);
        page.selectItem("1", true);
        assertEquals("changing the answer keeps the count", 1, MainApplication.questionSet.answeredCount);
        // One answered option that is also correct: the question shown is expected to have option
        // 1 as its answer.
        assertEquals(1, MainApplication.questionSet.getCorrectCount());

        // The 10-minute duration counts down in the title as mm:ss. 10:00 less 3 seconds is 09:57,
        // and the prefix "09:5" leaves room for tick timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(test.titleView.getText().toString().startsWith("09:5"));
        test.findViewById(R.id.action_btn_play).performClick();
        long left = MainApplication.timeLeft;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("paused, the time left stays", left, MainApplication.timeLeft);
        test.findViewById(R.id.action_btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 3 seconds of running should take off no more than 4000 ms, leaving a second's slack for
        // the tick under way when it resumed.
        assertTrue("resumed from the time left", left - MainApplication.timeLeft <= 4000 && left > MainApplication.timeLeft);
        test.findViewById(R.id.action_btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        test.onBackPressed();
        left = MainApplication.timeLeft;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("back on the pause screen resumes too", left > MainApplication.timeLeft);

        // Back while running opens "Quit test?", and the timer keeps going under the dialog. About
        // 9 s have run so far (3 + 3 + 3, pauses excluded), so 10 more minutes pass zero. The
        // result screen then starts and the test screen finishes without the dialog being
        // answered.
        test.onBackPressed();
        assertEquals("Quit test?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(QuestionTestResultActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        assertTrue(test.isFinishing());
    }

    @Test
    public void aPaidSetStartedDirectlyIsRefusedWithoutASubscription() throws Exception {
        // dipak is logged in but never subscribed to the paid set 802. Even when the screen is
        // opened with its setID directly, it builds the main fragment with an empty question set.
        ApiServer.logIn(context, "dipak");
        MainApplication.currentTest = new QuestionLoader(context).getModelTest("802");
        QuestionsTestActivity test = Robolectric.buildActivity(QuestionsTestActivity.class,
                new Intent(context, QuestionsTestActivity.class).putExtra("setID", "802")).setup().get();
        assertTrue(Host.idleUntil(() -> test.getSupportFragmentManager().findFragmentByTag("main") != null));
        assertEquals(0, MainApplication.questionSet.questions.size());
    }

    /** 2 questions, 4 marks, 0.5 off per wrong answer: one right and one wrong score 2 - 0.5. */
    @Test
    public void theResultScoresWithNegativeMarksIsSavedAndReported() throws Exception {
        ApiServer.logIn(context, "kamal");
        MainApplication.currentTest = new QuestionLoader(context).getModelTest("801");
        // Question 1 is answered right (1 against answer 1) and question 2 wrong (3 against answer
        // 2), giving one correct and one wrong.
        List<Question> questions = Question.parse("[{id:'1',question:'A',option1:'x',answer:'1'},{id:'2',question:'B',answer:'2'}]");
        questions.get(0).selectedAnswer = "1";
        questions.get(1).selectedAnswer = "3";
        MainApplication.questionSet = new QuestionSet(questions);
        // Set by hand, since selectItem, which keeps this count in the timed test, is not used
        // here.
        MainApplication.questionSet.answeredCount = 2;
        // 4 minutes left of the 10-minute set means 6 minutes used, shown as 06:00.
        MainApplication.timeLeft = 4 * 60 * 1000;
        QuestionTestResultActivity result = Robolectric.buildActivity(QuestionTestResultActivity.class).setup().get();
        assertEquals("1.50", ((TextView) result.findViewById(R.id.txt_highscore)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.txt_wrong)).getText().toString());
        assertEquals("06:00", ((TextView) result.findViewById(R.id.txt_time)).getText().toString());
        // reload sends the record the result screen queued. The wait ends once nothing is pending
        // and the copy saved under Prefs "analytics" holds the score. The match depends on the
        // stored JSON having a space after the colon.
        new AnalyticsClient(context).reload();
        assertTrue(Host.idleUntil(() -> new AnalyticsClient(context).getPendingRecords().length() == 0
                && new Prefs(context).getString("analytics").contains("\"score\": \"1.50\"")));

        // With no active network, a second result screen built from the same static state cannot
        // send its record, which stays as the one pending record.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(QuestionTestResultActivity.class).setup();
        assertEquals(1, new AnalyticsClient(context).getPendingRecords().length());

        // The report is built from the Intent the result screen started, with whatever extras that
        // carries.
        result.findViewById(R.id.btn_viewreport).performClick();
        QuestionTestReportActivity report = Robolectric.buildActivity(QuestionTestReportActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) report.findViewById(R.id.listView);
        TextView second = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.txt_your_answer);
        // The second question's chosen option 3 is shown as the letter C, since options 1, 2, 3
        // map to A, B, C.
        assertTrue(second.getText().toString().contains("[C]"));
    }
}
