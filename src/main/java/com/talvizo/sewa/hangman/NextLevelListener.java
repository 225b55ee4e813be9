/*
 * On "Next Level" the level is raised before loadQuestions is called, so the fetch is made for the
 * new level rather than for the one just won.
 */
package com.talvizo.sewa.hangman;

import android.content.DialogInterface;

/** "Next Level" of the win dialog: fetches the next level's questions. */
class NextLevelListener implements DialogInterface.OnClickListener
{
	HangmanPlay activity;

	NextLevelListener(HangmanPlay activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.level++;
		activity.loadQuestions();
	}
}
