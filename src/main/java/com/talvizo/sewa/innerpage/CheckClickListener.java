/*
 * Turns the right option green when Check is tapped. Each option's tag is parsed as an integer and
 * compared with correctOption, which subclasses override to read their own activity's field.
 */
package com.talvizo.sewa.innerpage;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talvizo.sewa.R;

/** Check button of a quiz screen: turns the right option green. */
class CheckClickListener implements View.OnClickListener
{
	Activity activity;
	TextView[] options;

	/**
	 * Takes the four option views of CurrentAffairQuizActivity.
	 */
	CheckClickListener(CurrentAffairQuizActivity activity)
	{
		this(activity, activity.option1, activity.option2, activity.option3, activity.option4);
	}

	CheckClickListener(Activity activity, TextView... options)
	{
		this.activity = activity;
		this.options = options;
	}

	int correctOption()
	{
		// This cast holds only for the CurrentAffairQuizActivity constructor, which is why
		// PractiseCheckListener overrides the method.
		return ((CurrentAffairQuizActivity) activity).correctIndex;
	}

	@Override
	public void onClick(View view)
	{
		for (TextView option : options)
		{
			// Each tag must be a numeric string; for example, the tag "2" matches a correctOption
			// of 2.
			if (Integer.parseInt((String) option.getTag()) == correctOption())
				option.setBackgroundResource(R.drawable.practice_option_correct_bg);
		}
	}
}
