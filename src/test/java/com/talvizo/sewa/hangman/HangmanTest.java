/*
 * Plays HangmanDashboard and HangmanPlay under Robolectric, with questions loaded from the
 * class-wide ApiServer. The tests read the game's fields, drawables, dialogs and prefs to check
 * scoring, hearts, level ends and the kept high score. game builds a play activity and waits until
 * its ten questions have arrived. option picks the right or a wrong answer view for the current
 * question by comparing each view's tag to the answer, and imageOf reads which drawable resource
 * an ImageView shows. Timed steps of the game are advanced by idling the main looper for set
 * durations, so the tests depend on those delays.
 */
package com.talvizo.sewa.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvizo.sewa.ApiServer;
import com.talvizo.sewa.Host;
import com.talvizo.sewa.MainActivity;
import com.talvizo.sewa.R;
import com.talvizo.sewa.db.ContentStore;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.model.Question;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The hangman dashboard and game, with questions from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HangmanTest {

    @ClassRule
    public static ApiServer server = new ApiServer();

    Context context = RuntimeEnvironment.getApplication();

    static HangmanPlay game() {
        HangmanPlay game = Robolectric.buildActivity(HangmanPlay.class).setup().get();
        // Questions come over the network, so the activity is polled until exactly ten are loaded;
        // every later call to option needs them.
        assertTrue(Host.idleUntil(() -> game.questions != null && game.questions.size() == 10));
        return game;
    }

    static View option(HangmanPlay game, boolean right) {
        // The current question is found by questionIndex. With right true the option whose tag
        // equals its answer is returned; with right false it is the first option whose tag
        // differs. If no view matches, null is returned.
        String answer = ((Question) game.questions.get(game.questionIndex)).answer;
        for (View option : new View[]{game.option1, game.option2, game.option3, game.option4}) {
            if (answer.equals(option.getTag()) == right)
                return option;
        }
        return null;
    }

    static int imageOf(HangmanPlay game, int view) {
        // getCreatedFromResId gives the resource id the drawable was built from, which lets the
        // tests compare against R.drawable values.
        return shadowOf(((ImageView) game.findViewById(view)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theDashboardShowsTheHighScoreAndHelpAndReturnsToMainForTheWidget() {
        // saveHighScore stores 700 as the score and 7 as questions solved, and the high score
        // dialog is expected to show both as text.
        new Prefs(context).saveHighScore(700, 7);
        // With from set to widget, pressing back on the dashboard is expected to start
        // MainActivity.
        HangmanDashboard dashboard = Robolectric.buildActivity(HangmanDashboard.class,
                new Intent(context, HangmanDashboard.class).putExtra("from", "widget")).setup().get();
        dashboard.findViewById(R.id.btn_highscore).performClick();
        View scores = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("700", ((TextView) scores.findViewById(R.id.txt_highscore)).getText().toString());
        assertEquals("7", ((TextView) scores.findViewById(R.id.txt_questionsolved)).getText().toString());
        dashboard.findViewById(R.id.btn_newgame).performClick();
        assertEquals(HangmanPlay.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        dashboard.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rightAnswersScoreAndMoveOnWrongOnesCostAHeartAndTenWinTheLevel() {
        HangmanPlay game = game();
        // A right answer adds 100 at once, but the move to the next question waits on a delay;
        // idling two seconds lets questionIndex reach 1.
        option(game, true).performClick();
        assertEquals(100, game.score);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, game.questionIndex);

        // Both views are picked before the click, since the right one is needed later for its
        // background during the pause.
        View wrong = option(game, false);
        View right = option(game, true);
        wrong.performClick();
        assertEquals(1, game.wrongCount);
        // After one wrong answer the fifth heart turns off while the fourth stays on, and the
        // picture moves to its first frame.
        assertEquals(R.drawable.btn_heart_off, imageOf(game, R.id.imageView5));
        assertEquals(R.drawable.btn_heart_on, imageOf(game, R.id.imageView4));
        assertEquals(R.drawable.hangmanid1, imageOf(game, R.id.img_animation));
        // 600 ms into the pause after the wrong answer, the right option carries the correct
        // background; two more seconds let the game move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("the right option shows during the pause", R.drawable.practice_option_correct_bg,
                shadowOf(right.getBackground()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Questions at index 2 to 9 are answered right. Counting the first one, that makes nine
        // right answers, so the saved score is 9 × 100 = 900, and the tenth question ends the
        // level with a dialog.
        for (int i = 2; i < 10; i++) {
            option(game, true).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals("Level 1 complete", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(900, new Prefs(context).getInt("score"));
        // Confirming the dialog is expected to start level 2 with questionIndex and wrongCount
        // back at 0, so the test polls until all three hold.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.idleUntil(() -> game.level == 2 && game.questionIndex == 0 && game.wrongCount == 0));
    }

    @Test
    public void fiveWrongAnswersLoseAndOnlyABetterScoreIsKept() {
        // A stored best of 300 with 3 solved exists before play. This game scores only 100, so the
        // stored score must stay 300.
        new Prefs(context).saveHighScore(300, 3);
        HangmanPlay game = game();
        // One right answer comes first, then five wrong ones. Each wrong click follows a
        // two-second idle so the previous question has moved on.
        option(game, true).performClick();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            option(game, false).performClick();
        }
        assertEquals("Sorry", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(R.drawable.hangmanid8, imageOf(game, R.id.img_animation));
        assertEquals(R.drawable.btn_heart_off, imageOf(game, R.id.img_life));
        assertEquals("100 does not beat 300", 300, new Prefs(context).getInt("score"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the loss dialog restarts play; once the looper is idle, the score and wrong
        // count are back at 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, game.score);
        assertEquals(0, game.wrongCount);
    }

    @Test
    public void offlineTheSavedQuestionsArePlayedAndWithoutAnyTheGameCloses() {
        // An online game is played first, to fill the stored questions that the offline run below
        // relies on.
        game();
        // With no active network, the next activity is expected to load the ten saved questions
        // during setup, without any wait, and label the first as 1 of 10.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HangmanPlay saved = Robolectric.buildActivity(HangmanPlay.class).setup().get();
        assertEquals(10, saved.questions.size());
        assertEquals("Questions - 1/10", saved.infoText.getText().toString());

        // With the questions table emptied and still no network, there is nothing to play, so the
        // activity finishes during setup and shows a toast.
        new ContentStore(context).clearTable("questions");
        HangmanPlay none = Robolectric.buildActivity(HangmanPlay.class).setup().get();
        assertTrue(none.isFinishing());
        assertEquals("No data available. Please check network connection", ShadowToast.getTextOfLatestToast());
    }
}
