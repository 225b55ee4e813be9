/*
 * Runs DataManager.loadSettings off the main thread and then starts the splash timer back on the
 * main thread.
 */
package com.talvizo.sewa;

import android.os.AsyncTask;

import com.talvizo.sewa.datamanager.DataManager;

/**
 * Loads the app settings while the splash screen shows, then starts the splash timer.
 */
class LoadDataTask extends AsyncTask<Void, Void, Boolean> {

	SplashActivity activity;

	LoadDataTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... args) {
		return DataManager.loadSettings(activity.getApplicationContext());
	}

	/**
	 * The result is ignored, so the timer starts whether or not the settings loaded.
	 */
	@Override
	protected void onPostExecute(Boolean loaded) {
		activity.startSplashTimer();
	}
}
