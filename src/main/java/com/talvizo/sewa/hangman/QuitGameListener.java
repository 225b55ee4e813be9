package com.talvizo.sewa.hangman;

import android.content.DialogInterface;

/**
 * "Quit Game" of the lose dialog: leaves the game (the high score is already kept).
 */
class QuitGameListener implements DialogInterface.OnClickListener
{
	HangmanPlay activity;

	QuitGameListener(HangmanPlay activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
