/*
 * Counts the test down. Each tick writes the remaining milliseconds to the shared
 * MainApplication.timeLeft and shows them in the activity's title. At the end it opens the result
 * screen and finishes the test activity.
 */
package com.talvizo.sewa.test;

import android.content.Intent;
import android.os.CountDownTimer;

import com.talvizo.sewa.MainApplication;
import com.talvizo.sewa.library.AppUtils;

/** The running test's clock (MainApplication.timeLeft); opens the result when the time is up. */
public class TestCountDownTimer extends CountDownTimer {

    QuestionsTestActivity activity;

    public TestCountDownTimer(QuestionsTestActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        MainApplication.timeLeft = millisUntilFinished;
        activity.titleView.setText(AppUtils.formatTime(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // The last tick reports a value above zero, so the time left is set to 0 explicitly here.
        MainApplication.timeLeft = 0;
        activity.startActivity(new Intent(activity, QuestionTestResultActivity.class));
        activity.finish();
    }
}
