/*
 * A CountDownTimer that ignores ticks and, when it finishes, gives the right option of the
 * answered question a green background.
 */
package com.talvizo.sewa.hangman;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.model.Question;

/** Shortly after a wrong answer, turns the right option of that question green. */
class WrongAnswerTimer extends CountDownTimer
{
	HangmanPlay activity;
	Question question;

	WrongAnswerTimer(HangmanPlay activity, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		// The question is taken when the timer is built, so the option marked belongs to the
		// question that was answered, even if questionIndex moves before the timer finishes.
		question = (Question) activity.questions.get(activity.questionIndex);
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
	}

	@Override
	public void onFinish()
	{
		for (TextView option : new TextView[] { activity.option1, activity.option2, activity.option3, activity.option4 })
		{
			// Matching uses equals on each view's tag, so the option tags must hold the same
			// strings that answer uses; every option that matches is marked.
			if (question.answer.equals(option.getTag()))
				option.setBackgroundResource(R.drawable.practice_option_correct_bg);
		}
	}
}
