/*
 * Exercises the practice screens under Robolectric: SubjectActivity's ordered subject list, and
 * PractiseMenuActivity's paper tree and syllabus download. It also covers the objective and
 * subjective practice activities and the question bank pager. Subjects and images are put into
 * ContentStore through insert, while practice questions and files come from the class-wide
 * ApiServer. offline switches the shadow connectivity to no network, so later activities must use
 * saved data. Results are read from activity fields, started intents, dialogs and toasts, and
 * several checks wait with Host.idleUntil because loading finishes after the call that starts it.
 */
package com.talvizo.sewa.innerpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvizo.sewa.ApiServer;
import com.talvizo.sewa.Host;
import com.talvizo.sewa.R;
import com.talvizo.sewa.db.ContentStore;
import com.talvizo.sewa.fourum.ForumListActivity;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;

import java.io.File;

import org.json.JSONArray;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Subjects, the paper menu, objective and subjective practice and the question bank, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    @ClassRule
    public static ApiServer server = new ApiServer();

    Context context = RuntimeEnvironment.getApplication();
    ContentStore store = new ContentStore(context);

    void insert(String table, String rows) throws Exception {
        // Rows are written as lenient JSON, so single quotes and unquoted keys are accepted; each
        // array element is stored as its own row.
        JSONArray array = new JSONArray(rows);
        for (int i = 0; i < array.length(); i++)
            store.insert(table, array.getJSONObject(i), null);
    }

    void insertSubjects() throws Exception {
        // Two levels and four subjects make a small tree. 51 (level 1) and 52 (level 2) are
        // top-level, 511 is a paper under 52, and 5112 sits under 511 with io 0; 52 also carries a
        // syllabus URL on the ApiServer.
        insert("levels", "[{id:'1',name:'Kharidar'},{id:'2',name:'Nayab Subba'}]");
        insert("subjects", "[{id:'51',name:'GK',parent_id:'0',level_id:'1',course:'pq',io:'1'},"
                + "{id:'52',name:'Constitution',parent_id:'0',level_id:'2',course:'pq',io:'1',syllabus:'http://127.0.0.1:8085/files/kharidar.pdf'},"
                + "{id:'511',name:'Paper I',parent_id:'52',level_id:'2',course:'pq'},"
                + "{id:'5112',name:'Essay',parent_id:'511',level_id:'2',course:'pq',io:'0'}]");
    }

    static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /**
     * The course code travels under pqbqtq, and the screen to open for a chosen subject travels
     * under activity by class name.
     */
    static Intent subjectsOf(String course, Class target) {
        return new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class).putExtra("title", "Practice")
                .putExtra("pqbqtq", course).putExtra("activity", target.getName());
    }

    @Test
    public void subjectsOfTheUsersLevelComeFirstAndRefreshAsksForASync() throws Exception {
        insertSubjects();
        new Prefs(context).putString("user_level", "Nayab Subba");
        // With the user's level set to the level of 52, that subject is listed first, an Other
        // subjects row follows at position 1, and 51 comes after, three rows in all.
        SubjectActivity subjects = Robolectric.buildActivity(SubjectActivity.class, subjectsOf("pq", PractiseMenuActivity.class)).setup().get();
        ListView list = (ListView) subjects.findViewById(R.id.listView);
        assertEquals(3, list.getCount());
        assertEquals("Other subjects", list.getItemAtPosition(1));
        // The click is done on the row view built by the adapter rather than through
        // performItemClick. It is expected to start the paper menu with 52 and its name.
        list.getAdapter().getView(0, null, list).performClick();
        Intent menu = shadowOf(subjects).getNextStartedActivity();
        assertEquals("52", menu.getStringExtra("subid"));
        assertEquals("Constitution", menu.getStringExtra("subname"));

        // Refresh empties the subjects table and sets sync_required. A bq list opened afterwards
        // has no subjects and finishes during setup.
        subjects.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        assertEquals(0, store.query("subjects", null, null, 0, 0).length());
        assertTrue(new Prefs(context).getBoolean("sync_required"));
        SubjectActivity empty = Robolectric.buildActivity(SubjectActivity.class, subjectsOf("bq", QuestionBankListActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void thePaperMenuOpensAPapersPracticeAndDownloadsTheSyllabus() throws Exception {
        insertSubjects();
        // The menu is opened for subject 52, with its syllabus URL passed in the intent.
        PractiseMenuActivity menu = Robolectric.buildActivity(PractiseMenuActivity.class, new Intent(context, PractiseMenuActivity.class)
                .putExtra("subid", "52").putExtra("subname", "Constitution").putExtra("syllabus", "http://127.0.0.1:8085/files/kharidar.pdf"))
                .setup().get();
        ExpandableListView papers = (ExpandableListView) menu.findViewById(R.id.list);
        // 52 has one paper, 511, as the only group, and its first child is 5112. That row has io
        // 0, and the expected target is the subjective screen with 5112 as subjectid.
        assertEquals(1, papers.getExpandableListAdapter().getGroupCount());
        papers.expandGroup(0);
        papers.getExpandableListAdapter().getChildView(0, 0, true, null, papers).performClick();
        Intent practice = shadowOf(menu).getNextStartedActivity();
        assertEquals(QuestionsSubjectiveActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("5112", practice.getStringExtra("subjectid"));

        // The download button fetches the syllabus from the ApiServer. The view intent returned by
        // Host.nextStarted must point at the file Logger.getDownloadFile gives for that URL.
        menu.findViewById(R.id.pract_btn_dwn).performClick();
        Intent pdf = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals(Logger.getDownloadFile("http://127.0.0.1:8085/files/kharidar.pdf"), new File(pdf.getData().getPath()));
    }

    @Test
    public void objectivePracticeCountsEachAnswerOnceAndEndsWithTheResult() throws Exception {
        QuestionsPractiseActivity practice = Robolectric.buildActivity(QuestionsPractiseActivity.class,
                new Intent(context, QuestionsPractiseActivity.class).putExtra("subjectid", "51").putExtra("subjectname", "GK")).setup().get();
        // Ten questions for subject 51 come from the ApiServer. The shown text puts the position
        // before the question, so the first is prefixed 1 . .
        assertTrue(Host.idleUntil(() -> practice.questions.size() == 10));
        assertEquals("1 . What is the capital of Nepal?", practice.questionText.getText().toString());
        // Two taps give a single count, 0 correct and 1 wrong, so a question is scored once.
        practice.option1View.performClick();
        practice.option2View.performClick();
        assertEquals(0, practice.correctCount);
        assertEquals(1, practice.wrongCount);
        // Going left from the first question does not move and shows a toast instead.
        practice.findViewById(R.id.ll_left).performClick();
        assertEquals("First question", ShadowToast.getTextOfLatestToast());
        // Nine left swipes reach the last index, 9. The right arrow there does not move past it
        // and instead shows the result dialog with the counts so far.
        for (int i = 0; i < 9; i++)
            new PractiseSwipeListener(practice).onSwipeLeft();
        assertEquals(9, practice.currentIndex);
        practice.findViewById(R.id.ll_right).performClick();
        assertEquals(9, practice.currentIndex);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Correct answer : 0\nWrong answer : 1"));

        // Report opens a dialog with a message field. Confirming sends it to the ApiServer, and
        // the thank-you toast appears asynchronously.
        practice.findViewById(R.id.ll_report).performClick();
        ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_message)).setText("Two answers look right");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.idleUntil(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast())));
        practice.findViewById(R.id.ll_comment).performClick();
        assertEquals(ForumListActivity.class.getName(), shadowOf(practice).getNextStartedActivity().getComponent().getClassName());

        // With no network, the question linked by id 1003 is expected to be shown from saved data,
        // and check sets correctOption to 3.
        offline();
        QuestionsPractiseActivity saved = Robolectric.buildActivity(QuestionsPractiseActivity.class,
                new Intent(context, QuestionsPractiseActivity.class).setData(Uri.parse("http://exam-prep.example/question-objective/?id=1003")))
                .setup().get();
        assertEquals("1 . How many provinces does Nepal have?", saved.questionText.getText().toString());
        saved.findViewById(R.id.ll_check).performClick();
        assertEquals(3, saved.correctOption);
    }

    @Test
    public void subjectivePracticeShowsTheAnswerAndOffersTheNextSet() {
        QuestionsSubjectiveActivity practice = Robolectric.buildActivity(QuestionsSubjectiveActivity.class,
                new Intent(context, QuestionsSubjectiveActivity.class).putExtra("subjectid", "5112").putExtra("subjectname", "Essay")).setup().get();
        // One question for subject 5112 arrives from the ApiServer, and its answer is part of the
        // html loaded into the web view.
        assertTrue(Host.idleUntil(() -> practice.questions.size() == 1));
        assertTrue(shadowOf((android.webkit.WebView) practice.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("It selects candidates for the civil service on merit."));
        // The right arrow on the only question offers the next set in a dialog. Confirming loads
        // page 1, so the test polls for page.
        practice.findViewById(R.id.ll_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.idleUntil(() -> practice.page == 1));

        // An id with no question gives an empty set and the activity finishes. Queued starts are
        // cleared first so the share check sees only what share itself starts.
        QuestionsSubjectiveActivity missing = Robolectric.buildActivity(QuestionsSubjectiveActivity.class, new Intent(context,
                QuestionsSubjectiveActivity.class).setData(Uri.parse("http://exam-prep.example/question-subjective/?id=9999"))).setup().get();
        assertTrue(Host.idleUntil(missing::isFinishing));
        shadowOf(missing).clearNextStartedActivities();
        missing.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        assertNull("an empty set has nothing to share", shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void theQuestionBankPagesThroughTheSubjectsImagesAndSharesTheOneShown() throws Exception {
        // Two bank images share subject 61, and the third row is a gorkhapatra image with no
        // subject, so the list for 61 shows two rows.
        insert("images", "[{id:'1',subject_id:'61',title:'Set 2079',image:'http://127.0.0.1:8085/files/bank1.png',type:'bank'},"
                + "{id:'2',subject_id:'61',title:'Set 2080',image:'http://127.0.0.1:8085/files/bank2.png',type:'bank'},{id:'3',type:'gorkhapatra'}]");
        QuestionBankListActivity banks = Robolectric.buildActivity(QuestionBankListActivity.class,
                new Intent(context, QuestionBankListActivity.class).putExtra("subid", "61").putExtra("subname", "GK")).setup().get();
        ListView list = (ListView) banks.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        list.performItemClick(null, 0, 0);
        // The intent started by the tap is reused to build the pager activity.
        QuestionBankActivity pager = Robolectric.buildActivity(QuestionBankActivity.class, shadowOf(banks).getNextStartedActivity()).setup().get();
        // The title shows the current page over the total, counting from one: the first of two is
        // 1/2, and after setCurrentItem(1) it is 2/2.
        assertEquals("Question Bank : 1/2", pager.getTitle().toString());
        android.widget.ImageView image = (android.widget.ImageView) pager.findViewById(R.id.img_question);
        // The image loads from the ApiServer after setup, so the test waits until the ImageView
        // has a drawable.
        assertTrue("the stand-in serves the page's image", Host.idleUntil(() -> image.getDrawable() != null));
        ((android.support.v4.view.ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("Question Bank : 2/2", pager.getTitle().toString());
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        // Share goes through a chooser, so the shared text is read from the intent the chooser
        // wraps under EXTRA_INTENT.
        Intent share = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=1"));
    }
}
