/*
 * Handles the question fetch for a hangman level. It dismisses the loading dialog and stores the
 * parsed list on HangmanPlay. An empty list, for any reason, shows a toast and closes the game;
 * otherwise startLevel begins play.
 */
package com.talvizo.sewa.hangman;

import com.talvizo.sewa.datamanager.ApiCallback;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.model.Question;

/** Starts a level with the fetched questions; with none the game closes. */
class QuestionsCallback implements ApiCallback
{
	HangmanPlay activity;

	QuestionsCallback(HangmanPlay activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(String tag, String response)
	{
		activity.loadingDialog.dismiss();
		activity.questions = Question.parse(response);
		if (activity.questions.isEmpty())
		{
			AppUtils.showToast(activity.getApplicationContext(), "No data available. Please check network connection");
			activity.finish();
		}
		else
			activity.startLevel();
	}
}
