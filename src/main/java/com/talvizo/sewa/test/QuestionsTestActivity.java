/*
 * Runs a timed model test. onCreate gets the question data either from a Base64 file cache or from
 * the "model_question" API call. The cache is used when the device is offline or the file is under
 * six hours old. onResponse handles both sources: it builds a fresh MainApplication.questionSet,
 * resets MainApplication.timeLeft to the full duration, shows the QuestionFragment and starts a
 * TestCountDownTimer. The play button pauses by cancelling the timer and placing a PausedFragment
 * on the back stack, and resumes by starting a new timer and popping that fragment. Back while not
 * paused asks before quitting.
 */
package com.talvizo.sewa.test;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.MainApplication;
import com.talvizo.sewa.R;
import com.talvizo.sewa.model.Question;
import com.talvizo.sewa.model.QuestionSet;
import com.talvizo.sewa.datamanager.ApiClient;
import com.talvizo.sewa.data.AppConfig;
import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.ui.Loader;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;

import java.io.File;

public class QuestionsTestActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    public static int instanceCount = 0;
    TextView titleView;
    ImageView playButton, backButton;
    CountDownTimer timer;
    String setId;
    Loader loader;
    ApiClient fetcher;
    File cacheFile;
    boolean paused = false, fromCache = false;

    /**
     * The response comes back through onResponse, since this activity is the callback.
     */
    private void fetchQuestions() {
        // The set id is the only item in the parameter array. fetchQuestions is called only after
        // the loader is shown.
        fetcher.post("model_question", AppConfig.buildParams("model_question", 1, new String[]{setId}), this);
    }

    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Only the custom view is displayed, so the inflated layout's title, play icon and back
        // icon replace the default action bar content.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.test_actionbar_timer, null);
        titleView = (TextView) layout.findViewById(R.id.actionbar_titleview);
        playButton = (ImageView) layout.findViewById(R.id.action_btn_play);
        backButton = (ImageView) layout.findViewById(R.id.img_back);
        // The icon follows the paused flag at inflation time: a play icon while paused, a pause
        // icon while running.
        playButton.setImageResource(paused ? R.drawable.ic_play_arrow_white_36dp : R.drawable.ic_pause_white_36dp);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        actionBar.setCustomView(layout, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START));
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The QuestionFragment replaces the frame and is tagged "main". Any other fragment is
        // added over it, hides "main" and goes on the back stack, so popping it shows the
        // questions again. A QuestionFragment must already be shown before any other fragment is
        // passed.
        if (fragment instanceof QuestionFragment)
            transaction.replace(R.id.content_sub_frame, fragment, "main").commit();
        else
            transaction.add(R.id.content_sub_frame, fragment)
                    .hide(getSupportFragmentManager().findFragmentByTag("main"))
                    .addToBackStack(null).commit();
    }


    @Override
    public void onResponse(String tag, String data) {
        if (loader != null) loader.dismiss(); //Dismiss loading animation
        // Only answered network responses are written, as Base64. Cached reads never rewrite the
        // file, so its modified time marks the last fetch used by the six-hour check.
        if (!fromCache && !data.isEmpty()) {   //Saving result to file cache as base 64
            if (!cacheFile.exists()) new File(Logger.dataDir).mkdirs();   //Directory creation
            AppUtils.writeFile(cacheFile, Base64.encodeToString(data.getBytes(), Base64.DEFAULT));
        }

        // Every response starts a new question set and the full duration, so answers and time from
        // before are not kept.
        MainApplication.questionSet = new QuestionSet(Question.parse(data));
        MainApplication.timeLeft = Long.valueOf(MainApplication.currentTest.duration) * 60 * 1000;

        // The fragment is shown before the timer starts, so the questions appear as soon as the
        // countdown begins.
        showFragment(new QuestionFragment());
        startTimer();
    }

    public void startTimer() {
        // The countdown starts from MainApplication.timeLeft and ticks every second.
        timer = new TestCountDownTimer(this, MainApplication.timeLeft, 1000).start();
    }


    @Override
    public void onBackPressed() {
        // With the pause fragment on the back stack, back resumes the test as the play button
        // does, which then removes it. Otherwise the quit dialog is shown.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Back while paused calls onClick, which sets paused to false and calls onBackPressed
            // again. The second call takes the super branch and pops the PausedFragment.
            if (paused) onClick(playButton);
            else super.onBackPressed();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Quit test?")
                    .setMessage("Current test is running. Are you sure want to quit?")
                    .setPositiveButton("Yes", new QuitClickListener(this))
                    .setNegativeButton("No", null);

            Dialog alert = dialog.create();
            // Touching outside the dialog dismisses it, and the test keeps running.
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.action_btn_play:
                // Pausing cancels the timer. Resuming starts a new one from timeLeft, and
                // onBackPressed pops the pause fragment from the back stack.
                paused = !paused;
                if (paused) {
                    playButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
                    showFragment(new PausedFragment());
                    // The icon and the pause fragment change first, then the timer is cancelled if
                    // one exists.
                    if (timer != null) timer.cancel();
                } else {
                    startTimer();
                    playButton.setImageResource(R.drawable.ic_pause_white_36dp);
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_test);
        setupActionBar();
        setId = getIntent().getStringExtra("setID");
        loader = new Loader(this);
        fetcher = new ApiClient(this);
        // Each set has its own cache file in Logger.dataDir, named from its set id.
        cacheFile = new File(Logger.dataDir, setId + setId + setId + setId);

        if (cacheFile.exists()) {
            // Six hours is 21,600,000 ms. Offline, a cache of any age is used. Online, a cache
            // that old or older is fetched again.
            if (!AppUtils.isOnline(this)
                    || System.currentTimeMillis() - cacheFile.lastModified() < 6 * 60 * 60 * 1000) {
                // fromCache must be set before onResponse so the data that was just read is not
                // written back, which would reset the file's modified time.
                fromCache = true;
                String content = AppUtils.readFile(cacheFile);
                onResponse("model_question", new String(Base64.decode(content, Base64.DEFAULT)));
            } else {
                loader.show();
                fetchQuestions();
            }
        } else {
            if (AppUtils.isOnline(this)) {
                loader.show();
                fetchQuestions();
            } else {
                AppUtils.showToast(this, "No internet connection.");
                // super.onBackPressed is called directly so the quit dialog of the override is
                // skipped and the screen just closes.
                super.onBackPressed();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling in onDestroy stops the countdown from ticking after the screen is gone.
        if (timer != null) timer.cancel();
    }

}
