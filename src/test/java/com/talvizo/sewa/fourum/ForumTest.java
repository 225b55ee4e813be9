/*
 * Tests ForumListActivity and ForumDetailsActivity against the ApiServer rule, as a guest and as a
 * logged-in user. It covers paging, likes, favourites, posting questions and answers, view counts,
 * and a filter chosen while a refresh is still loading. holdRequests captures every AsyncTask
 * started afterwards instead of running it. send removes that hold and runs the captured tasks in
 * order, so a test can fix the order of the responses relative to its own UI actions. list()
 * builds the list screen and waits for its first page.
 */
package com.talvizo.sewa.fourum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.talvizo.sewa.ApiServer;
import com.talvizo.sewa.Host;
import com.talvizo.sewa.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The forum's list and a question's details, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    /**
     * One server is started for the class and shared by its tests.
     */
    @ClassRule
    public static ApiServer server = new ApiServer();

    Context context = RuntimeEnvironment.getApplication();

    /** Keeps the requests that the app starts from now on until send() lets them go, in order. */
    static List<Runnable> holdRequests() {
        List<Runnable> held = new ArrayList<>();
        // From now on, each AsyncTask submitted lands in the list instead of running.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    static void send(List<Runnable> held) {
        // The override is removed first so later requests run normally; the held ones then go to
        // SERIAL_EXECUTOR in the order they were captured.
        ShadowPausedAsyncTask.reset();
        held.forEach(AsyncTask.SERIAL_EXECUTOR::execute);
    }

    static ForumListActivity list() {
        ForumListActivity list = Robolectric.buildActivity(ForumListActivity.class).setup().get();
        // Waits for a first page that has items; whether the wait succeeded is not checked.
        Host.idleUntil(() -> !list.loading && list.forumItems.size() > 0);
        return list;
    }

    @Test
    public void theListPagesPostsAQuestionAndTogglesLikesAndFavorites() throws Exception {
        ForumListActivity guest = list();
        // A guest gets no filter spinner, and a like asks them to log in.
        assertEquals(View.GONE, guest.findViewById(R.id.sp_filter).getVisibility());
        guest.likeItem(0);
        assertEquals("Please login to like this post", ShadowToast.getTextOfLatestToast());

        ApiServer.logIn(context, "rita");
        ForumListActivity list = list();
        assertEquals(View.VISIBLE, list.findViewById(R.id.sp_filter).getVisibility());
        assertEquals(1, list.forumItems.size());
        // A touch-scroll state followed by a scroll whose first visible 0 plus 1 visible reaches
        // the total of 1 means the end is shown, so the next page loads.
        list.listView.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.listView.onScroll(list.listView, 0, 1, 1);
        assertTrue(list.loading);
        Host.idleUntil(() -> !list.loading);
        // The second page came back empty, so reaching the end again loads nothing.
        list.listView.onScroll(list.listView, 0, 1, 1);
        assertFalse("an empty page ends the paging", list.loading);

        ForumItem first = (ForumItem) list.forumItems.get(0);
        // A like toggles: the first sets it with a count of 1, the second clears it back to 0.
        list.likeItem(0);
        assertTrue(Host.idleUntil(() -> first.liked && first.likeCount == 1));
        list.likeItem(0);
        assertTrue(Host.idleUntil(() -> !first.liked && first.likeCount == 0));
        list.favoriteItem(0);
        assertTrue(Host.idleUntil(() -> first.favorited && first.favoriteCount == 1));

        EditText input = (EditText) list.findViewById(R.id.input_question);
        input.setText("Which?");
        list.findViewById(R.id.input_send).performClick();
        // "Which?" is 6 characters, under the 10-character minimum.
        assertEquals("Question must be at least 10 characters", ShadowToast.getTextOfLatestToast());
        input.setText("Which book is best for GK?");
        list.findViewById(R.id.input_send).performClick();
        // The posted question goes to position 0, which moves the original one to position 1.
        assertTrue(Host.idleUntil(() -> list.forumItems.size() == 2));
        assertEquals("Which book is best for GK?", ((ForumItem) list.forumItems.get(0)).question);

        // Position 1 now holds the original question, with id "1", which is passed whole to the
        // details screen.
        list.listView.performItemClick(null, 1, 1);
        Intent details = shadowOf(list).getNextStartedActivity();
        ForumItem opened = (ForumItem) details.getSerializableExtra("forum");
        assertEquals("1", opened.id);
        ForumDetailsActivity page = Robolectric.buildActivity(ForumDetailsActivity.class, details).setup().get();
        assertTrue(Host.idleUntil(() -> page.answers.size() == 1));
        // A fresh list must show the opened question's view count one higher than the copy that
        // was opened.
        assertEquals("opening a question counts a view", opened.viewCount + 1, ((ForumItem) list().forumItems.get(1)).viewCount);

        // The refresh and the filter's request are both held; advancing the looper one second lets
        // any delayed work from the selection run and be captured.
        List<Runnable> held = holdRequests();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        list.filterSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The refresh is sent first and the filter's request after it, so the list must end with
        // only the filter's single row.
        send(held);
        assertTrue(Host.idleUntil(() -> !list.loading));
        assertEquals("a filter chosen while a page loads shows only its own rows", 1, list.forumItems.size());
    }

    @Test
    public void aLinkedQuestionShowsItsAnswersTakesANewOneAndItsLikes() throws Exception {
        ApiServer.logIn(context, "sunil");
        // Holding from the start captures both the screen's first load and the refresh, which are
        // then sent together.
        List<Runnable> held = holdRequests();
        ForumDetailsActivity details = Robolectric.buildActivity(ForumDetailsActivity.class,
                new Intent(context, ForumDetailsActivity.class).setData(Uri.parse("http://forum.example/forum?id=1"))).setup().get();
        details.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        send(held);
        assertTrue(Host.idleUntil(() -> details.answers.size() == 1));
        assertEquals("How should I prepare for the Kharidar exam?", ((TextView) details.findViewById(R.id.txt_question)).getText().toString());

        // An empty answer is rejected locally.
        details.findViewById(R.id.input_send).performClick();
        assertEquals("Answer should not be empty.", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.input_question)).setText("Read the constitution twice.");
        details.findViewById(R.id.input_send).performClick();
        assertTrue(Host.idleUntil(() -> details.answers.size() == 2));

        details.likeAnswer(0);
        ForumItem answer = (ForumItem) details.answers.get(0);
        assertTrue(Host.idleUntil(() -> answer.liked && answer.likeCount == 1));
        // The count is read before the click, so the shown count must rise by exactly one.
        int favorites = details.forum.favoriteCount;
        details.findViewById(R.id.item_ll_favs).performClick();
        assertTrue(Host.idleUntil(() -> details.forum.favorited));
        assertEquals(String.valueOf(favorites + 1), ((TextView) details.findViewById(R.id.txt_fav_count)).getText().toString());
    }
}
