/*
 * Score and correctCount are reset before startLevel, so the retried level starts clean; level is
 * left unchanged, so the same level is played again.
 */
package com.talvizo.sewa.hangman;

import android.content.DialogInterface;

/** "Try Again" of the lose dialog: plays the level again from a score of 0. */
class RetryListener implements DialogInterface.OnClickListener
{
	HangmanPlay activity;

	RetryListener(HangmanPlay activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.score = 0;
		activity.correctCount = 0;
		activity.startLevel();
	}
}
