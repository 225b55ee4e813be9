/*
 * A CountDownTimer that ignores ticks and, when it finishes, advances HangmanPlay's questionIndex.
 * Play goes on while the new index is below both totalQuestions and the fetched list size;
 * otherwise the high score is saved and the win dialog shows.
 */
package com.talvizo.sewa.hangman;

import android.os.CountDownTimer;

import com.talvizo.sewa.model.Question;

/** The pause after an answer: then the next question, or the won level and its high score. */
class DelayTimer extends CountDownTimer
{
	HangmanPlay activity;

	DelayTimer(HangmanPlay activity, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
	}

	@Override
	public void onFinish()
	{
		activity.questionIndex++;
		// Both bounds matter: with totalQuestions 10 but only 7 questions fetched, index 7 ends
		// the level instead of reading past the list.
		if (activity.questionIndex < activity.totalQuestions && activity.questionIndex < activity.questions.size())
			activity.showQuestion((Question) activity.questions.get(activity.questionIndex));
		else
		{
			activity.saveHighScore();
			activity.showWinDialog("Level " + activity.level + " complete", "Score : " + activity.score
					+ "\nQuestions solved : " + activity.correctCount);
		}
	}
}
