/*
 * Adds nothing to QuitListener: a click only finishes HangmanPlay.
 */
package com.talvizo.sewa.hangman;

/** "Quit Game" of the lose dialog: leaves the game like "Quit". */
class QuitGameListener extends QuitListener
{
	QuitGameListener(HangmanPlay activity)
	{
		super(activity);
	}
}
