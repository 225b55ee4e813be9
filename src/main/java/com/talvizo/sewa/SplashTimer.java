package com.talvizo.sewa;

import android.content.Intent;
import android.os.CountDownTimer;

import com.talvizo.sewa.library.Prefs;

/**
 * Keeps the splash screen up for a moment, then opens the tour on the first start (until
 * HelpActivity has set "_tour") and the main screen after that.
 */
class SplashTimer extends CountDownTimer {

	SplashActivity activity;

	SplashTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// the splash shows no countdown
	}

	@Override
	public void onFinish() {
		Class target = new Prefs(activity).getBoolean("_tour") ? MainActivity.class : HelpActivity.class;
		activity.startActivity(new Intent(activity, target));
		activity.finish();
	}
}
