/*
 * Finishes HangmanPlay on click and saves nothing, because DelayTimer has already saved the high
 * score before the win dialog appears.
 */
package com.talvizo.sewa.hangman;

import android.content.DialogInterface;

/** "Quit" of the win dialog: leaves the game (the high score is already kept). */
class QuitListener implements DialogInterface.OnClickListener
{
	HangmanPlay activity;

	QuitListener(HangmanPlay activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
