package com.talvizo.sewa.innerpage;

import android.view.View;
import android.widget.TextView;

import com.talvizo.sewa.R;

/**
 * Check button of the current-affair quiz: turns the right option green.
 */
class CheckClickListener implements View.OnClickListener
{
	CurrentAffairQuizActivity activity;

	CheckClickListener(CurrentAffairQuizActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		TextView[] options =
		{ activity.option1, activity.option2, activity.option3, activity.option4 };
		for (TextView option : options)
		{
			if (Integer.parseInt((String) option.getTag()) == activity.correctIndex)
				option.setBackgroundResource(R.drawable.practice_option_correct_bg);
		}
	}
}
