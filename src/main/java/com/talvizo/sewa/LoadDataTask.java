package com.talvizo.sewa;

import android.content.Context;
import android.os.AsyncTask;

import com.talvizo.sewa.datamanager.DataManager;

/**
 * Loads the app settings while the splash screen shows, then starts the splash timer.
 */
class LoadDataTask extends AsyncTask<Void, Void, Boolean> {

	SplashActivity activity;
	Context context;

	LoadDataTask(SplashActivity activity) {
		this.activity = activity;
		context = activity.getApplicationContext();
	}

	@Override
	protected Boolean doInBackground(Void... args) {
		return DataManager.loadSettings(context);
	}

	@Override
	protected void onPostExecute(Boolean loaded) {
		activity.startSplashTimer();
	}
}
