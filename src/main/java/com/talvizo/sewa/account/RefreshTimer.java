/*
 * Calls ProfileActivity.loadData once its countdown ends. onTick is empty, so only the total delay
 * given to the constructor matters.
 */
package com.talvizo.sewa.account;

import android.os.CountDownTimer;

/** Reloads the profile screen's data a moment after the pending results were posted. */
class RefreshTimer extends CountDownTimer {

    ProfileActivity activity;

    RefreshTimer(ProfileActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.loadData();
    }
}
