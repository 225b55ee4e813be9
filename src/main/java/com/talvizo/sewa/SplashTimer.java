/*
 * Counts down the splash delay and then replaces the splash screen with the next one. onTick is
 * empty because only the end matters.
 */
package com.talvizo.sewa;

import android.content.Intent;
import android.os.CountDownTimer;

import com.talvizo.sewa.library.Prefs;

/**
 * Ends the splash screen: the tour until it was taken ("_tour"), the main screen after that.
 */
class SplashTimer extends CountDownTimer {

	SplashActivity activity;

	SplashTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// Only a true _tour flag skips the tour.
		Class target = new Prefs(activity).getBoolean("_tour") ? MainActivity.class : HelpActivity.class;
		activity.startActivity(new Intent(activity, target));
		activity.finish();
	}
}
